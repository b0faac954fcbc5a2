/*
 * Finds the text, time, avatar and name views of an ask text row through ButterKnife's Finder and
 * stores them in an AskTextViewHolder; unbind nulls them again.
 */
package com.lanbevo.doctor.activity.contact.x.group.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanbevo.doctor.widget.NetworkedCacheableImageView;
import com.lanrelor.rubik.doctor.R;

public class ListItemNewsInstantMessagingTalkAdapter$AskTextViewHolder$$ViewBinder<T extends ListItemNewsInstantMessagingTalkAdapter.AskTextViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * A required lookup throws if its id is missing from source, quoting the field name. castView
   * casts each found view to the type of the field it is assigned to.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_online_ask_text, "field 'text'");
    target.text = finder.castView(view, R.id.tv_online_ask_text, "field 'text'");
    view = finder.findRequiredView(source, R.id.tv_online_ask_time, "field 'time'");
    target.time = finder.castView(view, R.id.tv_online_ask_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.nciv_online_ask_ico, "field 'ico'");
    target.ico = finder.castView(view, R.id.nciv_online_ask_ico, "field 'ico'");
    view = finder.findRequiredView(source, R.id.tv_online_name_text, "field 'name'");
    target.name = finder.castView(view, R.id.tv_online_name_text, "field 'name'");
  }

  /**
   * Clears the four fields that bind filled, dropping the holder's references to the row's views.
   */
  @Override
  public void unbind(final T target) {
    target.text = null;
    target.time = null;
    target.ico = null;
    target.name = null;
  }
}
