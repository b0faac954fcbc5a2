package com.lanbevo.doctor.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.lanbevo.doctor.ui.ResourceLoadingIndicator;
import com.lanrelor.rubik.doctor.R;

import java.util.List;

public abstract class BaseLoadingPagerActivity<V> extends
		BaseLoadingPagerViewActivity<List<V>, V> implements OnScrollListener {
	private boolean hasRunning;
	private ResourceLoadingIndicator loadingIndicator;

	/**
	 * The indicator is built once; later calls only reattach it to the newly created adapter, and
	 * it starts hidden.
	 */
	@Override
	protected void configureList(Activity parent, ListView list) {
		super.configureList(parent, list);
		if (loadingIndicator != null) {
			loadingIndicator.setList(getListAdapter(), false);
		} else {
			loadingIndicator = new ResourceLoadingIndicator(parent,
					getLoadingText());
			loadingIndicator.setList(getListAdapter());
		}
		loadingIndicator.setVisible(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		getListView().setOnScrollListener(this);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// hasRunning blocks new requests while a page load is between show and dismiss.
		if (isUsable()) {
			if (!isEmpty()) {
				if (loader != null && !hasRunning) {
					// Only lists of at least 20 items page on: the indicator row shows while more pages
					// remain, and reaching it loads the next one.
					if (items.size() >= 20 && loader.hasMore()) {
						if (!loadingIndicator.isShow()) {
							loadingIndicator.setVisible(loader.hasMore());
						} else if (listView != null) {
							if (listView.getLastVisiblePosition() >= items.size()) {
								showMore();
							}
						}
					}
				}
			}
		}
	}

	private void showMore() {
		refresh();
	}

	/**
	 * Does not call super, so the list stays visible while further pages load.
	 */
	@Override
	public void show() {
		hasRunning = true;
	}

	@Override
	public void dismiss(Message msg) {
		super.dismiss(msg);
		hasRunning = false;
		// loader is set by the superclass onResume when the list starts empty; the indicator shows
		// while it reports more pages.
		loadingIndicator.setVisible(loader.hasMore());
	}

	@Override
	public int getLoadingText() {
		return R.string.list_end_load_text;
	}
}
