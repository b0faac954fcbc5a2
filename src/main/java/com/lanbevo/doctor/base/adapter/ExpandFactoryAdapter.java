/*
 * Builds each row from list_item_expand, inflating the subclass's title and content layouts into
 * the row's two containers and giving each its own view holder. ExpandViewHolder passes every bind
 * to both holders and toggles the item in a shared set when the title is tapped. Visibility is
 * recomputed from that set on every bind, so recycled views show the right state.
 */
package com.lanbevo.doctor.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanrelor.rubik.doctor.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Expanding rows: each row shows a title part and, below it, a content part that a tap on the
 * title shows or hides.
 */
public abstract class ExpandFactoryAdapter<E> extends FactoryAdapter<E> {

	/**
	 * Expansion is tracked by item, not by position, so it follows the item when rows move or
	 * views are recycled. This relies on the items' equals and hashCode.
	 */
	private final Set<E> expanded = new HashSet<E>();
	private ExpandClickListener expandClickListener;

	public ExpandFactoryAdapter(Context context, List<E> datas) {
		super(context, datas);
	}

	public void setExpandClickListener(ExpandClickListener listener) {
		this.expandClickListener = listener;
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_expand;
	}

	@Override
	protected ViewHolderFactory<E> createFactory(View convertView) {
		return new ExpandViewHolder(convertView);
	}

	protected abstract ViewHolderFactory<E> createTitleFactory(View view);

	protected abstract ViewHolderFactory<E> createContentFactory(View view);

	protected abstract int getLayoutTitleResourceId();

	protected abstract int getLayoutContentResourceId();

	public static interface ExpandClickListener {
		void onExpandClicked(View v);
	}

	private class ExpandViewHolder implements ViewHolderFactory<E>, View.OnClickListener {
		private final View content;
		private final ViewHolderFactory<E> titleFactory;
		private final ViewHolderFactory<E> contentFactory;
		private E item;

		ExpandViewHolder(View root) {
			ViewGroup title = (ViewGroup) root.findViewById(R.id.activity_expandablelistitem_card_title);
			ViewGroup body = (ViewGroup) root.findViewById(R.id.activity_expandablelistitem_card_content);
			// Inflating against the container with attachToRoot false gives the view the
			// container's layout params; addView then attaches it.
			View titleView = inflater.inflate(getLayoutTitleResourceId(), title, false);
			View contentView = inflater.inflate(getLayoutContentResourceId(), body, false);
			title.addView(titleView);
			body.addView(contentView);
			content = body;
			// The subclass holders are created once per row view and reused for every item bound
			// to that view.
			titleFactory = createTitleFactory(titleView);
			contentFactory = createContentFactory(contentView);
			title.setOnClickListener(this);
		}

		@Override
		public void init(E item, int position, FactoryAdapter<E> adapter) {
			// Remembered so that a later tap toggles the item currently shown, not the one first
			// bound to this view.
			this.item = item;
			titleFactory.init(item, position, adapter);
			contentFactory.init(item, position, adapter);
			content.setVisibility(expanded.contains(item) ? View.VISIBLE : View.GONE);
		}

		@Override
		public void onClick(View v) {
			// remove returns false when the item was collapsed, so it is added instead; one tap
			// always flips the state.
			if (!expanded.remove(item)) {
				expanded.add(item);
			}
			content.setVisibility(expanded.contains(item) ? View.VISIBLE : View.GONE);
			// The listener receives the title view that was tapped.
			if (expandClickListener != null) {
				expandClickListener.onExpandClicked(v);
			}
		}
	}
}
