/*
 * Screen that lists doctors and lets the user search them, add them as friends and answer friend
 * requests. The restored flag picks the mode: with 1 it shows the add-friend title and loads a
 * suggested list on creation, otherwise the list stays empty until a search. Search text from
 * CustomSearchView goes to a search task, and its results replace the adapter through
 * onLoadSearchFinish. While resumed, the activity takes bus events that start register, add or
 * apply actions. The row index from those events is kept so that a later result callback can
 * change that row's state.
 */
package com.lanbevo.doctor.activity.contact;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanbevo.doctor.BusProvider;
import com.lanbevo.doctor.CustomSearchView;
import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.StateInjector;
import com.lanbevo.doctor.activity.contact.adapter.ListItemDoctorAdapter;
import com.lanbevo.doctor.activity.contact.model.ListItemSearchDoctor;
import com.lanbevo.doctor.activity.contact.task.ContactAskToRegisterTask;
import com.lanbevo.doctor.activity.contact.task.ContactDeptDoctorSearchTask;
import com.lanbevo.doctor.activity.contact.task.ContactUserAddTask;
import com.lanbevo.doctor.activity.news.NewsSystemAddFriendCheckActivity;
import com.lanbevo.doctor.base.BaseLoadingActivity;
import com.lanbevo.doctor.base.db.MessagesDB;
import com.lanbevo.doctor.base.net.RequestPagerBuilder;
import com.lanbevo.doctor.base.service.SyncService;
import com.lanbevo.doctor.event.Events;
import com.lanbevo.doctor.utils.UserUtils;
import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.doctor.R;

import icepick.State;

import java.util.ArrayList;
import java.util.List;

public class ContactDoctorSearchActivity extends BaseLoadingActivity<ArrayList<ListItemSearchDoctor>> implements CustomSearchView.OnSearchListener {

    @Bind(R.id.lv)
    ListView list_view;

    @Bind(R.id.tv_empty)
    TextView empty;

    private CustomSearchView searchView;

    /**
     * Mode switch kept across recreation. 1 selects the add-friend title, the initial request and
     * the header row, and any other value selects the worker phone title.
     */
    @Nullable
    @State
    Integer flag = 0;
    @State
    String content_id;

    private ListItemDoctorAdapter mAdapter;

    /**
     * Adapter position of the row the latest add or apply event came from. It is read back in
     * onActivityResult and onAddFriendSuccess, so a newer event overwrites an older pending one.
     */
    private int current_index;

    /**
     * Request code for the friend-request check screen, matched in onActivityResult.
     */
    private final int ACTION_DEAL_APPLY = 9;

    protected Dialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_listview_with_search);
        // Restoring must happen before initView and initData, because both branch on flag.
        StateInjector.restoreInstanceState(this, savedInstanceState);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On agree, the row gets state "2", which makes it open the detail screen, and the caller
        // receives RESULT_ADD_FRIEND. On refuse, the row gets "1". Any other result leaves the row
        // unchanged.
        if (ACTION_DEAL_APPLY == requestCode) {
            if (resultCode == NewsSystemAddFriendCheckActivity.RESULT_AGREE) {
                mAdapter.getItem(current_index).state = "2";
                mAdapter.notifyDataSetChanged();
                setResult(ContactDetailActivity.RESULT_ADD_FRIEND);
            } else if (resultCode == NewsSystemAddFriendCheckActivity.RESULT_REFUSE) {
                mAdapter.getItem(current_index).state = "1";
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initData() {
        // In any other mode nothing is requested, so the list stays empty until btn_search runs.
        if (flag == 1) {
            new RequestPagerBuilder(this).all().api("D002002").setParse("list", ListItemSearchDoctor.class).requestIndex();
        }
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemSearchDoctor> t) {
        // The title row goes in at index 0 only for a non-empty list in mode 1. For example, 3
        // doctors become 4 rows, while an empty result stays empty so the empty view still shows.
        if (t != null) {
            if (t.size() > 0)
                if (flag == 1)
                    t.add(0, new ListItemSearchDoctor(getString(R.string.contact_list_maybe_know), 0));
        }
        setAdapter(t);
    }

    public void onLoadSearchFinish(ArrayList<ListItemSearchDoctor> t) {
        setAdapter(t);
    }

    /**
     * Every load builds a fresh adapter and sets the listener again, which drops the previous rows
     * and any state changes made to them.
     */
    private void setAdapter(ArrayList<ListItemSearchDoctor> t) {
        mAdapter = new ListItemDoctorAdapter(this, t);
        list_view.setAdapter(mAdapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListItemSearchDoctor model = (ListItemSearchDoctor) list_view.getItemAtPosition(position);
                // Taps do nothing unless the row has type 1 and state "2". The detail screen
                // receives doctor_id under the "id" extra.
                if (model.type == 1) {
                    if ("2".equals(model.state)) {
                        Intent intent = new Intent(ContactDoctorSearchActivity.this, ContactDetailActivity.class);
                        intent.putExtra("id", model.doctor_id);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void initView() {
        if (flag == 1) {
            new HeaderView(this).setTitle(R.string.contact_add_friend);
        } else {
            new HeaderView(this).setTitle(R.string.contact_list_worker_tel);
        }
        // The search view reports back through this activity's verify and btn_search.
        searchView = new CustomSearchView(this);
        searchView.setGoneButton(false).setHint(R.string.contact_list_maybe_know_tip).setOnSearchListener(this);
        // The empty view shows whenever the list has no adapter or the adapter has no rows.
        list_view.setEmptyView(empty);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateInjector.saveInstanceState(this, outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is limited to the resumed period, so bus events posted while paused don't
        // reach these handlers.
        BusProvider.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.unregister(this);
    }

    @Subscribe
    public void call(Events.ContactAskToRegisterEvent event) {
        //如果没有注册
        new ContactAskToRegisterTask(this, this).setParams(event.doctor_id, getString(com.pelvofen.httpclient.R.string.app_name)).request();
    }

    @Subscribe
    public void add(Events.ContactAddFriendEvent event) {
        // The row is recorded before the request, so onAddFriendSuccess can update it when the
        // server answers.
        current_index = event.index;
        new ContactUserAddTask(this, this).setParams(event.relationId).requestIndex();
    }

    @Subscribe
    public void dealApply(Events.ContactDealApplyEvent event) {
        if (event != null) {
            //和服务器同步更新消息
            SyncService.updateNews(this);
            current_index = event.index;
            // Looks up the local message by hospital code, login name and message id. Only the
            // first match is used, and if nothing matches, no screen opens.
            List<MessagesDB> msgList = MessagesDB.queryNewsById(this, UserUtils.getHospitalCode(),
                    UserUtils.getLogin_name(), event.msg_id);
            if ((msgList != null) && (!msgList.isEmpty())) {
                MessagesDB model = msgList.get(0);
                Intent intent = new Intent(this, NewsSystemAddFriendCheckActivity.class).putExtra("message_id", model.id);
                startActivityForResult(intent, ACTION_DEAL_APPLY);
            }
        }
    }

    @Override
    public boolean verify(String text) {
        return true;
    }

    @Override
    public void btn_search(String text) {
        // Results come back as a new adapter, replacing the suggested list and its header row.
        new ContactDeptDoctorSearchTask(this, this).setParams(text).requestIndex();
    }

    /**
     * An empty messageId skips the row and database updates, but the caller still receives
     * RESULT_ADD_FRIEND.
     */
    public void onAddFriendSuccess(String messageId) {
        if (!TextUtils.isEmpty(messageId)) {
            mAdapter.getItem(current_index).state = "2";
            mAdapter.notifyDataSetChanged();
            MessagesDB.agreeFriend(this,UserUtils.getHospitalCode(),UserUtils.getLogin_name(),messageId, true);
        }
        setResult(ContactDetailActivity.RESULT_ADD_FRIEND);
    }
}
