/*
 * Shows the contacts tab: a list that starts with five fixed shortcut rows, followed by contacts
 * fetched from API "D002001" through RequestPagerBuilder. A letter index bar and a search box work
 * on the list; the search box filters through the adapter. loadContact or a pull-to-refresh starts
 * the request, and onLoadFinish rebuilds items as the fixed rows plus the loaded rows and installs
 * a new adapter. Taps on rows 0–4 open fixed screens, taps on other rows fetch friend info, and
 * long presses offer deletion. current_positon carries the chosen row to onGetFriendInfo and
 * onDeleteFriend, and the @State fields are kept across state saves.
 */
package com.lanbevo.doctor.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanbevo.doctor.CustomSearchView;
import com.lanbevo.doctor.HeaderView;
import com.lanbevo.doctor.activity.contact.ContactDeptSearchActivity;
import com.lanbevo.doctor.activity.contact.ContactDetailActivity;
import com.lanbevo.doctor.activity.contact.ContactDoctorSearchActivity;
import com.lanbevo.doctor.activity.contact.ContactDutyListActivity;
import com.lanbevo.doctor.activity.contact.adapter.ListItemContactAdapter;
import com.lanbevo.doctor.activity.contact.model.ContactModel;
import com.lanbevo.doctor.activity.contact.model.ListItemContact;
import com.lanbevo.doctor.activity.contact.task.ContactUserDeleteTask;
import com.lanbevo.doctor.activity.contact.x.group.GroupListActivity;
import com.lanbevo.doctor.activity.contact.x.notice.NoticeListActivity;
import com.lanbevo.doctor.activity.user.task.GetFriendInfoTask;
import com.lanbevo.doctor.base.BaseLoadingFragment;
import com.lanbevo.doctor.base.db.MessagesDB;
import com.lanbevo.doctor.base.net.RequestPagerBuilder;
import com.lanbevo.doctor.dialog.EditDialog;
import com.lanbevo.doctor.utils.Toaster;
import com.lanbevo.doctor.utils.UserUtils;
import com.lanbevo.doctor.widget.LetterListView;
import com.lanbevo.doctor.widget.StickyHeaderFreshableListView;
import com.lanrelor.rubik.doctor.R;
import com.pelvofen.utils.ViewUtils;

import icepick.State;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ContactFragment extends BaseLoadingFragment<ArrayList<ListItemContact>>
        implements LetterListView.OnLetterChangeListener, CustomSearchView.OnSearchListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    @Bind(R.id.pbar_header)
    ProgressBar header_progress;
    @Bind(R.id.contact_list)
    StickyHeaderFreshableListView list_view;
    @Bind(R.id.ltlv_contact)
    LetterListView ltlv_contact;
    @Bind(R.id.tv_empty)
    TextView empty;

    private ListItemContactAdapter adapter;
    /**
     * Holds the fixed rows followed by the loaded contacts. It is built in initFixedItems and
     * refilled in place by onLoadFinish, so it stays null until onActivityCreated first runs.
     */
    private ArrayList<ListItemContact> items;
    private CustomSearchView searchView;
    @State
    int fixedSize;
    @State
    int current_positon;

    /**
     * The five shortcut rows, kept apart so onLoadFinish can put them back in front after clearing
     * items.
     */
    private ArrayList<ListItemContact> fixedItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_contact_fragment, container, false);
        // INVISIBLE, unlike GONE, keeps the hidden left button's space in the header layout.
        view.findViewById(R.id.ibtn_left_small).setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before loadContact, whose showProgress uses header_progress.
        ButterKnife.bind(this, view);
        new HeaderView(getActivity(), view)
                .setTitle(R.string.contact_title)
                .setRightBackgroud(R.drawable.btn_add_friend_selector);
        searchView = new CustomSearchView(getActivity(), view);
        searchView.setGoneButton(true)
                .setOnSearchListener(this);
        // The request starts here, before onActivityCreated builds items. onLoadFinish clears and
        // refills items and fixedItems, so it relies on both existing by the time results arrive.
        loadContact();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // items survives when only the view is recreated, so the fixed rows and the first adapter
        // are built once per fragment instance.
        if (items == null) {
            initFixedItems();
            adapter = new ListItemContactAdapter(getActivity(), items);
        }
        // initView runs every time, attaching the adapter and listeners to the current views.
        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so a delete or add reported by any launched screen,
        // whether from request 111 or 1000, reloads the list.
        if (resultCode == ContactDetailActivity.RESULT_DELETE_FRIEND || resultCode == ContactDetailActivity.RESULT_ADD_FRIEND) {
            loadContact();
        }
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

    private void initView() {
        // On a fresh fragment items holds only the five fixed rows, so the hint shows 5 - 5 = 0
        // contacts until onLoadFinish updates it.
        searchView.setHint(getActivity()
                .getString(R.string.contact_search_hint, items.size() - fixedSize));
        list_view.setAdapter(adapter);
        // The search box filters through this adapter's filter, so the filter must be set again
        // whenever the adapter is replaced, as onLoadFinish does.
        searchView.setFilter(adapter.getFilter());
        list_view.setOnItemClickListener(this);
        ltlv_contact.setLetterChangeListener(this);
        list_view.setOnItemLongClickListener(this);
        list_view.setEmptyView(empty);
        list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<StickyListHeadersListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
                // Sends the same request as loadContact but does not show header_progress;
                // onLoadFinish ends the pull-to-refresh indicator.
                new RequestPagerBuilder(getActivity(), ContactFragment.this)
                        .all()
                        .api("D002001")
                        .setParse("list", ListItemContact.class)
                        .requestIndex();
            }
        });
    }

    @OnClick(R.id.ibtn_right_small)
    public void addFriend() {
        // This launch passes flag 1 and waits for a result under request 111. Row 2 opens the same
        // screen with flag 0 and expects no result.
        Intent intent = new Intent(getActivity(), ContactDoctorSearchActivity.class).
                putExtra("flag", 1);
        startActivityForResult(intent, 111);
    }


    private void loadContact() {
        // The bar stays visible until dismiss hides it.
        showProgress(true);
        new RequestPagerBuilder(getActivity(), this)
                .all()
                .api("D002001")
                .setParse("list", ListItemContact.class)
                .requestIndex();
    }

    /**
     * Builds the shortcut rows in display order, matching positions 0–4 in onItemClick. Rows 0–1
     * share key "$" and one section title, and rows 2–4 share "*" and another.
     */
    private void initFixedItems() {
        items = new ArrayList<>();
        fixedItems = new ArrayList<>();
        ListItemContact item = new ListItemContact(R.drawable.ico_contact_notice,
                getActivity().getString(R.string.contact_list_notice),
                "$", getActivity().getString(R.string.contact_list_d_title));
        fixedItems.add(item);
        item = new ListItemContact(R.drawable.ico_contact_discuss,
                getActivity().getString(R.string.contact_list_discuss),
                "$", getActivity().getString(R.string.contact_list_d_title));
        fixedItems.add(item);
        item = new ListItemContact(R.drawable.ico_contact_worker_tel,
                getActivity().getString(R.string.contact_list_worker_tel),
                "*", getActivity().getString(R.string.contact_list_tel_title));
        fixedItems.add(item);
        item = new ListItemContact(R.drawable.ico_contact_dept_tel,
                getActivity().getString(R.string.contact_list_dept_tel),
                "*", getActivity().getString(R.string.contact_list_tel_title));
        fixedItems.add(item);
        item = new ListItemContact(R.drawable.ico_contact_duty_tel,
                getActivity().getString(R.string.contact_list_duty_tel),
                "*", getActivity().getString(R.string.contact_list_tel_title));
        fixedItems.add(item);
        // fixedSize becomes 5. onItemClick and onItemLongClick test positions 0–4 directly, so
        // their checks must change along with this list.
        fixedSize = fixedItems.size();
        items.addAll(fixedItems);
    }

    @Override
    public void onLetterChange(CharSequence letter, int position) {
        if (adapter == null || list_view == null) return;
        // getIndex maps the letter to a list position; a result of 0 leaves the selection
        // unchanged, and the position argument is not used.
        int index = adapter.getIndex(letter);
        if (index == 0) {
            return;
        }
        list_view.setSelection(index);
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemContact> t) {
        // Refilled in place so the fixed rows stay first. For example, 12 loaded contacts leave
        // items with 5 + 12 = 17 entries.
        items.clear();
        items.addAll(fixedItems);
        items.addAll(t);

        // Only a pull-to-refresh leaves the list refreshing; after a plain loadContact this step
        // is skipped.
        if (list_view.isRefreshing()) {
            list_view.onRefreshComplete();
        }
        // A new adapter over items replaces the old one, which is why the search box is given the
        // new adapter's filter below.
        adapter = new ListItemContactAdapter(getActivity(), items);
        list_view.setAdapter(adapter);
        // Uses t.size(), the same count that initView gets as items.size() - fixedSize.
        searchView.setHint(getActivity().getString(R.string.contact_search_hint, t.size()));
        searchView.setFilter(adapter.getFilter());
        adapter.notifyDataSetChanged();
    }

    public void onGetFriendInfo(ContactModel model) {
        if (model != null) {
            // Any state other than "2" shows the not-friend message and reloads the list; a null
            // model does nothing.
            if (!"2".equals(model.state)) {
                Toaster.showLong(getActivity(), R.string.contact_not_friend);
                loadContact();
            } else {
                // Reads the row at current_positon, which onItemClick set before starting
                // GetFriendInfoTask.
                ListItemContact doctor = adapter.getItem(current_positon);
                Intent intent = new Intent(getActivity(), ContactDetailActivity.class);
                intent.putExtra("id", doctor.doctor_id);
                startActivityForResult(intent, 1000);
            }
        }
    }

    public void onDeleteFriend() {
        // current_positon was set by the long press that opened the delete dialog. The row's
        // discuss_id, the hospital code and the login name go to MessagesDB.DeleteNewsById, and
        // then the list reloads.
        ListItemContact contact = adapter.getItem(current_positon);
        MessagesDB.DeleteNewsById(getActivity(), UserUtils.getHospitalCode(),
                UserUtils.getLogin_name(), contact.discuss_id);
        loadContact();
    }

    /**
     * Search runs through the adapter filter set on the search view, so these two callbacks do
     * nothing and verify always returns false.
     */
    @Override
    public void btn_search(String text) {

    }

    @Override
    public boolean verify(String text) {
        return false;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        current_positon = position;
        // Long presses on rows 0–4 do nothing unless isSearching(). The event is consumed either
        // way.
        if (adapter.isSearching() || position > 4) {
            // contact is captured as final, so the dialog callback deletes this row even if
            // current_positon changes before confirmation.
            final ListItemContact contact = adapter.getItem(current_positon);
            EditDialog editDialog = new EditDialog(getActivity());
            editDialog.setTitle(R.string.contact_friends_delete_title);
            editDialog.setDialogEditListener(new EditDialog.OnDialogEditListener() {

                @Override
                public void text(EditDialog dialog, String text) {
                    // Any text entered in the dialog is ignored; only contact.scy_user_id goes to
                    // the delete task.
                    new ContactUserDeleteTask(getActivity(), ContactFragment.this).setParams(contact.scy_user_id)
                            .requestIndex();
                }

                @Override
                public boolean valid(String text) {
                    return false;
                }
            });
            editDialog.setMessage(getString(R.string.contact_friends_delete, contact.name));
            editDialog.setText(null);
            editDialog.show();
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // model is used only for its doctor_id, on the friend-info paths.
        ListItemContact model = (ListItemContact) list_view.getItemAtPosition(position);
        // While isSearching() is true, every row, including 0–4, is treated as a friend.
        if (adapter.isSearching()) {
            current_positon = position;
            new GetFriendInfoTask(getActivity(), this).setParams(model.doctor_id)
                    .request();
        } else {
            // Positions 0–4 follow the order of fixedItems: NoticeListActivity, GroupListActivity,
            // ContactDoctorSearchActivity with flag 0, ContactDeptSearchActivity and
            // ContactDutyListActivity. None of these waits for a result.
            switch (position) {
                case 0:
                    startActivity(new Intent(getActivity(), NoticeListActivity.class));
                    break;
                case 1:
                    startActivity(new Intent(getActivity(), GroupListActivity.class));
                    break;
                case 2:
                    startActivity(new Intent(getActivity(), ContactDoctorSearchActivity.class).
                            putExtra("flag", 0));
                    break;
                case 3:
                    startActivity(new Intent(getActivity(), ContactDeptSearchActivity.class));
                    break;
                case 4:
                    startActivity(new Intent(getActivity(), ContactDutyListActivity.class));
                    break;
                default:
                    // Any later row is a loaded contact. Its position is saved and
                    // GetFriendInfoTask is asked about its doctor_id, and onGetFriendInfo then
                    // decides whether the detail screen opens.
                    current_positon = position;
                    new GetFriendInfoTask(getActivity(), this).setParams(model.doctor_id)
                            .request();
            }
        }
    }
}
