/*
 * Lists department search results as title and content rows and filters them by a case-insensitive
 * substring match on dept_name. getFilter creates one ContactLetterFilter the first time it is
 * called. That filter's first run copies the current items into mOriginalValues, and every later
 * run filters that copy, so publishResults can overwrite items without losing entries. The isShow
 * flag given to the constructor goes to every content holder and decides which number the call
 * button posts on the event bus.
 */
package com.lanbevo.doctor.activity.contact.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevo.doctor.AppContext;
import com.lanbevo.doctor.BusProvider;
import com.lanbevo.doctor.activity.contact.model.ListItemSearchDept;
import com.lanbevo.doctor.base.adapter.ExpandFactoryAdapter;
import com.lanbevo.doctor.base.adapter.FactoryAdapter;
import com.lanbevo.doctor.utils.Utils;
import com.lanrelor.rubik.doctor.R;
import com.pelvofen.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ListItemDeptAdapter extends ExpandFactoryAdapter<ListItemSearchDept> implements Filterable {

	private ContactLetterFilter mFilter;

	private final Object mLock = new Object();
	/**
	 * Full list copied on the first filter run; filtering reads only from this copy, never from
	 * items.
	 */
	private ArrayList<ListItemSearchDept> mOriginalValues;
	private boolean isShow;

	public ListItemDeptAdapter(Context context, List<ListItemSearchDept> data,
							   boolean isShow) {
		super(context, data);
		this.isShow = isShow;
	}

	@Override
	protected ViewHolderFactory<ListItemSearchDept> createTitleFactory(View view) {
		return new TitleViewHolder(view);
	}

	@Override
	protected ViewHolderFactory<ListItemSearchDept> createContentFactory(View view) {
		return new ContentViewHolder(view, isShow);
	}

	@Override
	protected int getLayoutTitleResourceId() {
		return R.layout.list_item_single_text;
	}

	@Override
	protected int getLayoutContentResourceId() {
		return R.layout.list_item_contact_dept;
	}

	@Override
	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new ContactLetterFilter();
		}
		return mFilter;
	}

	@SuppressLint("DefaultLocale")
	private class ContactLetterFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			String key = null;
			if (prefix != null) {
				key = prefix.toString().trim();
			}
			FilterResults results = new FilterResults();
			// The copy is made once, under mLock; after that, changes made directly to items don't
			// reach the filter.
			if (mOriginalValues == null) {
				synchronized (mLock) {
					mOriginalValues = new ArrayList<ListItemSearchDept>(items);
				}
			}
			// A null, empty or all-whitespace prefix returns a copy of the whole list, which
			// undoes any earlier filtering.
			if ((key == null) || (key.length() == 0)) {
				ArrayList<ListItemSearchDept> list;
				synchronized (mLock) {
					list = new ArrayList<>(mOriginalValues);
				}
				results.values = list;
				results.count = list.size();
			} else {
				String prefixString = key.toLowerCase();

				ArrayList<ListItemSearchDept> values;
				synchronized (mLock) {
					values = new ArrayList<>(mOriginalValues);
				}
				int count = values.size();
				ArrayList<ListItemSearchDept> newValues = new ArrayList<>();
				for (int i = 0; i < count; i++) {
					ListItemSearchDept value = values.get(i);
					// Matches anywhere in the name, not just at its start: "Card" becomes "card"
					// and matches both "Cardiology" and "Pediatric Cardiology".
					String valueText = value.dept_name.toLowerCase();
					if (valueText.contains(prefixString)) {
						newValues.add(value);
					}
				}
				results.values = newValues;
				results.count = newValues.size();
			}
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// The filtered list replaces items. With zero matches, the data set is invalidated
			// rather than marked as changed.
			items = (List<ListItemSearchDept>) results.values;
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}

	static class TitleViewHolder extends ViewHolderFactoryAdapter<ListItemSearchDept> implements ExpandClickListener {
		@Bind(R.id.tv_list_text) TextView key;

		public TitleViewHolder(View view) {
			super();
			ButterKnife.bind(this, view);
		}

		@Override
		public void init(ListItemSearchDept item, int position, FactoryAdapter<ListItemSearchDept> adapter) {
			// Each bind sets this holder as the adapter's expand click listener; its
			// onExpandClicked handler is empty.
			key.setText(item.dept_name);
			((ListItemDeptAdapter) adapter).setExpandClickListener(this);
		}

		@Override
		public void onExpandClicked(View v) {

		}
	}

	static class ContentViewHolder implements ViewHolderFactory<ListItemSearchDept> {
		@Bind(R.id.dctv_call) TextView call;
		@Bind(R.id.dctv_call_in) TextView callIn;
		private ListItemSearchDept item;
		private boolean show;

		public ContentViewHolder(View view, boolean isShow) {
			super();
			ButterKnife.bind(this, view);
			show = isShow;
			// When show is false, callIn is hidden and call keeps its layout text; when true, both
			// get the out-call and in-call labels.
			ViewUtils.setGone(callIn, !show);

			if (show) {
				call.setText(R.string.contact_out_call);
				callIn.setText(R.string.contact_in_call);
			}
		}

		@Override
		public void init(ListItemSearchDept item, int position, FactoryAdapter<ListItemSearchDept> adapter) {
			this.item = item;
		}

		/**
		 * Posts outline when show is true, otherwise interline. Relies on init having set item.
		 */
		@OnClick(R.id.dctv_call) public void call () {
			if (show)
				BusProvider.post(item.outline);
			else
				BusProvider.post(item.interline);
		}

		@OnClick(R.id.dctv_call_in) public void callIn () {
			BusProvider.post(item.other);
		}

		@OnClick(R.id.dctv_store) public void store() {
			// Saves the department name with outline, falling back to interline when outline is
			// null or empty.
			Utils.store( AppContext.getAppContext(), item.dept_name, TextUtils.isEmpty(item.outline) ? item.interline : item.outline);
		}
	}

}
