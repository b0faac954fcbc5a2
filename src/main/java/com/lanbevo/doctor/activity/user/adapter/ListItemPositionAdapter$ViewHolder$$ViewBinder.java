/*
 * Binds and clears the position TextView of ListItemPositionAdapter.ViewHolder. bind runs from
 * ButterKnife.bind in the holder's constructor, and unbind sets the field back to null.
 */
package com.lanbevo.doctor.activity.user.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.doctor.R;

/**
 * Looks up tv_poistion in the source view and assigns it to the holder's position field.
 */
public class ListItemPositionAdapter$ViewHolder$$ViewBinder<T extends ListItemPositionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks tv_poistion; the text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.tv_poistion, "field 'position'");
    // castView converts the found View to the field's TextView type.
    target.position = finder.castView(view, R.id.tv_poistion, "field 'position'");
  }

  @Override public void unbind(T target) {
    target.position = null;
  }
}
