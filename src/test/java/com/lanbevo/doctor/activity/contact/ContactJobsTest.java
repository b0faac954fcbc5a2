/*
 * Drives the contacts tab, and the screens it opens, through real clicks, touches and typed text.
 * The stub server's contact state is seeded before each scenario and read back after it. Most
 * tests start at contacts(n), which logs in, switches tab and waits for the list. The helpers
 * click views and take the intent each click started from the application's shadow, so every
 * started activity is consumed once and in order. App.until waits out asynchronous loads, and
 * timed looper idling is used where views need layout or posted work to run.
 */
package com.lanbevo.doctor.activity.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbevo.doctor.App;
import com.lanbevo.doctor.activity.contact.model.ListItemContact;
import com.lanbevo.doctor.activity.contact.model.ListItemSearchDoctor;
import com.lanbevo.doctor.activity.home.ContactFragment;
import com.lanbevo.doctor.activity.home.HomeActivity;
import com.lanbevo.doctor.activity.news.NewsSystemAddFriendCheckActivity;
import com.lanbevo.doctor.base.db.MessagesDB;
import com.lanbevo.doctor.utils.UserUtils;
import com.lanbevo.doctor.widget.StickyHeaderFreshableListView;
import com.lanrelor.rubik.doctor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The contact jobs, each from its start: the contacts tab of the home screen, logged in as zhangwei (user 1). */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {

    /**
     * As a JUnit rule it wraps each test; the tests seed and read its state through server.server.
     */
    @Rule
    public App.Server server = new App.Server();

    /** Logs in and opens the contacts tab; waits until it shows the five fixed rows and the given number of friends. */
    private ContactFragment contacts(int friends) throws Exception {
        HomeActivity home = App.next(App.login("zhangwei", "abc123"), HomeActivity.class);
        home.findViewById(R.id.activity_2).performClick();
        // The checks run in this order because tab(home) is null until the fragment is added, and
        // its view is null until it is created. The count is the five fixed rows plus one row per
        // friend, so two friends give 7.
        App.until(() -> tab(home) != null && tab(home).getView() != null && list(tab(home)).getCount() == 5 + friends);
        return tab(home);
    }

    private static ContactFragment tab(HomeActivity home) {
        // Gives null until the home activity has added the fragment under this tag.
        return (ContactFragment) home.getSupportFragmentManager().findFragmentByTag("ContactFragment");
    }

    private static StickyListHeadersListView list(ContactFragment tab) {
        // The sticky list is taken as child 1 of the refreshable container, so every lookup here
        // depends on that layout.
        return (StickyListHeadersListView) ((StickyHeaderFreshableListView) tab.getView()
                .findViewById(R.id.contact_list)).getChildAt(1);
    }

    @Test
    public void friendsListUnderLettersFiltersAndReloads() throws Exception {
        // Friends are added out of alphabetical order, so the rows at 5 and 6 show that the list
        // sorts by letter rather than by the order friends were added.
        server.server.contacts.befriend("1", "3");
        server.server.contacts.befriend("1", "2");
        ContactFragment tab = contacts(2);
        StickyListHeadersListView list = list(tab);
        // The search hint is formatted with the friend count, 2 here.
        assertEquals(tab.getString(R.string.contact_search_hint, 2),
                ((EditText) tab.getView().findViewById(R.id.edtv_search)).getHint().toString());
        assertEquals("李娜", ((ListItemContact) list.getItemAtPosition(5)).name);
        assertEquals("王芳", ((ListItemContact) list.getItemAtPosition(6)).name);
        // Asks the adapter for the header of row 6, the header of 王芳's section.
        assertEquals("W", ((TextView) list.getAdapter().getHeaderView(6, null, list)).getText().toString());
        View letters = tab.getView().findViewById(R.id.ltlv_contact);
        // The letter bar is split into 27 equal slots, and 23.5/27 of its height is the middle of
        // slot 23, counting from 0. The touch should scroll the list so its first visible row is
        // no longer 0.
        drag(letters, letters.getHeight() * 23.5f / 27, 0);
        // Idles 100 ms of looper time so the scroll posted by the touch is applied before the
        // position is read.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertTrue(list.getFirstVisiblePosition() > 0);
        // The third friend exists only on the server until the list reloads.
        server.server.contacts.befriend("1", "4");
        View pull = tab.getView().findViewById(R.id.contact_list);
        // Pulls down 300 px from y 10 while the list is scrolled away from the top, so the pull
        // must not start a refresh.
        drag(pull, 10, 300);
        assertFalse(((StickyHeaderFreshableListView) pull).isRefreshing());
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        // Back at the top, the same pull does refresh, and the reload brings three friends: 5 + 3
        // = 8 rows.
        drag(pull, 10, 300);
        App.until(() -> list.getCount() == 8);
        ((EditText) tab.getView().findViewById(R.id.edtv_search)).setText("王");
        // The filtered list holds only matching friends, without the five fixed rows.
        App.until(() -> list.getCount() == 1 && "王芳".equals(((ListItemContact) list.getItemAtPosition(0)).name));
    }

    @Test
    public void topLetterJumpsToFriendsWithoutALetter() throws Exception {
        // User 3's letter is blanked on the server. That 王芳 is then at row 5, ahead of 李娜, shows
        // the section without a letter comes first.
        server.server.doctor("user_id", "3").put("first_letter", "");
        server.server.contacts.befriend("1", "2");
        server.server.contacts.befriend("1", "3");
        ContactFragment tab = contacts(2);
        StickyListHeadersListView list = list(tab);
        assertEquals("王芳", ((ListItemContact) list.getItemAtPosition(5)).name);
        View letters = tab.getView().findViewById(R.id.ltlv_contact);
        // 0.5/27 of the bar's height is the middle of the top slot, the one for friends without a
        // letter.
        drag(letters, letters.getHeight() * 0.5f / 27, 0);
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertTrue(list.getFirstVisiblePosition() > 0);
    }

    @Test
    public void friendOpensCardOthersToastAndReload() throws Exception {
        server.server.contacts.befriend("1", "2");
        server.server.contacts.befriend("1", "3");
        ContactFragment tab = contacts(2);
        StickyListHeadersListView list = list(tab);
        // Position 5 is the first friend row, 李娜, right after the five fixed rows.
        list.getWrappedList().performItemClick(null, 5, 0);
        App.until(() -> shadowOf(tab.getActivity()).peekNextStartedActivity() != null);
        assertEquals("102", App.next(tab.getActivity(), ContactDetailActivity.class).getIntent().getStringExtra("id"));
        // The friendship is removed on the server only; its key is the two user ids joined with a
        // bar. The client still shows 王芳 at row 6.
        server.server.contacts.friendships.remove("1|3");
        list.getWrappedList().performItemClick(null, 6, 0);
        // Instead of opening a card, the click is expected to give a toast and a reload that
        // leaves the 5 fixed rows plus 李娜.
        App.until(() -> list.getCount() == 6);
        assertEquals(tab.getString(R.string.contact_not_friend), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressDeletesFriendAndTheirChat() throws Exception {
        server.server.contacts.befriend("1", "2");
        // The chat id the stub server uses for this pair; it is stored locally below so the delete
        // can be seen to clear it.
        String chat = server.server.contacts.chatId("1", "2");
        ContactFragment tab = contacts(1);
        // Stores a local message row of type 1 under that chat id for the logged-in user.
        local(chat, "1", null);
        ListView rows = list(tab).getWrappedList();
        // Calls the long-click listener directly with the view of row 5, the only friend.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(5), 5, 0);
        confirm();
        App.until(() -> list(tab).getCount() == 5);
        assertFalse(server.server.contacts.areFriends("1", "2"));
        // The local message for that chat is gone, as well as the server friendship.
        assertTrue(MessagesDB.queryNewsById(tab.getActivity(), UserUtils.getHospitalCode(), UserUtils.getLogin_name(),
                chat).isEmpty());
    }

    @Test
    public void cardCallsTextsChatsDeletesAddsAndInvites() throws Exception {
        server.server.contacts.befriend("1", "2");
        String chat = server.server.contacts.chatId("1", "2");
        // Only logs in here; the card is built directly rather than reached through the tab.
        App.login("zhangwei", "abc123");
        ContactDetailActivity card = card("102");
        // text joins login, name, department, desk phone and mobile with single spaces.
        assertEquals("D0102 李娜 儿科 6002 13800000002", text(card, R.id.tv_login, R.id.tv_name, R.id.tv_dept, R.id.tv_tel,
                R.id.tv_mobile));
        assertTrue(shown(card, R.id.ibtn_send) && !shown(card, R.id.tv_register));
        // The call button dials the mobile number, while the SMS button texts the desk phone.
        assertEquals("tel:13800000002", click(card, R.id.ibtn_mobile_call).getDataString());
        assertEquals("smsto:6002", click(card, R.id.ibtn_tel_sms).getDataString());
        // For a friend, the send button opens a chat carrying the pair's chat id.
        assertEquals(chat, click(card, R.id.ibtn_send).getStringExtra("discuss_id"));
        click(card, R.id.ibtn_add_delete);
        confirm();
        App.until(card::isFinishing);
        // Deleting from the card confirms, finishes, and reports RESULT_DELETE_FRIEND to whoever
        // started the card.
        assertEquals(ContactDetailActivity.RESULT_DELETE_FRIEND, shadowOf(card).getResultCode());
        assertFalse(server.server.contacts.areFriends("1", "2"));

        card = card("104");
        // User 4 is not a friend, so adding is offered and chatting is not; the desk-phone call
        // button is also disabled.
        assertTrue(shown(card, R.id.ibtn_add_delete) && !shown(card, R.id.ibtn_send));
        assertFalse(card.findViewById(R.id.ibtn_tel_call).isEnabled());
        click(card, R.id.ibtn_add_delete);
        // The add request reaches the server asynchronously, so the test waits for it before
        // reading its receiver.
        App.until(() -> !server.server.contacts.requests.isEmpty());
        assertEquals("4", server.server.contacts.requests.get(0).getString("to"));

        card = card("105");
        // For 105 the card offers an invitation instead of adding. The SMS goes to the desk phone
        // and its text names the logged-in user.
        assertTrue(shown(card, R.id.tv_register) && !shown(card, R.id.ibtn_add_delete));
        Intent invite = click(card, R.id.tv_register);
        assertEquals("smsto:6005", invite.getDataString());
        assertTrue(invite.getStringExtra("sms_body").contains("张伟"));
    }

    @Test
    public void findColleaguesInviteAddOpenOrAnswer() throws Exception {
        server.server.contacts.befriend("1", "2");
        // User 3 has a pending request to user 1, and its message id is what the add button should
        // open later.
        String asked = server.server.contacts.ask("3", "1").getString("message_id");
        ContactFragment tab = contacts(1);
        // Stores that request locally as type 4 with status 0. The test then expects 王芳's add
        // button to open it rather than send a new request.
        local(asked, "4", "0");
        tab.getView().findViewById(R.id.ibtn_right_small).performClick();
        ContactDoctorSearchActivity search = App.next(tab.getActivity(), ContactDoctorSearchActivity.class);
        ListView rows = search.findViewById(R.id.lv);
        App.until(() -> rows.getCount() == 3);
        // The first row is a label row whose name is the maybe-know string, followed by the two
        // suggested colleagues.
        assertEquals(search.getString(R.string.contact_list_maybe_know) + " 王芳 刘洋", names(rows));
        // Adding 刘洋, row 2, records an invitation rather than a request.
        row(rows, 2).findViewById(R.id.btn_add).performClick();
        App.until(() -> server.server.contacts.invitations.size() == 1);
        row(rows, 1).findViewById(R.id.btn_add).performClick();
        // Adding 王芳, row 1, opens the check screen for her own pending request.
        assertEquals(asked, App.next(search, NewsSystemAddFriendCheckActivity.class).getIntent().getStringExtra("message_id"));

        searchFor(search, "陈");
        App.until(() -> "陈静".equals(names(rows)));
        row(rows, 0).findViewById(R.id.btn_add).performClick();
        // After adding 陈静, requests hold two entries: the one seeded from user 3 and this one.
        App.until(() -> server.server.contacts.requests.size() == 2);
        searchFor(search, "李");
        App.until(() -> "李娜".equals(names(rows)));
        // Tapping the row itself, not its button, opens 李娜's card, id 102.
        rows.performItemClick(row(rows, 0), 0, 0);
        assertEquals("102", App.next(search, ContactDetailActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void departmentAndDutyPhonesCallAndSave() throws Exception {
        ContactFragment tab = contacts(0);
        // Fixed row 3 opens the department search and fixed row 4 the duty list.
        list(tab).getWrappedList().performItemClick(null, 3, 0);
        ContactDeptSearchActivity depts = App.next(tab.getActivity(), ContactDeptSearchActivity.class);
        ListView rows = depts.findViewById(R.id.lv);
        searchFor(depts, "心内");
        App.until(() -> rows.getCount() == 1);
        View row = row(rows, 0);
        // Tapping the title expands the card, so its call and save buttons can be clicked.
        row.findViewById(R.id.activity_expandablelistitem_card_title).performClick();
        assertEquals("tel:8301", click(row, R.id.dctv_call).getDataString());
        // Saving builds an insert-contact intent with the department's outside number, while the
        // call button dialled the short extension.
        Intent save = click(row, R.id.dctv_store);
        assertEquals(Intent.ACTION_INSERT, save.getAction());
        assertEquals("010-66000301", save.getStringExtra(ContactsContract.Intents.Insert.PHONE));

        list(tab).getWrappedList().performItemClick(null, 4, 0);
        ContactDutyListActivity duty = App.next(tab.getActivity(), ContactDutyListActivity.class);
        ListView dutyRows = duty.findViewById(R.id.lv);
        App.until(() -> dutyRows.getCount() == 2);
        ((EditText) duty.findViewById(R.id.edtv_search)).setText("急诊");
        App.until(() -> dutyRows.getCount() == 1);
        row = row(dutyRows, 0);
        row.findViewById(R.id.activity_expandablelistitem_card_title).performClick();
        // Duty cards have two call buttons: one dials the short number, the other the full number.
        assertEquals("tel:8120", click(row, R.id.dctv_call_in).getDataString());
        assertEquals("tel:010-66000120", click(row, R.id.dctv_call).getDataString());
    }

    /** Clicks the view and gives the intent this started, if any. */
    private static Intent click(View root, int id) {
        root.findViewById(id).performClick();
        // Runs posted work first, so handlers that start an activity after a post have done so.
        // getNextStartedActivity then takes the intent off the queue, so each start is returned
        // once, and null is returned when there is none.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent click(Activity activity, int id) {
        // Searches from the decor view, so any view in the window can be clicked.
        return click(activity.getWindow().getDecorView(), id);
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void searchFor(Activity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.edtv_search)).setText(keyword);
        // The intent click gives back is dropped, because the search only reloads the list.
        click(activity, R.id.btn_search);
    }

    private static String names(ListView rows) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rows.getCount(); i++) {
            // Joins the item names with single spaces, so the label row's text leads the string.
            s.append(i > 0 ? " " : "").append(((ListItemSearchDoctor) rows.getItemAtPosition(i)).name);
        }
        return s.toString();
    }

    /** The row's view, once the list has laid it out. */
    private static View row(ListView rows, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        // Child views cover only the visible rows, so the position is shifted by the first visible
        // one; an off-screen position gives null.
        return rows.getChildAt(position - rows.getFirstVisiblePosition());
    }

    /** The contact card of the doctor, once loaded. */
    private static ContactDetailActivity card(String doctorId) throws Exception {
        ContactDetailActivity card = Robolectric.buildActivity(ContactDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactDetailActivity.class).putExtra("id", doctorId))
                .setup().get();
        // The name field fills only when the doctor's details arrive, so a non-empty name marks
        // the card as loaded.
        App.until(() -> ((TextView) card.findViewById(R.id.tv_name)).length() > 0);
        return card;
    }


    static String text(Activity activity, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(s.length() > 0 ? " " : "").append(((TextView) activity.findViewById(id)).getText());
        }
        return s.toString();
    }

    /** Confirms the dialog shown, once it is on the screen (ButterKnife's click debouncing needs it attached). */
    static void confirm() {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_edit_submit).performClick();
    }

    /** A row of the local message box, as the news sync stores it. */
    static void local(String id, String type, String msgStatus) {
        MessagesDB m = new MessagesDB();
        // Both key columns are set on the row and passed again to createUpdate. They use the
        // logged-in user's values, so later queries for that user find the row.
        m.hospital_code = UserUtils.getHospitalCode();
        m.login_name = UserUtils.getLogin_name();
        m.id = id;
        m.type = type;
        m.msg_status = msgStatus;
        MessagesDB.createUpdate(RuntimeEnvironment.getApplication(), m.hospital_code, m.login_name, m);
    }

    /** A touch that goes down at y and moves by dy before it lifts. */
    private static void drag(View view, float y, float dy) {
        long t = SystemClock.uptimeMillis();
        // The y of each event: down at y, then halfway, then at y + dy, then up there. For
        // example, y 10 and dy 300 give 10, 160, 310, 310.
        float[] at = {y, y + dy / 2, y + dy, y + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < at.length; i++) {
            // Events are 50 ms apart in event time and all at x 10, so a dy of 0 is a press held
            // in one place.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 10, at[i], 0));
        }
    }
}
