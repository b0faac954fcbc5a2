/*
 * Inflates and caches one holder per row view, chosen by view type. The first time a row view is
 * made, getView asks the subclass for the layout and holder of that type and stores the holder in
 * the view's tag. When the view is reused, the stored holder is bound to the new item.
 */
package com.lanbevo.doctor.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanbevo.doctor.ui.MultiTypeViewTypeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * FactoryAdapter for rows of several layouts: an item's getType() is its view type, which picks
 * the layout and the view holder.
 */
public abstract class MultiTypeFactoryAdapter<E extends MultiTypeViewTypeListener> extends BaseAdapter {

	protected final LayoutInflater inflater;
	/**
	 * getCount treats a null list as empty.
	 */
	protected List<E> items;

	public MultiTypeFactoryAdapter(Context context) {
		this(context, new ArrayList<E>());
	}

	public MultiTypeFactoryAdapter(Context context, List<E> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public E getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// BaseAdapter reports one view type unless getViewTypeCount is overridden, and each
		// getType value has to lie between 0 and that count minus one.
		return getItem(position).getType();
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MultiTypeViewHolderFactory<E> holder;
		if (convertView == null) {
			int type = getItemViewType(position);
			convertView = inflater.inflate(getChildLayoutId(type), parent, false);
			holder = createViewHolder(convertView, type);
			convertView.setTag(holder);
		} else {
			// ListView hands back a recycled view of the same type, so the tag holds that type's
			// holder.
			holder = (MultiTypeViewHolderFactory<E>) convertView.getTag();
		}
		holder.init(getItem(position), position, this);
		return convertView;
	}

	protected abstract int getChildLayoutId(int viewType);

	protected abstract MultiTypeViewHolderFactory<E> createViewHolder(View view, int type);

	public static interface MultiTypeViewHolderFactory<E> {

		public void init(E item, int position, MultiTypeFactoryAdapter<?> adapter);
	}
}
