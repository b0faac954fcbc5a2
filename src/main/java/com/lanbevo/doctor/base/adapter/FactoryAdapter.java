/*
 * Backs an Android list with a mutable list of items and hands the binding of each row to a holder
 * object that subclasses create. getView inflates the subclass layout only when no recycled view
 * is passed in, creates a holder for it and keeps that holder as the view's tag; on every call it
 * passes the item, its position and the adapter to the holder's init. The add, addAll and setItems
 * methods change the data and then call notifyDataSetChanged so the list redraws; null input
 * leaves both the data and the view untouched.
 */
package com.lanbevo.doctor.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * note :import the layout res and it's ViewHolderHandler
 *
 * @param <E> the datas's type
 */
public abstract class FactoryAdapter<E> extends BaseAdapter {

	protected final LayoutInflater inflater;
	/**
	 * The list passed to the constructor or to setItems is stored by reference, not copied, so
	 * later add calls change the caller's list too.
	 */
	protected List<E> items;

	public FactoryAdapter(Context context) {
		// Starts from an empty ArrayList so the add methods work without a list being supplied.
		this(context, new ArrayList<E>());

	}

	public FactoryAdapter(Context context, List<E> datas) {
		this.inflater = LayoutInflater.from(context);

		this.items = datas;

	}

	@SuppressWarnings("unchecked")
	public void add(E item) {
		if (item != null) {
			items.add(item);
			notifyDataSetChanged();
		}
	}

	public void add(E[] arrays) {
		// A null or zero-length array changes nothing and triggers no redraw.
		if (arrays != null && arrays.length > 0) {
			int lenght = arrays.length;
			for (int i = 0; i < lenght; i++) {
				items.add(arrays[i]);
			}
			notifyDataSetChanged();
		}
	}

	public void addAll(Collection<? extends E> items) {
		// An empty collection still triggers notifyDataSetChanged, even though nothing was added.
		if (items != null) {
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	@SuppressWarnings("unchecked")
	public void setItems(Collection<? extends E> items) {
		if (items != null) {
			// The argument must be a List at runtime; any other Collection makes this cast throw
			// ClassCastException.
			this.items = (List<E>) items;
			notifyDataSetChanged();
		}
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
		// The id is just the position, so ids shift whenever items are inserted or removed.
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderFactory<E> holder;
		// A new view is inflated only when the list has none to recycle; parent is passed with
		// attach=false so layout params apply without adding the view twice.
		if (convertView == null) {
			convertView = inflater.inflate(getLayoutResourceId(), parent, false);
			holder = createFactory(convertView);
			convertView.setTag(holder);
		} else {
			// A recycled view carries the holder set when it was first inflated, so lookups are
			// reused and only init runs again.
			holder = (ViewHolderFactory<E>) convertView.getTag();
		}
		// init runs on both paths, so a holder must reset every field it shows, or values from the
		// row that was recycled remain visible.
		holder.init(getItem(position), position, this);
		return convertView;
	}

	/**
	 * import your layout File
	 *
	 * @return your layout res id
	 */
	protected abstract int getLayoutResourceId();

	/**
	 * create the {@link ViewHolderFactory}
	 *
	 * @param convertView
	 * @return ViewHolderHandler
	 */
	protected abstract ViewHolderFactory<E> createFactory(View convertView);

	public static interface ViewHolderFactory<E> {

		public void init(E item, int position, FactoryAdapter<E> adapter);
	}

	/**
	 * getView only ever calls the three-argument init, so the two-argument one is reached only if
	 * an implementation forwards to it.
	 */
	public static interface ViewHolderFactory2<E> extends ViewHolderFactory<E> {

		public void init(E item, int position);
	}

	public static class ViewHolderFactoryAdapter<E> implements ViewHolderFactory<E> {

		@Override
		public void init(E item, int position, FactoryAdapter<E> adapter) {
			// Forwards to init(E), whose body is empty, so a subclass can override only the
			// one-argument form.
			init(item);
		}

		public void init(E item) {

		}

	}

	/**
	 * 如果数据对象中有字段含有唯一性，实现此接口快速找到列表中的数据对象 避免多次遍历查找
	 */
	public static interface AdapterSingleKeyListener {
		String getKey();
	}
}
