/*
 * Lists doctor search results using three row kinds: headers, rows with a state button, and plain
 * name rows. The base adapter passes the same view type to getChildLayoutId and createViewHolder,
 * so the two switches must stay in step: 0 is the header, 1 the state row, and any other value the
 * plain row. The state row styles its button from item.state. On click, it posts a state-specific
 * event, some of which carry the row's index in items.
 */
package com.lanbevo.doctor.activity.contact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevo.doctor.BusProvider;
import com.lanbevo.doctor.activity.contact.model.ListItemSearchDoctor;
import com.lanbevo.doctor.base.adapter.MultiTypeFactoryAdapter;
import com.lanbevo.doctor.event.Events;
import com.lanrelor.rubik.doctor.R;

import java.util.List;

public class ListItemDoctorAdapter extends MultiTypeFactoryAdapter<ListItemSearchDoctor> {
	private Context mContext;

	/**
	 * Must count every type the two switches below tell apart: 0, 1 and the default case make
	 * three.
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	public ListItemDoctorAdapter(Context context, List<ListItemSearchDoctor> data) {
		super(context, data);
		this.mContext = context;
	}

	@Override
	protected int getChildLayoutId(int viewType) {
		switch (viewType) {
			case 0:
				return R.layout.list_item_sticky_header;
			case 1:
				return R.layout.list_item_contact_maybe_know;
			default:
				return R.layout.list_item_single_text;
		}
	}

	@Override
	protected MultiTypeViewHolderFactory<ListItemSearchDoctor> createViewHolder(View view, int type) {
		switch (type) {
			case 0:
				return new HeaderViewHolder(view);
			case 1:
				return new StateViewHolder(view);
			default:
				return new ViewHolder(view);
		}
	}

	class HeaderViewHolder implements MultiTypeViewHolderFactory<ListItemSearchDoctor> {
		@Bind(R.id.tv_list_text) TextView text;

		public HeaderViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		@Override
		public void init(ListItemSearchDoctor item, int position, MultiTypeFactoryAdapter<?> adapter) {
			text.setText(item.name);
		}
	}

	class ViewHolder implements MultiTypeViewHolderFactory<ListItemSearchDoctor> {
		@Bind(R.id.tv_list_text) TextView key;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		@Override
		public void init(ListItemSearchDoctor item, int position, MultiTypeFactoryAdapter<?> adapter) {
			key.setText(item.name);
		}
	}

	class StateViewHolder implements MultiTypeViewHolderFactory<ListItemSearchDoctor>{
		@Bind(R.id.tv_list_text) TextView key;
		@Bind(R.id.tv_list_text2) TextView text2;
		@Bind(R.id.btn_add) Button button;
		/**
		 * Set by init so that action() acts on the item most recently bound to this holder.
		 */
		ListItemSearchDoctor model;

		public StateViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		@Override
		public void init(ListItemSearchDoctor item, int position, MultiTypeFactoryAdapter<?> adapter) {
			key.setText(item.name);
			text2.setText(item.dept_name);
			// The state first shows as text. Each of the states "0" to "3" then clears that text.
			// Any other state keeps its text, and the button keeps whatever enabled state and
			// background it already had.
			button.setText(item.state);
			model = item;

			if ("0".equals(item.state)) {
				button.setText(null);
				button.setEnabled(true);
				button.setBackgroundResource(R.drawable.btn_list_contact_register_selector);
			} else if ("1".equals(item.state)) {
				button.setText(null);
				button.setEnabled(true);
				button.setBackgroundResource(R.drawable.btn_list_contact_add_selector);
			} else if ("2".equals(item.state)) {
				button.setText(null);
				button.setEnabled(false);
				button.setBackgroundResource(R.drawable.bg_list_contact_added);
			} else if ("3".equals(item.state)) {
				button.setText(null);
				button.setEnabled(true);
				button.setBackgroundResource(R.drawable.btn_list_contact_answer_selector);
			}
		}

		/**
		 * State "2", whose button is disabled, posts nothing. indexOf looks the row up by equality
		 * in the current items and returns -1 if it isn't there.
		 */
		@OnClick(R.id.btn_add) public void action() {
			if ("0".equals(model.state))
				//询问同事加入
				BusProvider.post(new Events.ContactAskToRegisterEvent(model.doctor_id));
			else if ("1".equals(model.state))
				//添加同事
				BusProvider.post(new Events.ContactAddFriendEvent(model.scy_user_id, items.indexOf(model)));
			else if ("3".equals(model.state))
				//处理添加同事请求
				BusProvider.post(new Events.ContactDealApplyEvent(model.message_id, items.indexOf(model)));
		}
	}
}
