/*
 * Presents a fixed two-entry drug category menu above a search box. onCreate binds the views,
 * configures a CustomSearchView with this activity as its listener, and fills the list. Tapping
 * the first entry opens DrugFirstClassListActivity, and any other entry opens DrugRescueList. A
 * search sends its keyword to DrugSearchListActivity, and verify accepts every input.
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

import com.lanbevo.doctor.CustomSearchView;
import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.activity.user.x.drug.adapter.ListItemIdNameAdapter;
import com.lanbevo.doctor.activity.user.x.drug.model.ListItemIdName;
import com.lanbevo.doctor.base.BaseActivity;
import com.lanrelor.rubik.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class DrugCategoryList extends BaseActivity implements CustomSearchView.OnSearchListener
{
	@Bind(R.id.lv) ListView list_view;
	@Bind(R.id.tv_empty) TextView empty;

	private CustomSearchView searchView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_listview_with_search);
		ButterKnife.bind(this);
		new HeaderView(this).setTitle(R.string.user_info_drug);
		// The search view reports back through this activity's verify and btn_search, which are
		// registered by setOnSearchListener(this).
		searchView = new CustomSearchView(this);
		searchView.setGoneButton(false).setEmpty(R.string.drug_search_tip).setOnSearchListener(this).setHint(R.string.drug_search_tip);
		// Once the empty view is set, the list shows tv_empty whenever the adapter has no items.
		// Here the adapter always has two.
		list_view.setEmptyView(empty);
		initList();
	}

	private void initList()
	{
		// Ids 1 and 2 are stored on the entries, but the click handler below chooses by position,
		// not by id.
		List<ListItemIdName> items = new ArrayList<>();
		items.add(new ListItemIdName(1L, getString(R.string.drug_class_1)));
		items.add(new ListItemIdName(2L, getString(R.string.drug_class_2)));
		ListItemIdNameAdapter adapter = new ListItemIdNameAdapter(this, items);
		list_view.setAdapter(adapter);
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Position 0 is the first entry. Any other position, which with two items can only
				// be 1, opens DrugRescueList.
				if(position == 0){
					startActivity(new Intent(DrugCategoryList.this, DrugFirstClassListActivity.class));
				}else {
					startActivity(new Intent(DrugCategoryList.this, DrugRescueList.class));
				}
			}
		});
	}

	@Override
	public boolean verify(String data)
	{
		// Returning true lets every search string through without checks.
		return true;
	}

	@Override
	public void btn_search(String key)
	{
		Intent i = new Intent(this, DrugSearchListActivity.class);
		i.putExtra("keyword", key);
		startActivity(i);
	}
}
