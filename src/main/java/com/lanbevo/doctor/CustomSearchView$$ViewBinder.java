/*
 * Binds CustomSearchView's three view fields to the views with matching ids in source. It also
 * attaches click listeners that call btn_search and clean, and unbind sets the fields back to
 * null.
 */
package com.lanbevo.doctor;

import android.view.View;

import com.lanrelor.rubik.doctor.R;

public class CustomSearchView$$ViewBinder<T extends com.lanbevo.doctor.CustomSearchView> implements butterknife.ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws if the id is absent, and castView checks that the view matches
		// the field type.
		view = finder.findRequiredView(source, R.id.edtv_search, "field 'edtv_search'");
		target.edtv_search = finder.castView(view, R.id.edtv_search, "field 'edtv_search'");
		view = finder.findRequiredView(source, R.id.btn_search, "field 'btn_search' and method 'btn_search'");
		target.btn_search = finder.castView(view, R.id.btn_search, "field 'btn_search'");
		// The debouncing listener drops rapid repeat clicks before forwarding the tap.
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override
				public void doClick(
					android.view.View p0
				) {
					target.btn_search(
						finder.<android.widget.Button>castParam(p0, "doClick", 0, "btn_search", 0)
					);
				}
			});
		view = finder.findRequiredView(source, R.id.ibtn_search_quit, "field 'ibtn_search_quit' and method 'clean'");
		target.ibtn_search_quit = finder.castView(view, R.id.ibtn_search_quit, "field 'ibtn_search_quit'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override
				public void doClick(
					android.view.View p0
				) {
					// The field is typed ImageView, but the clicked view is cast to ImageButton
					// for clean(ImageButton), so the layout view must really be an ImageButton.
					target.clean(
						finder.<android.widget.ImageButton>castParam(p0, "doClick", 0, "clean", 0)
					);
				}
			});
	}

	@Override
	public void unbind(T target) {
		target.edtv_search = null;
		target.btn_search = null;
		target.ibtn_search_quit = null;
	}
}
