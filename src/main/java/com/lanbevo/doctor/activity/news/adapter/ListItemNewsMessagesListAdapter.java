package com.lanbevo.doctor.activity.news.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanbevo.doctor.base.adapter.FactoryAdapter;
import com.lanbevo.doctor.base.db.MessagesDB;
import com.lanrelor.rubik.doctor.R;
import com.pelvofen.utils.ViewUtils;

import java.util.List;

public class ListItemNewsMessagesListAdapter extends FactoryAdapter<MessagesDB> {
	public ListItemNewsMessagesListAdapter(Context context) {
		super(context);
	}

	public ListItemNewsMessagesListAdapter(Context context, List<MessagesDB> source) {
		super(context, source);
	}

	@Override
	protected FactoryAdapter.ViewHolderFactory<MessagesDB> createFactory(View view) {
		return new ViewHolder(view);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_news_message;
	}

	static class ViewHolder extends FactoryAdapter.ViewHolderFactoryAdapter<MessagesDB> {
		@Bind(R.id.iv_ico)
		ImageView ico;
		@Bind(R.id.tv_title_text)
		TextView title_text;
		@Bind(R.id.tv_data_text)
		TextView data_text;
		@Bind(R.id.tv_content_text)
		TextView content_text;

		public ViewHolder(View root) {
			ButterKnife.bind(this, root);
		}

		@Override public void init(MessagesDB item, int position, FactoryAdapter<MessagesDB> adapter) {

			title_text.setText(item.title);
			data_text.setText(item.send_time);
			content_text.setText(item.content);

			if ("0".equals(item.isRead)){
				ViewUtils.setInvisible(ico,false);
			}else {
				ViewUtils.setInvisible(ico,true);
			}
		}
	}
}
