/*
 * Finds the seven views of an ask voice row in the source and stores them in an
 * AskVoiceViewHolder: the time label, load bar, duration label, voice view, avatar, name and root.
 * unbind nulls each of those fields.
 */
package com.lanbevo.doctor.activity.contact.x.group.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanbevo.doctor.widget.NetworkedCacheableImageView;
import com.lanrelor.rubik.doctor.R;

public class ListItemNewsInstantMessagingTalkAdapter$AskVoiceViewHolder$$ViewBinder<T extends ListItemNewsInstantMessagingTalkAdapter.AskVoiceViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * All lookups are required. Each one throws with the quoted field name if its id is absent from
   * source, and castView casts the result to the target field's type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_online_ask_time, "field 'time'");
    target.time = finder.castView(view, R.id.tv_online_ask_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.pbar_online_ask_voice_load, "field 'bar'");
    target.bar = finder.castView(view, R.id.pbar_online_ask_voice_load, "field 'bar'");
    view = finder.findRequiredView(source, R.id.tv_online_ask_voice_time, "field 'voiceTime'");
    target.voiceTime = finder.castView(view, R.id.tv_online_ask_voice_time, "field 'voiceTime'");
    view = finder.findRequiredView(source, R.id.view_online_ask_voice, "field 'voice'");
    // voice and root are plain View fields, so the found view is assigned directly without
    // castView; root follows the same pattern.
    target.voice = view;
    view = finder.findRequiredView(source, R.id.nciv_online_ask_ico, "field 'ico'");
    target.ico = finder.castView(view, R.id.nciv_online_ask_ico, "field 'ico'");
    view = finder.findRequiredView(source, R.id.tv_online_name_text, "field 'name'");
    target.name = finder.castView(view, R.id.tv_online_name_text, "field 'name'");
    view = finder.findRequiredView(source, R.id.clyt_online_ask, "field 'root'");
    target.root = view;
  }

  /**
   * Nulls all seven fields that bind assigned.
   */
  @Override
  public void unbind(final T target) {
    target.time = null;
    target.bar = null;
    target.voiceTime = null;
    target.voice = null;
    target.ico = null;
    target.name = null;
    target.root = null;
  }
}
