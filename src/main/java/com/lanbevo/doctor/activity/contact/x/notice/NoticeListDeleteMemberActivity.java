/*
 * Lets the user pick members of a notice group to remove and submits them. It uses the same layout
 * and selection logic as the add screen, but loads the group's current members. It keeps one
 * adapter over its own items list and refills that list on each load. Row taps and the select
 * button update the adapter's selection, the submit count and select_flag together. Submitting
 * sends the checked keys with group_id through NoticeDeleteMemberTask, and loadDeleteSuccess
 * returns RESULT_NOTICE_COUNT_CHANGED to the caller.
 */
package com.lanbevo.doctor.activity.contact.x.notice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevo.doctor.CustomSearchView;
import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.StateInjector;
import com.lanbevo.doctor.activity.contact.adapter.ListItemContactCheckAdapter;
import com.lanbevo.doctor.activity.contact.model.ListItemContact;
import com.lanbevo.doctor.activity.contact.x.notice.task.NoticeDeleteMemberTask;
import com.lanbevo.doctor.base.BaseLoadingActivity;
import com.lanbevo.doctor.base.net.RequestPagerBuilder;
import com.lanbevo.doctor.widget.LetterListView;
import com.lanrelor.rubik.doctor.R;

import icepick.State;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class NoticeListDeleteMemberActivity extends BaseLoadingActivity<ArrayList<ListItemContact>> implements CustomSearchView.OnSearchListener, LetterListView.OnLetterChangeListener, AdapterView.OnItemClickListener {

    @Bind(R.id.sllv) StickyListHeadersListView list_view;
    @Bind(R.id.btn_submit) Button submit;
    @Bind(R.id.btn_select) Button select;

    private CustomSearchView searchView;
    private ListItemContactCheckAdapter adapter;
    /**
     * Backing list held by the adapter; onLoadFinish clears and refills it instead of building a
     * new adapter.
     */
    private ArrayList<ListItemContact> items;
    @Nullable @State String group_id;
    /**
     * 0 means the select button reads "select all", and 1 means "unselect all". Each load sets it
     * back to 0, as the loaded rows come unchecked.
     */
    @State int select_flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_contact_check);
        // Restoring before initData lets a restored group_id go out with the member request.
        StateInjector.restoreInstanceState(this, savedInstanceState);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        new HeaderView(this)
                .setTitle(R.string.contact_delete_user);
        searchView = new CustomSearchView(this)
                .setGoneButton(true);
        submit.setText(getString(R.string.submit_number, 0));
        submit.setEnabled(false);
        list_view.setOnItemClickListener(this);
    }

    private void initData() {
        new RequestPagerBuilder(this)
                .all()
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

    @OnClick(R.id.btn_submit)
    public void submit() {
        // Sends the keys of the checked rows together with group_id.
        new NoticeDeleteMemberTask(this, this)
                .setParams(adapter.keys(), group_id)
                .requestIndex();
    }

    @Override
    public boolean verify(String text) {
        // Any search text is accepted.
        return true;
    }

    @Override
    public void btn_search(String text) {

    }

    @Override
    public void onLoadFinish(ArrayList<ListItemContact> t) {
        // The adapter, the search filter and the hint are set up only on the first load, so the
        // hint keeps the first load's count. Later loads only swap the rows.
        if (adapter == null) {
            items = new ArrayList<>();
            adapter = new ListItemContactCheckAdapter(this, items);
            list_view.setAdapter(adapter);
            searchView.setFilter(adapter.getFilter());
            searchView.setHint(getString(R.string.contact_search_hint, t.size()));
        }
        // Clearing before addAll replaces the rows instead of appending to them;
        // notifyDataSetChanged afterwards makes the list redraw from the refilled items.
        items.clear();
        items.addAll(t);
        select_flag = 0;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLetterChange(CharSequence letter, int position) {
        if (adapter != null && list_view != null) {
            int p = adapter.getIndex(letter);
            // Only a nonzero index from getIndex moves the list; 0 leaves it where it is.
            if (p != 0) {
                list_view.setSelection(p);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.select(position, view);
        int count = adapter.selectCount();
        if (count > 0) {
            submit.setText(getString(R.string.submit_number, count));
            submit.setEnabled(true);
        } else {
            submit.setEnabled(false);
            submit.setText(getString(R.string.submit_number, 0));
        }
        // With 3 members, checking all 3 sets the button to unselect-all and select_flag to 1. A
        // count of 1 or 2 matches neither branch, so the button keeps its previous label and flag.
        if (adapter.selectCount() == adapter.getCount()) {
            select.setText(R.string.unselect_all);
            select_flag = 1;
        } else if (adapter.selectCount() == 0) {
            select.setText(R.string.select_all);
            select_flag = 0;
        }
    }

    @OnClick(R.id.btn_select)
    public void select() {
        if (adapter == null) {
            return;
        }
        // select_flag picks the direction: 0 checks all rows and sets the flag to 1, and otherwise
        // all rows are unchecked and the flag goes back to 0. The submit label is then rebuilt
        // from the adapter's actual count.
        if(select_flag == 0) {
            select_flag = 1;
            adapter.selectAll();
            select.setText(R.string.unselect_all);
            int count = adapter.selectCount();
            if (count > 0) {
                submit.setText(getString(R.string.submit_number, count));
                submit.setEnabled(true);
            } else {
                submit.setEnabled(false);
                submit.setText(getString(R.string.submit_number, 0));
            }
        } else {
            select_flag = 0;
            adapter.unSelectAll();
            select.setText(R.string.select_all);
            int count = adapter.selectCount();
            if (count > 0) {
                submit.setText(getString(R.string.submit_number, count));
                submit.setEnabled(true);
            } else {
                submit.setEnabled(false);
                submit.setText(getString(R.string.submit_number, 0));
            }
        }
    }

    public void loadDeleteSuccess() {
        // This is the result code that NoticeListActivity looks for before it reloads its list.
        setResult(NoticeListActivity.RESULT_NOTICE_COUNT_CHANGED);
        finish();
    }
}
