/*
 * Looks up the text, time and avatar views of an answer text row through ButterKnife's Finder and
 * stores them in an AnswerTextViewHolder; unbind clears them.
 */
package com.lanbevo.doctor.activity.contact.x.group.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanbevo.doctor.widget.NetworkedCacheableImageView;
import com.lanrelor.rubik.doctor.R;

public class ListItemNewsInstantMessagingTalkAdapter$AnswerTextViewHolder$$ViewBinder<T extends ListItemNewsInstantMessagingTalkAdapter.AnswerTextViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * A required lookup throws when its id is absent from source, naming the quoted field. castView
   * casts the result to the type of the field it fills.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_online_answer_text, "field 'text'");
    target.text = finder.castView(view, R.id.tv_online_answer_text, "field 'text'");
    view = finder.findRequiredView(source, R.id.tv_online_answer_time, "field 'time'");
    target.time = finder.castView(view, R.id.tv_online_answer_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.nciv_online_answer_ico, "field 'ico'");
    target.ico = finder.castView(view, R.id.nciv_online_answer_ico, "field 'ico'");
  }

  /**
   * Clears the three fields that bind filled, releasing the holder's references to the row's
   * views.
   */
  @Override
  public void unbind(final T target) {
    target.text = null;
    target.time = null;
    target.ico = null;
  }
}
