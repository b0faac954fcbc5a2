/*
 * Lists drug classes fetched in one request and opens the next level for a tapped class. initView
 * sets the empty view and starts a RequestPagerBuilder request with all() set, parsing the list
 * key into ListItemIdName items. onLoadFinish builds the adapter and the click listener from the
 * items received.
 */
package com.lanbevo.doctor.activity.user.x.drug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.activity.user.x.drug.adapter.ListItemIdNameAdapter;
import com.lanbevo.doctor.activity.user.x.drug.model.ListItemIdName;
import com.lanbevo.doctor.base.BaseLoadingActivity;
import com.lanbevo.doctor.base.net.RequestPagerBuilder;
import com.lanrelor.rubik.doctor.R;

import java.util.ArrayList;

public class DrugFirstClassListActivity extends BaseLoadingActivity<ArrayList<ListItemIdName>>
{
	@Bind(R.id.lv) ListView list_view;
	@Bind(R.id.tv_empty) TextView empty;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_listview_header);
		ButterKnife.bind(this);
		new HeaderView(this).setTitle(R.string.drug_class_1);
		initView();
	}

	private void initView()
	{
		list_view.setEmptyView(empty);
		new RequestPagerBuilder(this)
				.api("Z008001")
				.all()
				.setParse("list", ListItemIdName.class)
				.requestIndex();
	}

	@Override
	public void onLoadFinish(ArrayList<ListItemIdName> list)
	{
		ListItemIdNameAdapter adapter = new ListItemIdNameAdapter(DrugFirstClassListActivity.this, list);
		list_view.setAdapter(adapter);
		// The listener is attached only after the data arrives, so any tap it handles refers to an
		// item in the loaded list.
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The model is read from the list view at the clicked position. Its id, name and
				// relation_id are passed as extras under those same names.
				ListItemIdName model = (ListItemIdName) list_view.getItemAtPosition(position);
				startActivity(new Intent(DrugFirstClassListActivity.this, DrugNextClassListActivity.class).putExtra("id", model.id).putExtra("name", model.name).putExtra("relation_id", model.relation_id));
			}
		});
	}
}
