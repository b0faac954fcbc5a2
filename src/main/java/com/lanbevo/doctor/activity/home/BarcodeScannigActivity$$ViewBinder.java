/*
 * Binds the scanner screen's flash button. bind looks up R.id.btn_flash, stores it in target.flash
 * and sends debounced clicks to onFlashClick. unbind clears the field but leaves the listener on
 * the view.
 */
package com.lanbevo.doctor.activity.home;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrelor.rubik.doctor.R;

public class BarcodeScannigActivity$$ViewBinder<T extends BarcodeScannigActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no btn_flash.
    view = finder.findRequiredView(source, R.id.btn_flash, "field 'flash' and method 'onFlashClick'");
    target.flash = finder.castView(view, R.id.btn_flash, "field 'flash'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFlashClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.flash = null;
  }
}
