/*
 * Drives a paged list screen. items holds every loaded element, and the ListView shows them
 * through a HeaderFooterListAdapter that wraps the subclass's FactoryAdapter, while a loader from
 * createLoader fetches pages. On resume the list is configured; if nothing is loaded yet, a
 * loading dialog opens and the first page is requested, otherwise the list shows at once.
 * onLoadFinish appends each page and notifies the adapter, and refresh either restarts from page
 * one or asks for the next page. listShown tracks whether the list or empty view is currently on
 * screen.
 */
package com.lanbevo.doctor.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbevo.doctor.base.adapter.FactoryAdapter;
import com.lanbevo.doctor.base.net.ListPagerRequestListener;
import com.lanbevo.doctor.dialog.DialogHelper;
import com.lanbevo.doctor.ui.HeaderFooterListAdapter;
import com.lanbevo.doctor.ui.OnLoadingDialogListener;
import com.pelvofen.utils.ViewUtils;

import java.util.List;

public abstract class BaseLoadingPagerViewActivity<E extends List<V>, V>
		extends BaseLoadingActivity<E> implements OnLoadingDialogListener<E> {

	protected TextView emptyView;

	protected ListView listView;

	protected E items;

	protected ListPagerRequestListener loader;

	protected boolean listShown;

	protected Dialog loading;

	private static final String FORCE_REFRESH = "forceRefresh";

	/**
	 * Returns true only for a non-null bundle holding forceRefresh as true; refresh() passes null,
	 * which means next page.
	 */
	protected static boolean isForceRefresh(final Bundle arguments) {
		return arguments != null
				&& arguments.getBoolean(FORCE_REFRESH, false) == true;
	}

	/**
	 * items is created only once, so a pause and resume keeps the data already loaded.
	 */
	private void configData() {
		if (items == null) {
			items = createListData();
		}
	}

	public E getItem() {
		return items;
	}

	public ListPagerRequestListener getLoader() {
		return loader;
	}

	protected boolean isEmpty() {
		return items == null || items.isEmpty();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the adapter is rebuilt while items is kept; setListView must
		// have supplied the list first.
		configureList(this, getListView());
		if (!isEmpty()) {
			setListShown(true, false);
		} else {
			loading = DialogHelper.loadingDialog(this);
			loading.show();
			loader = createLoader();
			loader.requestIndex();
		}
	}

	@Override
	public void dismiss(Message msg) {
		// Only a non-200 message updates the view here: if items exist the adapter is notified,
		// otherwise the list is marked shown so emptyView appears. A 200 message only closes the
		// dialog.
		if (msg.what != 200) {
			if (!items.isEmpty()) {
				notifyDataSetChanged();
			} else {
				setListShown(true);
			}
		}
		if (loading != null)
			loading.dismiss();
	}

	protected abstract ListPagerRequestListener createLoader();

	@Override
	protected void onPause() {
		super.onPause();
		if (loading != null)
			loading.dismiss();
	}

	@Override
	public void show() {
		// Hides both the list and the empty view while a request runs.
		setListShown(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		listShown = false;
		emptyView = null;
		listView = null;
	}

	@Override
	public View onCreateView(View parent, String name, Context context,
			AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}

	protected void configureList(Activity activity, ListView listView) {
		configData();
		// The adapter is wrapped in a HeaderFooterListAdapter, which getListAdapter later casts
		// back to.
		listView.setAdapter(createAdapter());
	}

	public void onListItemClick(ListView l, View v, int position, long id) {

	}

	public boolean onListItemLongClick(ListView l, View v, int position,
			long id) {
		return false;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	/**
	 * The flag makes refresh clear items and request the first page again.
	 */
	public void forceRefresh() {
		Bundle extras = new Bundle();
		extras.putBoolean(FORCE_REFRESH, true);
		refresh(extras);
	}

	public void refresh() {
		refresh(null);
	}

	public void refresh(final Bundle args) {
		if (isUsable()) {

			boolean isForce = isForceRefresh(args);
			// On force, items is emptied, the adapter notified, both views hidden and the loader
			// restarted at page one. loader is set only by onResume when items started empty.
			if (isForce) {
				items.clear();
				notifyDataSetChanged();
				setListShown(false);
				// Reset page to one
				loader.requestIndex();
			} else {
				// Otherwise just get the next page
				loader.requestNext();
			}
		}
	}

	protected boolean isUsable() {
		return this != null;
	}

	protected abstract FactoryAdapter<V> createAdapter(List<V> items);

	protected abstract E createListData();

	@Override
	public void onLoadFinish(E t) {
		// When items is null, the page is dropped but the adapter is still notified.
		if (items != null) {
			items.addAll(t);
		}
		showList();
		notifyDataSetChanged();
	}

	protected HeaderFooterListAdapter<FactoryAdapter<V>> createAdapter() {
		FactoryAdapter<V> wrapped = createAdapter(items);
		return new HeaderFooterListAdapter<FactoryAdapter<V>>(getListView(),
				wrapped);
	}

	protected void showList() {

	}

	public ListView getListView() {
		return listView;
	}

	protected HeaderFooterListAdapter<FactoryAdapter<V>> getListAdapter() {
		// Returns null until a ListView is set; the cast matches adapters installed by
		// configureList.
		return listView != null ? (HeaderFooterListAdapter<FactoryAdapter<V>>) listView
				.getAdapter() : null;
	}

	/**
	 * Notifies the wrapped FactoryAdapter rather than the wrapper, and does nothing before a list
	 * and adapter exist.
	 */
	public BaseLoadingPagerViewActivity<E, V> notifyDataSetChanged() {
		HeaderFooterListAdapter<FactoryAdapter<V>> root = getListAdapter();

		if (root != null) {
			FactoryAdapter<V> typeAdapter = root.getWrappedAdapter();
			if (typeAdapter != null) {
				typeAdapter.notifyDataSetChanged();
			}
		}
		return this;
	}

	protected BaseLoadingPagerViewActivity<E, V> setListAdapter(
			ListAdapter adapter) {
		if (listView != null) {
			listView.setAdapter(adapter);
		}
		return this;
	}

	private BaseLoadingPagerViewActivity<E, V> fadeIn(View view,
			boolean animate) {
		// Only animates: with animate the view fades in, otherwise any running animation is
		// cleared, and visibility is left to show and hide.
		if (view != null)
			if (animate)
				view.startAnimation(AnimationUtils.loadAnimation(this,
						android.R.anim.fade_in));
			else
				view.clearAnimation();
		return this;
	}

	private BaseLoadingPagerViewActivity<E, V> show(View view) {
		ViewUtils.setGone(view, false);
		return this;
	}

	private BaseLoadingPagerViewActivity<E, V> hide(View view) {
		ViewUtils.setGone(view, true);
		return this;
	}

	public BaseLoadingPagerViewActivity<E, V> setListShown(boolean shown) {
		return setListShown(shown, true);
	}

	public BaseLoadingPagerViewActivity<E, V> setListShown(boolean shown,
			boolean animate) {
		if (isUsable()) {
			// With an unchanged state, a shown list still switches between listView and emptyView
			// by emptiness without animating. For example, if listShown is true and items has
			// become empty, listView is hidden and emptyView is shown.
			if (shown == this.listShown) {
				if (shown) {
					if (items.isEmpty())
						hide(listView).show(emptyView);
					else
						hide(emptyView).show(listView);
				}
				return this;
			}
			// On a change, the newly visible view fades in when animate is true;
			// setListShown(boolean) always animates, while onResume passes false.
			this.listShown = shown;
			if (shown) {
				if (!items.isEmpty())
					hide(emptyView).fadeIn(listView, animate).show(listView);
				else
					hide(listView).fadeIn(emptyView, animate).show(emptyView);
			} else
				hide(listView).hide(emptyView);
		}
		return this;
	}

	protected BaseLoadingPagerViewActivity<E, V> setEmptyText(String message) {
		// Does nothing while emptyView is null.
		if (emptyView != null)
			emptyView.setText(message);
		return this;
	}

	protected BaseLoadingPagerViewActivity<E, V> setEmptyText(int resId) {
		if (emptyView != null)
			emptyView.setText(resId);
		return this;
	}
}
