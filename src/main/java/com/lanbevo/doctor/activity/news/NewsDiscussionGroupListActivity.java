/*
 * Shows the user's discussion group messages, queried from the local MessagesDB by hospital code,
 * login name and discussion type. A tap opens GroupMessageActivity, and a RESULT_OK return marks
 * that row read in memory. A long press opens a delete dialog whose confirmation runs
 * DeleteNewsTask; onLoadFinish then removes the row from the list and the database. The list is
 * rebuilt from the database on each NewsChangeEvent received while resumed, and when a child
 * returns GroupListActivity.RESULT_COUNT_CHANGED. target and current_position carry the chosen row
 * between these callbacks.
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
import com.lanbevo.doctor.activity.contact.x.group.GroupListActivity;
import com.lanbevo.doctor.activity.contact.x.group.GroupMessageActivity;
import com.lanbevo.doctor.activity.news.adapter.ListItemNewsDiscussionGroupListAdapter;
import com.lanbevo.doctor.activity.news.task.DeleteNewsTask;
import com.lanbevo.doctor.base.BaseLoadingActivity;
import com.lanbevo.doctor.base.db.MessagesDB;
import com.lanbevo.doctor.base.service.SyncService;
import com.lanbevo.doctor.dialog.DialogHelper;
import com.lanbevo.doctor.event.Events;
import com.lanbevo.doctor.push.PushIntentUtils;
import com.lanbevo.doctor.utils.DBUtils;
import com.lanbevo.doctor.utils.UserUtils;
import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.doctor.R;

import java.util.List;

/**
 * 讨论组
 *
 */
public class NewsDiscussionGroupListActivity extends BaseLoadingActivity<String> implements DialogInterface.OnClickListener, AppContext.ActivityMessageLife, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    @Bind(R.id.lv)
    ListView list_view;
    @Bind(R.id.tv_empty)
    TextView empty;

    /**
     * Request code for the group message screen; onActivityResult marks a row read only when a
     * result comes back under this code.
     */
    private final int ACTION_READ = 10;
    private List<MessagesDB> items;
    private ListItemNewsDiscussionGroupListAdapter adapter;
    private Dialog delete_dialog;
    private String target;
    /**
     * Index of the last tapped or long-pressed row. setItemRead reads it.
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

    private void initView() {
        list_view.setEmptyView(empty);
        new HeaderView(this).setTitle(R.string.news_title_discussion);
        this.delete_dialog = DialogHelper.deleteNews(this, this);
    }

    private void initData() {
        // Each call runs a new query and installs a new adapter over the returned list, so the
        // rows on screen match the database at that moment; the listeners are set again each time.
        items = MessagesDB.queryNewsByType(this, UserUtils.getHospitalCode(), UserUtils.getLogin_name(), DBUtils.MSG_TYPE_DISCUSS);
        adapter = new ListItemNewsDiscussionGroupListAdapter(this, items);
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(this);
        list_view.setOnItemLongClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTION_READ && resultCode == RESULT_OK) {
            setItemRead();
        } else if(resultCode == GroupListActivity.RESULT_COUNT_CHANGED){
            this.initData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means NewsChangeEvent reloads reach this
        // screen only while it is in the foreground.
        AppContext.registerMessageLife(this);
        BusProvider.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppContext.unregisterMessageLife();
        BusProvider.unregister(this);
    }

    @Subscribe
    public void syncSuccess(Events.NewsChangeEvent event) {
        this.initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateInjector.saveInstanceState(this, outState);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // target and current_position were stored by the long press that opened this dialog.
        new DeleteNewsTask(this, this).setParams(target, DBUtils.MSG_TYPE_DISCUSS).requestIndex();
    }

    @Override
    public void onLoadFinish(String t) {
        // The row is found by its id: a sync may have rebuilt the list, or a tap moved the
        // position, while the request ran.
        MessagesDB.removeById(items, target);
        adapter.notifyDataSetChanged();
        MessagesDB.DeleteNewsById(this, UserUtils.getHospitalCode(), UserUtils.getLogin_name(), target);
    }

    /**
     * These two methods are what the activity exposes through AppContext.ActivityMessageLife; the
     * list reports the fixed id "0" because it is not tied to one message.
     */
    @Override
    public int getMessageType() {
        return PushIntentUtils.DISCUSSION_GROUP_LIST;
    }

    @Override
    public String getMessageId() {
        return "0";
    }

    @Override
    public void load() {
        // Only asks SyncService to update news; the list itself is refilled when a NewsChangeEvent
        // reaches syncSuccess.
        SyncService.updateNews(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is kept so setItemRead can find the same row when GroupMessageActivity
        // returns; the group's id and title go out as the discuss_id and name extras.
        this.current_position = position;
        MessagesDB item = items.get(position);
        Intent intent = new Intent(this, GroupMessageActivity.class)
                .putExtra("discuss_id", item.id)
                .putExtra("name", item.title);
        startActivityForResult(intent, ACTION_READ);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // The dialog's button is handled later in onClick, by which time target holds this row's
        // id. Returning true consumes the long press, so onItemClick does not also fire.
        this.delete_dialog.show();
        target = items.get(position).id;
        this.current_position = position;
        return true;
    }

    private void setItemRead() {
        // Only the in-memory row changes: isRead becomes "1", unReadNum becomes 0, and
        // notifyDataSetChanged redraws it.
        MessagesDB item = items.get(current_position);
        item.isRead = "1";
        item.unReadNum = 0L;
        adapter.notifyDataSetChanged();
    }
}
