package com.lanbevo.doctor.activity.news.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanrelor.rubik.doctor.R;

public class ListItemNewsSystemListAdapter$ViewHolder$$ViewBinder<T extends ListItemNewsSystemListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_text, "field 'title_text'");
    target.title_text = finder.castView(view, R.id.tv_title_text, "field 'title_text'");
    view = finder.findRequiredView(source, R.id.tv_data_text, "field 'data_text'");
    target.data_text = finder.castView(view, R.id.tv_data_text, "field 'data_text'");
    view = finder.findRequiredView(source, R.id.iv_ico, "field 'ico'");
    target.ico = finder.castView(view, R.id.iv_ico, "field 'ico'");
  }

  @Override public void unbind(T target) {
    target.title_text = null;
    target.data_text = null;
    target.ico = null;
  }
}
