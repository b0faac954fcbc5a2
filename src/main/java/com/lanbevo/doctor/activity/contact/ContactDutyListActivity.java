/*
 * Duty phone list screen that loads every entry once on creation through API "D002029" and shows
 * them in a department adapter. Typed search text filters the loaded rows locally through the
 * adapter's filter, since btn_search sends nothing. Phone numbers posted on the bus while the
 * screen is resumed are dialed.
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

public class ContactDutyListActivity extends BaseLoadingActivity<ArrayList<ListItemSearchDept>> implements CustomSearchView.OnSearchListener {

    @Bind(R.id.tv_empty)
    TextView empty;

    @Bind(R.id.lv)
    ListView list_view;

    private CustomSearchView search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_listview_with_search);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        new RequestPagerBuilder(this).all().api("D002029").setParse("list", ListItemSearchDept.class).requestIndex();
    }

    private void initView() {
        new HeaderView(this).setTitle(R.string.contact_list_duty_tel);
        // The search view hides its button, leaving the attached filter as the search path.
        search = new CustomSearchView(this).setHint(R.string.contact_list_duty_search_tip).
                setGoneButton(true).setOnSearchListener(this);
        list_view.setEmptyView(empty);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BusProvider.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.unregister(this);
    }

    /**
     * Any String posted on the bus while this screen is resumed is treated as a number to dial.
     */
    @Subscribe
    public void call(String phone) {
        Utils.call(this, phone);
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemSearchDept> t) {
        ListItemDeptAdapter adapter = new ListItemDeptAdapter(this, t, true);
        list_view.setAdapter(adapter);
        // Each load replaces the search filter with the new adapter's, so filtering always applies
        // to the latest rows.
        search.setFilter(adapter.getFilter());
    }

    @Override
    public boolean verify(String s) {
        return true;
    }

    @Override
    public void btn_search(String s) {

    }
}
