/*
 * Shows the members of one notice group in a list, with an options panel to rename the group,
 * delete it, add or remove members, or message them. Members are requested by group id on create,
 * and again whenever the add or delete screens report a change. The loaded list feeds the adapter
 * and also decides whether a message may be sent. The public loadUpdateNameSuccess and
 * loadDeleteSuccess methods apply a finished rename or delete, and both report
 * RESULT_NOTICE_COUNT_CHANGED to the caller.
 */
package com.lanbevo.doctor.activity.contact.x.notice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.StateInjector;
import com.lanbevo.doctor.activity.contact.adapter.ListItemContactAdapter;
import com.lanbevo.doctor.activity.contact.model.ListItemContact;
import com.lanbevo.doctor.activity.contact.x.notice.task.NoticeListDeleteNoticeTask;
import com.lanbevo.doctor.activity.contact.x.notice.task.NoticeSendMemberMessageTask;
import com.lanbevo.doctor.activity.contact.x.notice.task.NoticeUpdateNameTask;
import com.lanbevo.doctor.base.BaseLoadingActivity;
import com.lanbevo.doctor.base.net.RequestPagerBuilder;
import com.lanbevo.doctor.dialog.EditDialog;
import com.lanbevo.doctor.utils.Toaster;
import com.lanrelor.rubik.doctor.R;
import com.pelvofen.utils.ViewUtils;

import icepick.State;

import java.util.ArrayList;

import org.json.JSONArray;

public class NoticeMemberListActivity extends BaseLoadingActivity<ArrayList<ListItemContact>> implements EditDialog.OnDialogEditListener {

    @Bind(R.id.llyt_notice_users_options)
    LinearLayout users_options;

    @Bind(R.id.lv)
    ListView list_view;

    @Bind(R.id.tv_empty)
    TextView empty;

    /**
     * Used as the header title and as the rename prefill; it is replaced after a successful
     * rename.
     */
    @State
    @Nullable
    String group_name;

    /**
     * Sent with every group request and passed to the add and delete member screens.
     */
    @State
    @Nullable
    String group_id;

    @State
    String update_name;

    @State
    int update_count;

    /**
     * Built on the first send and reused after that.
     */
    private EditDialog messageSend;

    HeaderView headerView;

    private EditDialog editDialog;

    /**
     * Request codes for the member screens, checked in onActivityResult.
     */
    private final int ACTION_ADD = 1000, ACTION_DELETE = 1001;

    /**
     * Null until the first load finishes; message() treats null the same as empty.
     */
    private ArrayList<ListItemContact> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_contact_notice_users);
        // State is restored before initView, so after recreation the header title shows the saved
        // group_name.
        StateInjector.restoreInstanceState(this, savedInstanceState);
        // Binding must follow setContentView, because the views are looked up in the layout that
        // was just set.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        headerView = new HeaderView(this)
                .setTitle(group_name)
                .setRightBackgroud(R.drawable.btn_header_more_selector);
        list_view.setEmptyView(empty);
    }

    private void initData() {
        // Asks for the group's members and parses the "list" field into ListItemContact objects.
        // onActivityResult calls this again to reload.
        new RequestPagerBuilder(this).all()
                .api("D002009")
                .param("group_id", group_id)
                .setParse("list", ListItemContact.class)
                .requestIndex();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateInjector.saveInstanceState(this, outState);
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemContact> t) {
        // Each load replaces the adapter, and items is kept for message() and memberIds().
        items = t;
        list_view.setAdapter(new ListItemContactAdapter(this, items));
    }

    /**
     * Toggles the options menu: a visible menu is hidden, a hidden one shown.
     */
    @OnClick(R.id.ibtn_right_small)
    public void open() {
        if (users_options.getVisibility() == View.VISIBLE) {
            // setGone with true hides the panel and with false shows it; the handlers below use
            // the same rule.
            ViewUtils.setGone(users_options, true);
        } else {
            ViewUtils.setGone(users_options, false);
        }
    }

    @OnClick(R.id.llyt_notice_users_options)
    public void close() {
        ViewUtils.setGone(users_options, true);
    }

    @OnClick(R.id.btn_update_name)
    public void updateName() {
        // Each panel action hides the panel first.
        ViewUtils.setGone(users_options, true);
        // Built once. The listener is this activity, so valid() and text() below check and submit
        // the new name.
        if (editDialog == null) {
            editDialog = new EditDialog(this);
            editDialog.setTitle(R.string.contact_update_name);
            editDialog.setDialogEditListener(this);
            editDialog.setEmptyToast(R.string.contact_notice_edit_empty);
            editDialog.setValidText(R.string.contact_notice_edit_valid);
        }
        // Prefilled with the current name on every show, so an earlier unsaved edit is discarded.
        editDialog.setText(group_name);
        editDialog.show();
    }

    @OnClick(R.id.btn_delete_group)
    public void delete() {
        ViewUtils.setGone(users_options, true);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title)
                .setMessage(R.string.tip_delete_group)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new NoticeListDeleteNoticeTask(NoticeMemberListActivity.this, NoticeMemberListActivity.this)
                                .setParams(group_id)
                                .requestIndex();
                        dialog.dismiss();
                    }
                }).setNeutralButton(R.string.dialog_cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    public void loadDeleteSuccess() {
        // Tells the caller the group list changed, then closes this screen.
        setResult(NoticeListActivity.RESULT_NOTICE_COUNT_CHANGED);
        finish();
    }

    @OnClick(R.id.btn_add_user)
    public void add() {
        ViewUtils.setGone(users_options, true);
        Intent intent = new Intent(this, NoticeListAddMemberActivity.class);
        intent.putExtra("group_id", group_id);
        startActivityForResult(intent, ACTION_ADD);
    }

    @OnClick(R.id.btn_delete_user)
    public void deleteUser() {
        ViewUtils.setGone(users_options, true);
        Intent intent = new Intent(this, NoticeListDeleteMemberActivity.class);
        intent.putExtra("group_id", group_id);
        startActivityForResult(intent, ACTION_DELETE);
    }

    @OnClick(R.id.btn_send_message)
    public void message() {
        // If no members are loaded, or the group has none, a toast is shown instead of the dialog.
        if (items == null || items.isEmpty()) {
            Toaster.show(this, R.string.contact_group_user_empty);
            return;
        }

        if (messageSend == null) {
            messageSend = new EditDialog(NoticeMemberListActivity.this);
            messageSend.setTitle(R.string.contact_group_send_title);
            // This dialog has its own listener, so its text goes to sendMessage and not to the
            // rename path in text().
            messageSend.setDialogEditListener(new EditDialog.OnDialogEditListener() {
                @Override
                public boolean valid(String value) {
                    return true;
                }

                @Override
                public void text(EditDialog edit, String value) {
                    sendMessage(value);
                }
            });
            messageSend.setMin();
            messageSend.setHint(R.string.contact_group_send_message_tip);
            messageSend.setEmptyToast(R.string.contact_group_send_message_tip);
            messageSend.setValidText(R.string.contact_group_send_message_tip);
        }
        // Cleared on each show so an earlier message is not shown again.
        messageSend.setText(null);
        messageSend.show();
    }

    public void loadUpdateNameSuccess(String name) {
        headerView.setTitle(name);
        group_name = name;
        // The result is set but the screen stays open, so the caller sees the rename when the user
        // leaves.
        setResult(NoticeListActivity.RESULT_NOTICE_COUNT_CHANGED);
    }

    /**
     * Collects each member's doctor_id in list order. items must already be loaded, or size()
     * fails on null.
     */
    private JSONArray memberIds() {
        JSONArray list = new JSONArray();
        int i = 0, count = items.size();
        for (; i < count; i++) {
            list.put(items.get(i).doctor_id);
        }
        return list;
    }

    public void sendMessage(String content) {
        // The content is trimmed before it is sent with group_id.
        new NoticeSendMemberMessageTask(NoticeMemberListActivity.this, this)
                .setParams(group_id, content.trim())
                .requestIndex();
    }

    @Override
    public void text(EditDialog dialog, String text) {
        // Rename callback from editDialog; sends the trimmed name for this group.
        new NoticeUpdateNameTask(this, this)
                .setParams(group_id, text.trim())
                .requestIndex();
    }

    @Override
    public boolean valid(String text) {
        // Accepts names of at most 15 characters after trimming; for example, "  Ward A  " counts
        // as 6.
        return text.trim().length() <= 15;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the add and delete screens are handled, and only when they report a change. In that
        // case members are reloaded and the same result is passed up to this screen's caller.
        if (requestCode == ACTION_ADD || requestCode == ACTION_DELETE) {
            if (resultCode == NoticeListActivity.RESULT_NOTICE_COUNT_CHANGED) {
                initData();
                setResult(resultCode);
            }
        }
    }
}
