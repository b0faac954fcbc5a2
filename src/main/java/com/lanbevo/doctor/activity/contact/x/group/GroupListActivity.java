/*
 * Lists the user's groups page by page and opens either a group's message screen or the create
 * screen from the list. The base pager class drives loading through createLoader, createListData
 * and createAdapter, which fill the items list that the adapter shows. Both child screens are
 * started for a result, and RESULT_COUNT_CHANGED from either one clears the items.
 */
package com.lanbevo.doctor.activity.contact.x.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.activity.contact.x.group.adapter.ListItemGroupAdapter;
import com.lanbevo.doctor.activity.contact.x.group.model.ListItemGroupModel;
import com.lanbevo.doctor.activity.contact.x.notice.task.NoticeListAddNoticeTask;
import com.lanbevo.doctor.base.BaseLoadingPagerActivity;
import com.lanbevo.doctor.base.adapter.FactoryAdapter;
import com.lanbevo.doctor.base.net.ListPagerRequestListener;
import com.lanbevo.doctor.base.net.RequestPagerBuilder;
import com.lanbevo.doctor.dialog.EditDialog;
import com.lanrelor.rubik.doctor.R;

import icepick.State;

import java.util.ArrayList;
import java.util.List;

public class GroupListActivity extends BaseLoadingPagerActivity<ListItemGroupModel> implements
        EditDialog.OnDialogEditListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    @Bind(R.id.lv)
    ListView list_view;

    @Bind(R.id.tv_empty)
    TextView empty;

    @State
    int item_position;

    ListItemGroupAdapter adapter;

    /**
     * GroupCreateActivity and GroupAddMemberActivity read this as the result code they set after a
     * change.
     */
    public static int RESULT_COUNT_CHANGED = 1111;

    private final int ACTION_CREATE = 1000;
    private final int ACTION_UPDATE = 1001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_listview_header);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setListView(list_view);
        new HeaderView(this).setTitle(R.string.contact_list_discuss).setRightText(R.string.contact_create);
        empty.setText(R.string.contact_group_list_empty);
        list_view.setOnItemClickListener(this);
        list_view.setEmptyView(empty);
    }

    @OnClick(R.id.btn_header_right)
    public void create() {
        startActivityForResult(new Intent(this, GroupCreateActivity.class), ACTION_CREATE);
    }


    @Override
    public void text(EditDialog dialog, String text) {
        // Sends the dialog's text through NoticeListAddNoticeTask; the dialog argument itself is
        // not used.
        new NoticeListAddNoticeTask(this, this).setParams(text).requestIndex();
    }

    @Override
    public boolean valid(String text) {
        // Accepts text shorter than 15 characters: 14 characters pass, 15 fail.
        return text.length() < 15;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, GroupMessageActivity.class);
        ListItemGroupModel item = (ListItemGroupModel) list_view.getItemAtPosition(position);
        // Remembers which row was opened in item_position, which this class's Icepick injector
        // saves and restores.
        item_position = position;
        intent.putExtra("discuss_id", item.discuss_id);
        intent.putExtra("isCreater", item.is_creator);
        intent.putExtra("name", item.discuss_name);
        startActivityForResult(intent, ACTION_UPDATE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so a result from either request code triggers the clear. It
        // empties the base class's items list, the same list the adapter was built on.
        if (RESULT_COUNT_CHANGED == resultCode) {
            items.clear();
        }
    }

    @Override
    protected List<ListItemGroupModel> createListData() {
        return new ArrayList<>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        // Requests D002021 and parses its "list" field into ListItemGroupModel rows for the pager.
        return new RequestPagerBuilder(this).api("D002021").setParse("list", ListItemGroupModel.class);
    }

    @Override
    protected FactoryAdapter<ListItemGroupModel> createAdapter(List<ListItemGroupModel> items) {
        // Keeps the adapter in a field as well as returning it to the base class.
        adapter = new ListItemGroupAdapter(this, items);
        return adapter;
    }

}
