/*
 * Looks up the three views of an answer image row in the source through ButterKnife's Finder and
 * stores them in an AnswerImageViewHolder; unbind clears the same fields.
 */
package com.lanbevo.doctor.activity.contact.x.group.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanbevo.doctor.widget.NetworkedCacheableImageView;
import com.lanrelor.rubik.doctor.R;

public class ListItemNewsInstantMessagingTalkAdapter$AnswerImageViewHolder$$ViewBinder<T extends ListItemNewsInstantMessagingTalkAdapter.AnswerImageViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Each findRequiredView call throws if the id is missing from source, and the quoted field name
   * appears in the message. castView then casts the found view to the field's declared type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nciv_online_answer, "field 'image'");
    target.image = finder.castView(view, R.id.nciv_online_answer, "field 'image'");
    view = finder.findRequiredView(source, R.id.tv_online_answer_time, "field 'time'");
    target.time = finder.castView(view, R.id.tv_online_answer_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.nciv_online_answer_ico, "field 'ico'");
    target.ico = finder.castView(view, R.id.nciv_online_answer_ico, "field 'ico'");
  }

  /**
   * Nulls the three fields that bind set, so the holder no longer refers to the row's views.
   */
  @Override
  public void unbind(final T target) {
    target.image = null;
    target.time = null;
    target.ico = null;
  }
}
