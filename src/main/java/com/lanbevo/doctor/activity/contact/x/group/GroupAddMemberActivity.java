/*
 * Shows a checkable, letter-indexed contact list for one group and sends the checked contacts to
 * be added to it. On create it restores saved state, binds views and requests the contacts with
 * the group id. onLoadFinish then builds the adapter that the search view filters and that every
 * click handler reads. Row clicks and the select button keep the submit button's count and enabled
 * state tied to the adapter's selection count. select_flag records which way the toggle goes next,
 * and loadAddUserSuccess returns a result to the group list.
 */
package com.lanbevo.doctor.activity.contact.x.group;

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
import com.lanbevo.doctor.activity.contact.x.group.task.GroupAddMemberTask;
import com.lanbevo.doctor.base.BaseLoadingActivity;
import com.lanbevo.doctor.base.net.RequestPagerBuilder;
import com.lanbevo.doctor.widget.LetterListView;
import com.lanrelor.rubik.doctor.R;

import icepick.State;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class GroupAddMemberActivity extends BaseLoadingActivity<ArrayList<ListItemContact>> implements
        CustomSearchView.OnSearchListener,
        LetterListView.OnLetterChangeListener, AdapterView.OnItemClickListener {

    @Bind(R.id.sllv)
    StickyListHeadersListView list_view;
    @Bind(R.id.btn_submit)
    Button submit;
    @Bind(R.id.btn_select)
    Button select;

    @Nullable
    @State
    String id;


    /**
     * 0 means the next press of the select button selects every row; 1 means it clears them. Each
     * load sets it back to 0, as the loaded rows come unchecked.
     */
    @State
    int select_flag = 0;


    private CustomSearchView searchView;
    private ListItemContactCheckAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_contact_check);
        // State is restored before initData runs, so a recreated screen sends its request with the
        // saved id.
        StateInjector.restoreInstanceState(this, savedInstanceState);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        new HeaderView(this).setTitle(R.string.contact_group_users_add);
        searchView = new CustomSearchView(this).setGoneButton(true);
        submit.setText(getString(R.string.submit_number, 0));
        submit.setEnabled(false);
        list_view.setOnItemClickListener(this);
    }

    private void initData() {
        // Sends the D002022 request with the group id as discuss_id and parses its "list" field
        // into ListItemContact rows.
        new RequestPagerBuilder(this).all().api("D002022")
                .param("discuss_id", id).setParse("list", ListItemContact.class).requestIndex();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateInjector.saveInstanceState(this, outState);
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        // Sends the adapter's selected keys with the group id. Submit is only enabled after a row
        // has been checked, and that needs the adapter that onLoadFinish builds.
        new GroupAddMemberTask(this, this).setParams(adapter.keys(), id).requestIndex();
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemContact> t) {
        adapter = new ListItemContactCheckAdapter(this, t);
        // A fresh adapter has nothing checked, so the toggle goes back to select-all mode to
        // match.
        select_flag = 0;
        list_view.setAdapter(adapter);
        searchView.setFilter(adapter.getFilter());
        searchView.setHint(getString(R.string.contact_search_hint, t.size()));
    }

    @Override
    public void btn_search(String keys) {

    }

    @Override
    public boolean verify(String key) {
        return true;
    }

    @Override
    public void onLetterChange(CharSequence text, int position) {
        // Letter touches can arrive before the first load or after the views are unbound, so both
        // are checked first.
        if (adapter == null || list_view == null) {
            return;
        }
        int i = adapter.getIndex(text);
        // An index of 0 leaves the list where it is, so only letters past the first section scroll
        // it.
        if (i != 0) {
            list_view.setSelection(i);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter toggles the clicked row, and the count read back afterwards drives the
        // submit button. For example, 3 checked rows show submit_number with 3 and enable the
        // button, while 0 disables it.
        adapter.select(position, view);
        int count = adapter.selectCount();
        if (count > 0) {
            submit.setText(getString(R.string.submit_number, count));
            submit.setEnabled(true);
        } else {
            submit.setEnabled(false);
            submit.setText(getString(R.string.submit_number, 0));
        }
        // Only a full or empty selection changes the toggle text and select_flag. A partial
        // selection keeps the old ones.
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
        // Does nothing before the first load. With select_flag 0 it checks every row and switches
        // to clear mode; otherwise it clears every row and switches back. Either way it then sets
        // the submit button from the new count, so on an empty list select-all still leaves submit
        // disabled at 0.
        if (adapter != null) {
            int count;
            if (select_flag == 0) {
                select_flag = 1;
                adapter.selectAll();
                select.setText(R.string.unselect_all);
                count = adapter.selectCount();
                if (count > 0) {
                    submit.setText(getString(R.string.submit_number, count));
                    submit.setEnabled(true);
                } else {
                    submit.setEnabled(false);
                    submit.setText(getString(R.string.submit_number, 0));
                }
                return;
            }
            select_flag = 0;
            adapter.unSelectAll();
            select.setText(R.string.select_all);
            count = adapter.selectCount();
            if (count > 0) {
                submit.setText(getString(R.string.submit_number, count));
                submit.setEnabled(true);
            } else {
                submit.setEnabled(false);
                submit.setText(getString(R.string.submit_number, 0));
            }
        }
    }

    /**
     * On a successful add, returns RESULT_COUNT_CHANGED so that GroupListActivity clears its
     * items, then closes the screen.
     */
    public void loadAddUserSuccess() {
        setResult(GroupListActivity.RESULT_COUNT_CHANGED);
        finish();
    }

}
