/*
 * Connects a ListItemDeptAdapter.ContentViewHolder to its inflated row. bind finds the three
 * required views by id, stores two of them in the holder's call and callIn fields, and sends
 * clicks on all three to the holder's methods of the same name through debouncing listeners.
 * unbind clears only those two fields.
 */
package com.lanbevo.doctor.activity.contact.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrelor.rubik.doctor.R;

public class ListItemDeptAdapter$ContentViewHolder$$ViewBinder<T extends ListItemDeptAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dctv_call, "field 'call' and method 'call'");
    target.call = finder.castView(view, R.id.dctv_call, "field 'call'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.call();
      }
    });
    view = finder.findRequiredView(source, R.id.dctv_call_in, "field 'callIn' and method 'callIn'");
    target.callIn = finder.castView(view, R.id.dctv_call_in, "field 'callIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.callIn();
      }
    });
    // dctv_store has no matching field in the holder, so this view only gets a click listener and
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.dctv_store, "method 'store'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.store();
      }
    });
  }

  @Override public void unbind(T target) {
    target.call = null;
    target.callIn = null;
  }
}
