/*
 * Lets the user pick contacts to add to a notice group and submits them. onCreate restores saved
 * state, binds the views, then loads the candidate contacts for group_id. onLoadFinish wraps the
 * contacts in a checkable adapter that also feeds the search filter. Row taps and the select
 * button change the adapter's selection, and both keep the submit button's count, its enabled
 * state and select_flag in step with it. Submitting sends the selected keys with group_id through
 * NoticeAddMemberTask, and loadAddUserSuccess hands RESULT_NOTICE_COUNT_CHANGED back to the
 * caller.
 */
package com.lanbevo.doctor.activity.contact.x.notice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevo.doctor.CustomSearchView;
import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.StateInjector;
import com.lanbevo.doctor.activity.contact.adapter.ListItemContactCheckAdapter;
import com.lanbevo.doctor.activity.contact.model.ListItemContact;
import com.lanbevo.doctor.activity.contact.x.notice.task.NoticeAddMemberTask;
import com.lanbevo.doctor.base.BaseLoadingActivity;
import com.lanbevo.doctor.base.net.RequestPagerBuilder;
import com.lanbevo.doctor.widget.LetterListView;
import com.lanrelor.rubik.doctor.R;

import icepick.State;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 添加Notice成员时使用
 */
public class NoticeListAddMemberActivity
        extends BaseLoadingActivity<ArrayList<ListItemContact>>
        implements CustomSearchView.OnSearchListener,
        LetterListView.OnLetterChangeListener,
        AdapterView.OnItemClickListener {

    @Bind(R.id.sllv)
    StickyListHeadersListView list_view;
    @Bind(R.id.btn_submit)
    Button submit;
    @Bind(R.id.btn_select)
    Button select;
    @Bind(R.id.tv_empty)
    TextView tv_empty;

    private CustomSearchView searchView;
    private ListItemContactCheckAdapter adapter;
    @Nullable
    @State String group_id;
    /**
     * 0 means the select button reads "select all", and 1 means "unselect all". It is saved
     * together with group_id; each load sets it back to 0, as the loaded rows come unchecked.
     */
    @State int select_flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_contact_check);
        // State is restored before initData, so a restored group_id is the one sent with the
        // request.
        StateInjector.restoreInstanceState(this, savedInstanceState);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        new HeaderView(this)
                .setTitle(R.string.contact_add_user);
        searchView = new CustomSearchView(this)
                .setGoneButton(true);
        // Submit starts at a count of 0 and disabled, because no row can be selected before any
        // data loads.
        submit.setText(getString(R.string.submit_number, 0));
        submit.setEnabled(false);

        list_view.setOnItemClickListener(this);
        list_view.setEmptyView(tv_empty);
    }

    private void initData() {
        new RequestPagerBuilder(this)
                .all()
                .api("D002011")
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
        // adapter.keys() supplies the keys of the checked rows, which are sent together with
        // group_id.
        new NoticeAddMemberTask(this, this)
                .setParams(adapter.keys(), group_id)
                .requestIndex();
    }

    @Override
    public boolean verify(String text) {
        // Every search text is accepted.
        return true;
    }

    @Override
    public void btn_search(String text) {
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemContact> t) {
        // An empty or null result disables the select button, and nothing in this class enables it
        // again on a later load.
        if (t == null || t.isEmpty()) {
            select.setEnabled(false);
        }
        // Each load replaces the adapter, and the search view is pointed at the new adapter's
        // filter, so searches run over the fresh rows.
        adapter = new ListItemContactCheckAdapter(this, t);
        select_flag = 0;
        list_view.setAdapter(adapter);
        searchView.setFilter(adapter.getFilter());
        // The hint shows the loaded count, or 0 for a null list.
        searchView.setHint(getString(R.string.contact_search_hint, t == null ? 0 : t.size()));
    }

    @Override
    public void onLetterChange(CharSequence letter, int position) {
        if (adapter != null && list_view != null) {
            int p = adapter.getIndex(letter);
            // Only a nonzero index from getIndex moves the list; an index of 0 leaves it where it
            // is.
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
        // With 5 rows, checking the fifth makes the count equal 5, so the button switches to
        // unselect-all and select_flag to 1. Unchecking one row then leaves 4, which matches
        // neither branch, so the flag stays 1 and the next select() press clears all rows.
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
        // select_flag decides the direction: 0 checks every row and 1 unchecks every row. The
        // submit count is then read back from the adapter, not assumed.
        if (select_flag == 0) {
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

    public void loadAddUserSuccess() {
        // This is the code that NoticeListActivity checks for in onActivityResult before it
        // reloads.
        setResult(NoticeListActivity.RESULT_NOTICE_COUNT_CHANGED);
        finish();
    }

}
