/*
 * Shows the members of one group discussion as a list. onCreate sets the layout, restores the
 * saved id and group_name, binds the views, titles the header with the group name, and requests
 * the member list by discussion id. onLoadFinish then shows the parsed list through a contact
 * adapter. Both @State fields are saved again, so a recreated screen requests the same group.
 */
package com.lanbevo.doctor.activity.contact.x.group;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.StateInjector;
import com.lanbevo.doctor.activity.contact.adapter.ListItemContactAdapter;
import com.lanbevo.doctor.activity.contact.model.ListItemContact;
import com.lanbevo.doctor.base.BaseLoadingActivity;
import com.lanbevo.doctor.base.net.RequestPagerBuilder;
import com.lanrelor.rubik.doctor.R;

import icepick.State;

import java.util.ArrayList;

public class GroupMemberListActivity extends BaseLoadingActivity<ArrayList<ListItemContact>> {

  @State @Nullable String id;
  @State @Nullable String group_name;
  @Bind(R.id.lv) ListView list_view;
  @Bind(R.id.tv_empty) TextView empty;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_listview_header);
    // State is restored before initView and initData run because they read group_name and id.
    StateInjector.restoreInstanceState(this, savedInstanceState);
    ButterKnife.bind(this);
    initView();
    initData();
  }

  private void initView() {
    new HeaderView(this).setTitle(group_name);
    list_view.setEmptyView(empty);
  }

  private void initData() {
    new RequestPagerBuilder(this)
        .all()
        .api("D002025")
        .param("discuss_id", id)
        .setParse("list", ListItemContact.class)
        .requestIndex();
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    StateInjector.saveInstanceState(this, outState);
  }

  @Override public void onLoadFinish(ArrayList<ListItemContact> t) {
    list_view.setAdapter(new ListItemContactAdapter(this,t));
  }
}
