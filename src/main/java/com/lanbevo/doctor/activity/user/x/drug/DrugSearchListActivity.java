/*
 * Searches drugs by keyword on the server and lists the results. onCreate restores keyword, fills
 * the search bar with it and sends the first request. onLoadFinish replaces the adapter with the
 * results, and a tap opens DrugDetailActivity with the item's id and name. New searches come back
 * through btn_search, which reuses the same request path when the text has changed.
 */
package com.lanbevo.doctor.activity.user.x.drug;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanbevo.doctor.CustomSearchView;
import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.StateInjector;
import com.lanbevo.doctor.activity.user.x.drug.adapter.ListItemIdNameAdapter;
import com.lanbevo.doctor.activity.user.x.drug.model.ListItemIdName;
import com.lanbevo.doctor.base.BaseLoadingActivity;
import com.lanbevo.doctor.base.net.RequestPagerBuilder;
import com.lanrelor.rubik.doctor.R;

import icepick.State;

import java.util.ArrayList;

public class DrugSearchListActivity extends BaseLoadingActivity<ArrayList<ListItemIdName>> implements CustomSearchView.OnSearchListener {
    @Bind(R.id.llyt_search)
    View search;
    @Bind(R.id.lv)
    ListView list_view;
    @Bind(R.id.tv_empty)
    TextView empty;

    @Nullable
    @State
    String keyword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_listview_with_search);

        ButterKnife.bind(this);
        // Must come before initView and initData, because both read keyword.
        init(savedInstanceState);

        initView();
        initData();
    }

    private void initData() {
        // Requests api Z008004 with the current keyword and maps the response's "list" array to
        // ListItemIdName items. It runs once at start and again after each changed search.
        new RequestPagerBuilder(this).api("Z008004")
                .param("keyword", keyword)
                .all()
                .setParse("list", ListItemIdName.class)
                .requestIndex();
    }

    private void initView() {
        new HeaderView(this).setTitle(R.string.drug_list);
        // Searching again goes through the layout's search bar (CustomSearchView), whose listener
        // is this activity.
        CustomSearchView searchView = new CustomSearchView(this);
        searchView.setGoneButton(false).setText(keyword).setHint(R.string.drug_search_tip).setOnSearchListener(this);
        empty.setText(R.string.list_empty);
        list_view.setEmptyView(empty);
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemIdName> t) {
        // A new adapter is set on every load, so each result replaces the adapter from the
        // previous load.
        ListItemIdNameAdapter adapter = new ListItemIdNameAdapter(this, t);
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ListItemIdName model = (ListItemIdName) list_view.getItemAtPosition(position);
                Intent intent = new Intent(DrugSearchListActivity.this, DrugDetailActivity.class);
                intent.putExtra("id", model.id);
                intent.putExtra("name", model.name);
                startActivity(intent);
            }
        });

    }


    private void init(Bundle savedInstanceState) {
        StateInjector.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateInjector.saveInstanceState(this, outState);
    }

    @Override
    public boolean verify(String text) {
        return true;
    }

    @Override
    public void btn_search(String text) {
        // Repeating the current keyword sends no request. With keyword "abc", searching "abc"
        // again does nothing, while "abd" is stored and reloads the list. While keyword is null,
        // any text differs from it and triggers a request.
        if (!text.equals(keyword)) {
            keyword = text;
            initData();
        }
    }
}
