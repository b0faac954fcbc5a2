/*
 * Searches departments by keyword, lists the matches and lets the user place a call from a row. A
 * search button press sends a paged request with the typed keyword, and the parsed department list
 * arrives in onLoadFinish, which swaps in a new adapter. The bound empty view shows while the list
 * has no rows. Phone numbers arrive as String events on the bus, which this activity receives only
 * between onResume and onPause.
 */
package com.lanbevo.doctor.activity.contact;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanbevo.doctor.BusProvider;
import com.lanbevo.doctor.CustomSearchView;
import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.activity.contact.adapter.ListItemDeptAdapter;
import com.lanbevo.doctor.activity.contact.model.ListItemSearchDept;
import com.lanbevo.doctor.base.BaseLoadingActivity;
import com.lanbevo.doctor.base.net.RequestPagerBuilder;
import com.lanbevo.doctor.utils.Utils;
import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.doctor.R;

import java.util.ArrayList;

public class ContactDeptSearchActivity extends BaseLoadingActivity<ArrayList<ListItemSearchDept>>
        implements CustomSearchView.OnSearchListener {
    @Bind(R.id.lv) ListView list_view;
    @Bind(R.id.tv_empty) TextView empty;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_listview_with_search);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        new HeaderView(this).setTitle(R.string.contact_list_dept_tel);
        new CustomSearchView(this).setHint(R.string.contact_list_dept_search_tip)
                .setOnSearchListener(this);
        // The ListView shows tv_empty in its place whenever its adapter is null or has no rows, so
        // it also shows before the first search.
        list_view.setEmptyView(empty);
    }

    @Override protected void onResume() {
        super.onResume();
        BusProvider.register(this);
    }

    @Override protected void onPause() {
        super.onPause();
        BusProvider.unregister(this);
    }

    /**
     * Otto routes every String posted on the bus here, so any such post while the activity is
     * resumed dials that value.
     */
    @Subscribe public void call(String phone) {
        Utils.call(this, phone);
    }

    @Override public void onLoadFinish(ArrayList<ListItemSearchDept> t) {
        list_view.setAdapter(new ListItemDeptAdapter(this, t, false));
    }

    /**
     * Accepts any search text, including an empty string.
     */
    @Override public boolean verify(String text) {
        return true;
    }

    @Override public void btn_search(String text) {
        new RequestPagerBuilder(this).all().param("keyword", text)
                .api("D002028")
                .setParse("list", ListItemSearchDept.class)
                .requestIndex();
    }
}
