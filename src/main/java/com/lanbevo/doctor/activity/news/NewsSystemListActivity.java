/*
 * Lists the user's stored system messages and sends each tap to the matching detail screen.
 * initData queries the local table and builds the adapter on that list; it runs again on each sync
 * event, replacing both. A tap remembers the row position and starts either the friend-request
 * screen or the plain detail screen, and onActivityResult updates that row from the returned code.
 * A long press opens the delete dialog. Confirming runs the delete request, and onLoadFinish
 * removes the row by id from both the list and the table.
 */
package com.lanbevo.doctor.activity.news;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanbevo.doctor.AppContext;
import com.lanbevo.doctor.BusProvider;
import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.StateInjector;
import com.lanbevo.doctor.activity.news.adapter.ListItemNewsSystemListAdapter;
import com.lanbevo.doctor.activity.news.task.DeleteNewsTask;
import com.lanbevo.doctor.base.BaseLoadingActivity;
import com.lanbevo.doctor.base.db.MessagesDB;
import com.lanbevo.doctor.base.service.SyncService;
import com.lanbevo.doctor.dialog.DialogHelper;
import com.lanbevo.doctor.event.Events;
import com.lanbevo.doctor.push.PushIntentUtils;
import com.lanbevo.doctor.utils.DBUtils;
import com.lanbevo.doctor.utils.Toaster;
import com.lanbevo.doctor.utils.UserUtils;
import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.doctor.R;

import java.util.List;

/**
 * 系统消息列表
 * <p/>
 */
public class NewsSystemListActivity extends BaseLoadingActivity<String> implements DialogInterface.OnClickListener, AppContext.ActivityMessageLife, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    ListItemNewsSystemListAdapter adapter;

    @Bind(R.id.lv)
    ListView list_view;

    @Bind(R.id.tv_empty)
    TextView empty;

    private List<MessagesDB> items;

    /**
     * Id of the message chosen by the last long press. It is read when the delete is confirmed and
     * again when the delete finishes.
     */
    private String target;

    Dialog delete_dialog;

    /**
     * Request codes that tell onActivityResult which screen returned: the plain detail screen or
     * the friend-request check screen.
     */
    private final int ACTION_READ = 10;
    private final int ACTION_FRIEND = 11;
    /**
     * Position of the last tapped or long-pressed row. onActivityResult acts on it, so it must
     * still point at that row when the result arrives.
     */
    private int current_position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_listview_header);
        StateInjector.restoreInstanceState(this, savedInstanceState);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * 初始化加载
     */
    private void initData() {
        items = MessagesDB.queryNewsByType(this, UserUtils.getHospitalCode(), UserUtils.getLogin_name(), DBUtils.MSG_TYPE_SYSTEM);
        adapter = new ListItemNewsSystemListAdapter(this, items);
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(this);
        list_view.setOnItemLongClickListener(this);
        list_view.setEmptyView(empty);
    }

    /**
     * 初始化设置
     */
    private void initView() {
        new HeaderView(this).setTitle(R.string.news_title_system);
        // The dialog is built once here, and each long press reuses it.
        delete_dialog = DialogHelper.deleteNews(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration happens only while the screen is in the foreground, so sync events and
        // message callbacks reach only a visible list. onPause undoes both.
        AppContext.registerMessageLife(this);
        BusProvider.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppContext.unregisterMessageLife();
        BusProvider.unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateInjector.saveInstanceState(this, outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MessagesDB model = adapter.getItem(current_position);
        // Any return from the plain detail screen marks the row read, whatever the result code.
        if (requestCode == ACTION_READ) {
            model.isRead = "1";
            model.unReadNum = 0L;
            adapter.notifyDataSetChanged();
        } else if (requestCode == ACTION_FRIEND) {
            // Example: the user accepts on the check screen, which returns 11, so msg_status
            // becomes "1" and the row shows as agreed. A back press without a choice returns a
            // different code, which leaves the status as it was but still marks the row read.
            if (resultCode == NewsSystemAddFriendCheckActivity.RESULT_AGREE) {
                model.msg_status = "1";
            } else if (resultCode == NewsSystemAddFriendCheckActivity.RESULT_REFUSE) {
                model.msg_status = "2";
            }
            model.isRead = "1";
            model.unReadNum = 0L;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 同步出错
     */
    @Subscribe
    public void syncError(Events.NewsChangeErrorEvent event) {
        Toaster.show(this, event.msg);
        // Even after an error the list is reloaded, so it matches the local table as the failed
        // sync left it.
        initData();
    }

    /**
     * 同步成功
     */
    @Subscribe
    public void syncSuccess(Events.NewsChangeEvent event) {
        initData();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        delete_dialog.show();
        // The id is saved now because the dialog's confirm comes back later with no row position
        // attached.
        target = items.get(position).id;
        current_position = position;
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        current_position = position;
        MessagesDB model = adapter.getItem(position);
        // A non-null msg_status marks a friend request, which carries a pending or decided state.
        // Other messages have none and open the plain detail screen with their text passed along.
        if (model.msg_status != null) {
            Intent intent = new Intent(this, NewsSystemAddFriendCheckActivity.class)
                    .putExtra("message_id", model.id);
            startActivityForResult(intent, ACTION_FRIEND);
        } else {
            Intent intent = new Intent(this, NewsSystemDetailActivity.class);
            intent.putExtra("content", model.content);
            intent.putExtra("message_id", model.id);
            startActivityForResult(intent, ACTION_READ);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Sends the deletion for the id saved by the long press, under the system message type.
        new DeleteNewsTask(this, this).setParams(target, DBUtils.MSG_TYPE_SYSTEM).requestIndex();
    }

    @Override
    public void onLoadFinish(String t) {
        // items is the list the adapter was built on, so removing from it and then notifying
        // updates the view. The row, shown and stored, is found by id, not by position: a sync
        // may have rebuilt the list, or a tap moved the position, while the request ran.
        MessagesDB.removeById(items, target);
        adapter.notifyDataSetChanged();
        MessagesDB.DeleteNewsById(this, UserUtils.getHospitalCode(), UserUtils.getLogin_name(), target);
    }

    @Override
    public int getMessageType() {
        // Reported to AppContext while this screen is registered, between onResume and onPause.
        return PushIntentUtils.SYSTEM_MESSAGE_LIST;
    }

    @Override
    public String getMessageId() {
        return "0";
    }

    @Override
    public void load() {
        // Starts a news sync; the list refreshes in syncSuccess or syncError when the matching
        // event arrives.
        SyncService.updateNews(this);
    }
}
