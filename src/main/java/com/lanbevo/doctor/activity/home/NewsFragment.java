/*
 * Builds the message tab's list. NewsListTask fetches the server rows; onLoadFinish then replaces
 * the list with them and appends the single-chat rows read from MessagesDB, and a tap opens the
 * screen that matches the row's type. A load runs when the activity is created, on resume if an
 * AppContext flag is set, on a NewsChangeEvent while resumed, and after a chat screen returns. A
 * long press on a chat row opens the delete dialog, and confirming it runs DeleteNewsTask.
 * current_position carries the chosen row between these steps until loadDeleteFinish drops that
 * row from the list and the database.
 */
package com.lanbevo.doctor.activity.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanbevo.doctor.AppContext;
import com.lanbevo.doctor.BusProvider;
import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.activity.news.NewsDiscussionGroupListActivity;
import com.lanbevo.doctor.activity.news.NewsInstantMessagingTalkActivity;
import com.lanbevo.doctor.activity.news.NewsNoticeListActivity;
import com.lanbevo.doctor.activity.news.NewsSystemListActivity;
import com.lanbevo.doctor.activity.news.adapter.ListItemNewsAdapter;
import com.lanbevo.doctor.activity.news.model.ListItemHomeNews;
import com.lanbevo.doctor.activity.news.task.DeleteNewsTask;
import com.lanbevo.doctor.activity.news.task.NewsListTask;
import com.lanbevo.doctor.base.BaseLoadingFragment;
import com.lanbevo.doctor.base.OutLinkWebViewActivity;
import com.lanbevo.doctor.base.db.MessagesDB;
import com.lanbevo.doctor.dialog.DialogHelper;
import com.lanbevo.doctor.event.Events;
import com.lanbevo.doctor.utils.DBUtils;
import com.lanbevo.doctor.utils.UserUtils;
import com.lanrelor.rubik.doctor.R;
import com.pelvofen.utils.ViewUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息 tab: one row per entrance of "D002015" (notices, discussion groups, system messages, web
 * entrances), then one row per single chat kept in local storage.
 */
public class NewsFragment extends BaseLoadingFragment<ArrayList<ListItemHomeNews>>
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        DialogInterface.OnClickListener {

    private ProgressBar header_progress;
    private ListView list_view;
    private TextView empty_view;

    /**
     * Request code for the single-chat screen; onActivityResult reloads only for this code.
     */
    private final int ACTION_READ = 10;
    /**
     * Shared with the adapter by reference, so changes made here show up after
     * notifyDataSetChanged.
     */
    private ArrayList<ListItemHomeNews> items;
    private ListItemNewsAdapter adapter;
    private Dialog delete_dialog;
    /**
     * Row of the last tap or long press; loadDeleteFinish removes it.
     */
    private int current_position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_news_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        header_progress = (ProgressBar) view.findViewById(R.id.pbar_header);
        list_view = (ListView) view.findViewById(R.id.lv);
        empty_view = (TextView) view.findViewById(R.id.tv_empty);
        new HeaderView(getActivity(), view)
                .goneLeft(true)
                .setTitle(R.string.news_title);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // items and adapter live as long as the fragment, so a recreated view reuses them.
        // setAdapter still runs every time because the ListView is new.
        if (items == null) {
            items = new ArrayList<>();
            adapter = new ListItemNewsAdapter(getActivity(), items);
        }
        list_view.setEmptyView(empty_view);
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(this);
        list_view.setOnItemLongClickListener(this);
        // The fragment is passed as the dialog's listener, so confirming the dialog lands in
        // onClick below.
        delete_dialog = DialogHelper.deleteNews(getActivity(), this);
        load();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so events posted while paused are missed; the AppContext
        // flags checked next catch those changes.
        BusProvider.register(this);
        if (AppContext.reloadNews || AppContext.NewsNeedUpdate) {
            load();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.unregister(this);
    }

    @Subscribe
    public void syncSuccess(Events.NewsChangeEvent event) {
        load();
    }

    /**
     * Clears the flags that sync and chat screens set while this tab was not listening.
     */
    private void load() {
        AppContext.reloadNews = false;
        AppContext.NewsNeedUpdate = false;
        showProgress(true);
        // The request carries newsUpdateTime, and its rows arrive in onLoadFinish.
        new NewsListTask(getActivity(), this).setParams(UserUtils.newsUpdateTime()).request();
    }

    @Override
    public void show() {

    }

    @Override
    public void dismiss(Message msg) {
        showProgress(false);
    }

    private void showProgress(boolean isShow) {
        ViewUtils.setGone(header_progress, !isShow);
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemHomeNews> t) {
        // Clearing first keeps repeated loads from duplicating rows. Server rows come first and
        // chat rows follow.
        items.clear();
        items.addAll(t);
        // Chats are filtered by hospital code and login name, so only the current account's chats
        // appear.
        List<MessagesDB> chats = MessagesDB.queryNewsByType(getActivity(), UserUtils.getHospitalCode(),
                UserUtils.getLogin_name(), DBUtils.MSG_TYPE_SINGLE);
        for (MessagesDB chat : chats) {
            ListItemHomeNews news = new ListItemHomeNews();
            news.id = chat.id;
            news.type = chat.type;
            news.title = chat.title;
            news.date = chat.send_time;
            news.photo_path = chat.icon;
            news.count = chat.unReadNum;
            news.msg_format = chat.msg_format;
            // Formats "2" and "3" get fixed placeholder text. Other formats show the stored
            // content, and a null content leaves the row's content unset.
            if ("2".equals(chat.msg_format)) {
                news.content = new SpannableString("[图片]");
            } else if ("3".equals(chat.msg_format)) {
                news.content = new SpannableString("[语音]");
            } else if (chat.content != null) {
                news.content = new SpannableString(chat.content);
            }
            items.add(news);
        }
        adapter.notifyDataSetChanged();
    }

    public void loadDeleteFinish() {
        // Removes the row index saved by the long press, then deletes that row's id from local
        // storage.
        ListItemHomeNews news = items.remove(current_position);
        adapter.notifyDataSetChanged();
        MessagesDB.DeleteNewsById(getActivity(), UserUtils.getHospitalCode(), UserUtils.getLogin_name(), news.id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_FRIEND_NOT_EXIST also triggers a reload, so the list reflects whatever the chat
        // screen changed.
        if (requestCode == ACTION_READ && (resultCode == android.app.Activity.RESULT_OK
                || resultCode == NewsInstantMessagingTalkActivity.RESULT_FRIEND_NOT_EXIST)) {
            load();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        current_position = position;
        ListItemHomeNews news = items.get(position);
        // Only single-chat rows start for a result, so only returning from a chat triggers a
        // reload. Group, discuss and system rows open their list screens, and any other row opens
        // its url in the web screen, or does nothing when the url is empty.
        if (DBUtils.MSG_TYPE_SINGLE.equals(news.type)) {
            Intent intent = new Intent(getActivity(), NewsInstantMessagingTalkActivity.class)
                    .putExtra("discuss_id", news.id)
                    .putExtra("name", news.title);
            startActivityForResult(intent, ACTION_READ);
        } else if (DBUtils.MSG_TYPE_GROUP.equals(news.type)) {
            startActivity(new Intent(getActivity(), NewsNoticeListActivity.class));
        } else if (DBUtils.MSG_TYPE_DISCUSS.equals(news.type)) {
            startActivity(new Intent(getActivity(), NewsDiscussionGroupListActivity.class));
        } else if (DBUtils.MSG_TYPE_SYSTEM.equals(news.type)) {
            startActivity(new Intent(getActivity(), NewsSystemListActivity.class));
        } else if (!TextUtils.isEmpty(news.url)) {
            startActivity(new Intent(getActivity(), OutLinkWebViewActivity.class)
                    .putExtra("url", news.url)
                    .putExtra("title", news.title));
        }
    }

    /**
     * Only single-chat rows carry a message id to delete; entrance rows come back with every load.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!DBUtils.MSG_TYPE_SINGLE.equals(items.get(position).type)) {
            // Returning false leaves the long press unconsumed.
            return false;
        }
        current_position = position;
        delete_dialog.show();
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uses the row stored by onItemLongClick. That row always has the single-chat type,
        // because other rows never open the dialog.
        ListItemHomeNews news = items.get(current_position);
        new DeleteNewsTask(getActivity(), this).setParams(news.id, news.type).requestIndex();
    }
}
