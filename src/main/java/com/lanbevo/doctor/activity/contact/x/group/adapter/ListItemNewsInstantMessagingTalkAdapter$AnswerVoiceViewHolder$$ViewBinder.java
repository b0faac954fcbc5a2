/*
 * Finds the six views of an answer voice row in the source and stores them in an
 * AnswerVoiceViewHolder: the time label, load bar, duration label, voice view, avatar and root.
 * unbind nulls the same six fields.
 */
package com.lanbevo.doctor.activity.contact.x.group.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanbevo.doctor.widget.NetworkedCacheableImageView;
import com.lanrelor.rubik.doctor.R;

public class ListItemNewsInstantMessagingTalkAdapter$AnswerVoiceViewHolder$$ViewBinder<T extends ListItemNewsInstantMessagingTalkAdapter.AnswerVoiceViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup here is required and throws, with the quoted field name, if the id is absent.
   * castView casts the found view to the target field's type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_online_answer_time, "field 'time'");
    target.time = finder.castView(view, R.id.tv_online_answer_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.pbar_voice_load, "field 'bar'");
    target.bar = finder.castView(view, R.id.pbar_voice_load, "field 'bar'");
    view = finder.findRequiredView(source, R.id.tv_voice_time, "field 'voiceTime'");
    target.voiceTime = finder.castView(view, R.id.tv_voice_time, "field 'voiceTime'");
    view = finder.findRequiredView(source, R.id.view_online_answer_voice, "field 'voice'");
    // voice and root are declared as plain View, so the looked-up view is stored without a
    // castView step; the same holds for root below.
    target.voice = view;
    view = finder.findRequiredView(source, R.id.nciv_online_answer_ico, "field 'ico'");
    target.ico = finder.castView(view, R.id.nciv_online_answer_ico, "field 'ico'");
    view = finder.findRequiredView(source, R.id.clyt_online_answer, "field 'root'");
    target.root = view;
  }

  /**
   * Nulls all six fields that bind set.
   */
  @Override
  public void unbind(final T target) {
    target.time = null;
    target.bar = null;
    target.voiceTime = null;
    target.voice = null;
    target.ico = null;
    target.root = null;
  }
}
