package com.lanbevo.doctor.activity.news.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanrelor.rubik.doctor.R;

public class ListItemNewsDiscussionGroupListAdapter$ViewHolder$$ViewBinder<T extends ListItemNewsDiscussionGroupListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'title_text'");
    target.title_text = finder.castView(view, R.id.tv_title_text, "field 'title_text'");
    view = finder.findRequiredView(source, R.id.tv_data_text, "field 'data_text'");
    target.data_text = finder.castView(view, R.id.tv_data_text, "field 'data_text'");
    view = finder.findRequiredView(source, R.id.tv_content_text, "field 'content_text'");
    target.content_text = finder.castView(view, R.id.tv_content_text, "field 'content_text'");
    view = finder.findRequiredView(source, R.id.iv_ico, "field 'ico'");
    target.ico = finder.castView(view, R.id.iv_ico, "field 'ico'");
  }

  @Override public void unbind(T target) {
    target.title_text = null;
    target.data_text = null;
    target.content_text = null;
    target.ico = null;
  }
}
