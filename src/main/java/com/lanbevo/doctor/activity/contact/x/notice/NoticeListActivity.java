/*
 * Shows the list of notice groups, lets the user add a new group by title, and opens a member
 * screen for a tapped group. initData requests the list, and onLoadFinish puts each result into a
 * fresh adapter. text() starts NoticeListAddNoticeTask with the entered title, and onAddSuccess
 * reloads the list. A tapped row starts NoticeMemberListActivity for a result, and only a
 * RESULT_NOTICE_COUNT_CHANGED answer to that request code triggers another reload.
 */
package com.lanbevo.doctor.activity.contact.x.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.activity.contact.x.notice.adapter.ListItemContactNoticeAdapter;
import com.lanbevo.doctor.activity.contact.x.notice.model.ListItemNoticeModel;
import com.lanbevo.doctor.activity.contact.x.notice.task.NoticeListAddNoticeTask;
import com.lanbevo.doctor.base.BaseLoadingActivity;
import com.lanbevo.doctor.base.net.RequestPagerBuilder;
import com.lanbevo.doctor.dialog.EditDialog;
import com.lanrelor.rubik.doctor.R;

import icepick.State;

import java.util.ArrayList;

public class NoticeListActivity extends BaseLoadingActivity<ArrayList<ListItemNoticeModel>> implements EditDialog.OnDialogEditListener, AdapterView.OnItemClickListener {
    @Bind(R.id.tv_empty)
    TextView empty;
    @Bind(R.id.lv)
    ListView list_view;

    ListItemContactNoticeAdapter adapter;

    /**
     * Request code for the member screen; onActivityResult matches it to know which launch the
     * result belongs to.
     */
    private final int ACTION_UPDATE = 1000;

    /**
     * Index of the last tapped row, kept across recreation by NoticeListActivity$$Icepick.
     */
    @State int item_position;

    /**
     * Result code that NoticeListAddMemberActivity and NoticeListDeleteMemberActivity set after a
     * change; it is read here in onActivityResult.
     */
    public static int RESULT_NOTICE_COUNT_CHANGED = 2000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_listview_header);
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initView() {
        new HeaderView(this)
                .setTitle(R.string.contact_list_notice)
                .setRightText(R.string.contact_create);

        empty.setText(R.string.contact_notice_list_empty);
        list_view.setOnItemClickListener(this);
        // With the empty view set here, the list shows the empty text whenever the adapter from
        // onLoadFinish has no rows.
        list_view.setEmptyView(empty);
    }

    private EditDialog editDialog;

    @OnClick(R.id.btn_header_right)
    public void create() {
        // The dialog is built once and reused; clearing its text on every open keeps the previous
        // title from showing again.
        if (editDialog == null) {
            editDialog = new EditDialog(this);
            editDialog.setTitle(R.string.contact_notice_add);
            editDialog.setDialogEditListener(this);
            editDialog.setEmptyToast(R.string.contact_notice_edit_empty);
            editDialog.setValidText(R.string.contact_notice_edit_valid);
        }

        editDialog.setText(null);
        editDialog.show();
    }

    // 保存notice标题
    @Override
    public void text(EditDialog dialog, String text) {
        new NoticeListAddNoticeTask(this, this).setParams(text).requestIndex();
    }

    @Override
    public boolean valid(String text) {
        // Titles up to 15 characters pass: a 15-character title returns true, and a 16-character
        // title returns false.
        return text.length() <= 15;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, NoticeMemberListActivity.class);

        ListItemNoticeModel item = (ListItemNoticeModel) list_view.getItemAtPosition(position);

         item_position = position;

        intent
                .putExtra("position", position)
                .putExtra("group_id", item.group_id)
                .putExtra("group_name", item.group_name);

        startActivityForResult(intent, ACTION_UPDATE);
    }

    public void initData() {
        new RequestPagerBuilder(this)
                .api("D002006")
                .all()
                .setParse("list", ListItemNoticeModel.class)
                .requestIndex();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == ACTION_UPDATE) && (resultCode == RESULT_NOTICE_COUNT_CHANGED)) {
            initData();
        }
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemNoticeModel> t) {
        list_view.setAdapter(new ListItemContactNoticeAdapter(this, t));
    }

    public void onAddSuccess(ListItemNoticeModel t) {
        initData();
    }

}
