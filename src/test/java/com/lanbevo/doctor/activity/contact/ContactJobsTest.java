package com.lanbevo.doctor.activity.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbevo.doctor.App;
import com.lanbevo.doctor.activity.contact.model.ListItemContact;
import com.lanbevo.doctor.activity.home.ContactFragment;
import com.lanbevo.doctor.activity.home.HomeActivity;
import com.lanbevo.doctor.base.db.MessagesDB;
import com.lanbevo.doctor.utils.UserUtils;
import com.lanbevo.doctor.widget.StickyHeaderFreshableListView;
import com.lanrelor.rubik.doctor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The contact jobs, each from its start: the contacts tab of the home screen, logged in as zhangwei (user 1). */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {

    @Rule
    public App.Server server = new App.Server();

    /** Logs in and opens the contacts tab; waits until it shows the five fixed rows and the given number of friends. */
    private ContactFragment contacts(final int friends) throws Exception {
        final HomeActivity home = App.next(App.login("zhangwei", "abc123"), HomeActivity.class);
        home.findViewById(R.id.activity_2).performClick();
        App.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ContactFragment tab = tab(home);
                return tab != null && tab.getView() != null && list(tab).getCount() == 5 + friends;
            }
        });
        return tab(home);
    }

    private static ContactFragment tab(HomeActivity home) {
        return (ContactFragment) home.getSupportFragmentManager().findFragmentByTag("ContactFragment");
    }

    private static StickyListHeadersListView list(ContactFragment tab) {
        return (StickyListHeadersListView) ((StickyHeaderFreshableListView) tab.getView()
                .findViewById(R.id.contact_list)).getChildAt(1);
    }

    @Test
    public void friendsListUnderLettersFiltersAndReloads() throws Exception {
        server.server.contacts.befriend("1", "3");
        server.server.contacts.befriend("1", "2");
        final ContactFragment tab = contacts(2);
        final StickyListHeadersListView list = list(tab);
        assertEquals("李娜", ((ListItemContact) list.getItemAtPosition(5)).name);
        assertEquals("王芳", ((ListItemContact) list.getItemAtPosition(6)).name);
        assertEquals("W", ((TextView) list.getAdapter().getHeaderView(6, null, list)).getText().toString());
        View letters = tab.getView().findViewById(R.id.ltlv_contact);
        drag(letters, letters.getHeight() * 23.5f / 28, 0);
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertTrue(list.getFirstVisiblePosition() > 0);
        server.server.contacts.befriend("1", "4");
        View pull = tab.getView().findViewById(R.id.contact_list);
        drag(pull, 10, 300);
        assertFalse(((StickyHeaderFreshableListView) pull).isRefreshing());
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        drag(pull, 10, 300);
        App.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getCount() == 8;
            }
        });
        ((EditText) tab.getView().findViewById(R.id.edtv_search)).setText("王");
        App.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getCount() == 1 && "王芳".equals(((ListItemContact) list.getItemAtPosition(0)).name);
            }
        });
    }

    @Test
    public void friendOpensCardOthersToastAndReload() throws Exception {
        server.server.contacts.befriend("1", "2");
        server.server.contacts.befriend("1", "3");
        final ContactFragment tab = contacts(2);
        final StickyListHeadersListView list = list(tab);
        list.getWrappedList().performItemClick(null, 5, 0);
        App.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(tab.getActivity()).peekNextStartedActivity() != null;
            }
        });
        assertEquals("102", App.next(tab.getActivity(), ContactDetailActivity.class).getIntent().getStringExtra("id"));
        server.server.contacts.friends.get("1").remove("3");
        list.getWrappedList().performItemClick(null, 6, 0);
        App.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getCount() == 6;
            }
        });
        assertEquals(tab.getString(R.string.contact_not_friend), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressDeletesFriendAndTheirChat() throws Exception {
        String chat = server.server.contacts.befriend("1", "2");
        final ContactFragment tab = contacts(1);
        local(chat, "1", null);
        ListView rows = list(tab).getWrappedList();
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(5), 5, 0);
        confirm();
        App.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list(tab).getCount() == 5;
            }
        });
        assertTrue(server.server.contacts.friends.get("2").isEmpty());
        assertTrue(MessagesDB.queryNewsById(tab.getActivity(), UserUtils.getHospitalCode(), UserUtils.getLogin_name(),
                chat).isEmpty());
    }

    /** Confirms the dialog shown, once it is on the screen (ButterKnife's click debouncing needs it attached). */
    static void confirm() {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_edit_submit).performClick();
    }

    /** A row of the local message box, as the news sync stores it. */
    static void local(String id, String type, String msgStatus) {
        MessagesDB m = new MessagesDB();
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
        float[] at = {y, y + dy / 2, y + dy, y + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < at.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 10, at[i], 0));
        }
    }
}
