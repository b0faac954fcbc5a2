/*
 * Lets the user name a new group and check its members from a letter-indexed contact list, then
 * sends both to create the group. onCreate restores select_flag, binds views and requests all
 * contacts. onLoadFinish then builds the adapter that the search filter, the letter index and the
 * click handlers all use. Row clicks and the select toggle keep the submit button's count and
 * enabled state tied to the adapter's selection count. submit checks the name length before
 * GroupCreateTask runs, and loadCreateSuccess hands RESULT_COUNT_CHANGED back to the group list.
 */
package com.lanbevo.doctor.activity.contact.x.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbevo.doctor.CustomSearchView;
import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.StateInjector;
import com.lanbevo.doctor.activity.contact.adapter.ListItemContactCheckAdapter;
import com.lanbevo.doctor.activity.contact.model.ListItemContact;
import com.lanbevo.doctor.activity.contact.x.group.task.GroupCreateTask;
import com.lanbevo.doctor.base.BaseLoadingActivity;
import com.lanbevo.doctor.base.net.RequestPagerBuilder;
import com.lanbevo.doctor.utils.Toaster;
import com.lanbevo.doctor.widget.LetterListView;
import com.lanrelor.rubik.doctor.R;
import com.pelvofen.utils.ViewUtils;

import icepick.State;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class GroupCreateActivity extends BaseLoadingActivity<ArrayList<ListItemContact>> implements
        CustomSearchView.OnSearchListener,
        LetterListView.OnLetterChangeListener, AdapterView.OnItemClickListener {

    @Bind(R.id.tv_empty)
    TextView tv_empty;
    @Bind(R.id.edtv_contact_group_name)
    EditText name;
    @Bind(R.id.sllv)
    StickyListHeadersListView list_view;
    @Bind(R.id.btn_submit)
    Button submit;
    @Bind(R.id.btn_select)
    Button select;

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
        // Restores select_flag before the views are bound and the contacts are requested.
        StateInjector.restoreInstanceState(this, savedInstanceState);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        new HeaderView(this).setTitle(R.string.contact_group_notice_add);
        searchView = new CustomSearchView(this).setGoneButton(true);
        submit.setText(getString(R.string.submit_number, 0));
        submit.setEnabled(false);
        list_view.setOnItemClickListener(this);
        // tv_empty is shown in place of the list while the adapter has no rows.
        list_view.setEmptyView(tv_empty);
        ViewUtils.setGone(name, false);
    }

    private void initData() {
        // Unlike the add-member screen, this request carries no group id; its "list" field is
        // parsed into ListItemContact rows.
        new RequestPagerBuilder(this).all().api("D002001")
                .setParse("list", ListItemContact.class).requestIndex();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateInjector.saveInstanceState(this, outState);
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        String group_name = name.getText().toString().trim();
        // The trimmed name must be 1 to 15 characters long. For example, "   " trims to empty and
        // a 16-character name is rejected; each case shows a toast and sends no request.
        if (TextUtils.isEmpty(group_name) || group_name.length() >= 16) {
            Toaster.show(this, R.string.contact_notice_edit_valid);
            return;
        }
        // Sends the checked contacts' keys with the name. Submit is only enabled after a row has
        // been checked, so the adapter already exists here.
        new GroupCreateTask(this, this).setParams(adapter.keys(), group_name).requestIndex();
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemContact> t) {
        // A null or empty result disables the select toggle because there is nothing to check, and
        // the search hint then shows 0.
        if (t == null || t.isEmpty()) {
            select.setEnabled(false);
        }
        adapter = new ListItemContactCheckAdapter(this, t);
        // The new adapter starts with nothing checked, so the toggle goes back to select-all mode.
        select_flag = 0;
        list_view.setAdapter(adapter);
        searchView.setFilter(adapter.getFilter());
        searchView.setHint(getString(R.string.contact_search_hint, t == null ? 0 : t.size()));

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
        if (adapter == null || list_view == null) {
            return;
        }
        // An index of 0 is never scrolled to, so only letters past the first section move the
        // list.
        int i = adapter.getIndex(text);
        if (i != 0) {
            list_view.setSelection(i);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter flips the clicked row, and the submit label then shows the new count. For
        // example, two checked rows give submit_number with 2 and an enabled button.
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
        // Ignored until a load has built the adapter.
        if (adapter != null) {
            int count;
            // Flag 0 checks every row and switches to clear mode; flag 1 clears every row and
            // switches to select mode. Either way submit follows the new count, so select-all on
            // an empty adapter still leaves it disabled at 0.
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
            } else {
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
    }

    /**
     * After a successful create, returns RESULT_COUNT_CHANGED so that the group list clears its
     * items, then closes the screen.
     */
    public void loadCreateSuccess() {
        setResult(GroupListActivity.RESULT_COUNT_CHANGED);
        finish();
    }
}
