/*
 * Lists the user's group notice messages from the local MessagesDB, filtered by hospital code,
 * login name and the group message type. A tap opens NewsNoticeDetailActivity with the row's
 * message_id, and a RESULT_OK return marks that row read in memory. A long press opens a delete
 * dialog whose confirmation runs DeleteNewsTask, after which onLoadFinish removes the row from the
 * list and the database. While resumed, the screen reloads from the database on both the
 * sync-success and sync-error bus events.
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
import com.lanbevo.doctor.activity.news.adapter.ListItemNewsMessagesListAdapter;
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
 * 群组
 *
 */
public class NewsNoticeListActivity extends BaseLoadingActivity<String> implements DialogInterface.OnClickListener, AppContext.ActivityMessageLife, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    @Bind(R.id.lv)
    ListView list_view;
    @Bind(R.id.tv_empty)
    TextView empty;

    /**
     * Request code for the detail screen; onActivityResult reacts only to results returned under
     * it.
     */
    private final int ACTION_READ = 10;
    ListItemNewsMessagesListAdapter adapter;
    Dialog delete_dialog;
    private List<MessagesDB> items;
    private String target;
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
        new HeaderView(this).setTitle(R.string.news_title_group);
        this.delete_dialog = DialogHelper.deleteNews(this, this);
    }

    private void initData() {
        // Every call re-queries and installs a new adapter, so later adapter.getItem lookups read
        // from the latest list.
        items = MessagesDB.queryNewsByType(this, UserUtils.getHospitalCode(), UserUtils.getLogin_name(), DBUtils.MSG_TYPE_GROUP);
        adapter = new ListItemNewsMessagesListAdapter(this, items);
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(this);
        list_view.setOnItemLongClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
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

    @Subscribe
    public void syncError(Events.NewsChangeErrorEvent event) {
        // On a sync error the event's message is shown as a toast, and the list is still rebuilt
        // from whatever the local database holds.
        Toaster.show(this, event.msg);

        this.initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateInjector.saveInstanceState(this, outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTION_READ && resultCode == RESULT_OK) {
            // current_position was set in onItemClick before the detail screen opened. Only the
            // in-memory row changes here.
            MessagesDB item = adapter.getItem(current_position);
            item.isRead = "1";
            item.unReadNum = 0L;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs when the dialog is clicked. The id in target comes from the long press that showed
        // the dialog, and the group message type selects which kind of news to delete.
        new DeleteNewsTask(this, this).setParams(target, DBUtils.MSG_TYPE_GROUP).requestIndex();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.current_position = position;
        // The row is read through the list view by position, and its id becomes the message_id
        // extra that the detail screen's injector copies in.
        MessagesDB item = (MessagesDB) list_view.getItemAtPosition(position);
        Intent intent = new Intent(this, NewsNoticeDetailActivity.class)
                .putExtra("message_id", item.id);
        startActivityForResult(intent, ACTION_READ);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // target is assigned right after show; the dialog's click is delivered later, so onClick
        // sees this row's id. Returning true stops the press from also counting as a tap.
        this.delete_dialog.show();
        target = items.get(position).id;
        this.current_position = position;
        return true;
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
     * These report the notice list type and the fixed id "0" through
     * AppContext.ActivityMessageLife while this screen is registered, between onResume and
     * onPause.
     */
    @Override
    public int getMessageType() {
        return PushIntentUtils.NOTICE_LIST;
    }
    @Override
    public String getMessageId() {
        return "0";
    }

    @Override
    public void load() {
        // Only starts a news sync; the list is refilled from the database when one of the
        // subscribed events is received.
        SyncService.updateNews(this);
    }

}
