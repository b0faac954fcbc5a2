/*
 * Drives the notice-group screens end to end under Robolectric against the stub server held by the
 * App.Server rule, which each test seeds through server.server before any screen opens. Every test
 * reaches the notice list through openContactRow(0, ...) and waits with untilRows until the
 * adapter holds an exact count. It drives the single-line edit dialog through submit. Moving
 * between screens uses next, pick and back from GroupJobsTest, so a child screen must be finishing
 * before back hands its result to the member list. Assertions check both what the screen shows
 * (toasts, rows, header title) and what the stub holds afterwards.
 */
package com.lanbevo.doctor.activity.contact.x.notice;

import static com.lanbevo.doctor.activity.contact.x.group.GroupJobsTest.back;
import static com.lanbevo.doctor.activity.contact.x.group.GroupJobsTest.next;
import static com.lanbevo.doctor.activity.contact.x.group.GroupJobsTest.openContactRow;
import static com.lanbevo.doctor.activity.contact.x.group.GroupJobsTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbevo.doctor.App;
import com.lanbevo.doctor.activity.contact.model.ListItemContact;
import com.lanbevo.doctor.activity.contact.x.notice.model.ListItemNoticeModel;
import com.lanrelor.rubik.doctor.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.NoticeApis;

/** The notice-group jobs, each from the contacts tab's notices row (logged in as zhangwei). */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {

    /**
     * Tests reach the stub's contacts, notices and news state through server.server, and seed it
     * before opening screens so the first request already sees the data.
     */
    @Rule
    public App.Server server = new App.Server();

    /**
     * The wait needs an exact count and a non-null adapter, so untilRows(a, 0) passes only once an
     * empty list has really been loaded, not while nothing is set yet.
     */
    private static void untilRows(final Activity a, final int count) throws Exception {
        final ListView lv = a.findViewById(R.id.lv);
        App.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == count);
    }

    /** Types the text into the open edit dialog and submits it. */
    private static void submit(String text) {
        // Uses whatever dialog was shown last, so the caller must have opened the edit dialog just
        // before. Repeated calls type into the latest dialog again, which is how the create test
        // makes three attempts in a row.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtv_edit_input)).setText(text);
        dialog.findViewById(R.id.btn_edit_submit).performClick();
        // Runs the queued main-looper work so the toast or request set off by the click has
        // happened before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A group of zhangwei's, with lina (his friend) as its member when withLina. */
    private NoticeApis.NoticeGroup group(boolean withLina) {
        // The two users are made friends so the add-member screen has user 2 to offer as its first
        // pick; the group itself belongs to user 1, the account the tests log in with.
        server.server.contacts.befriend("1", "2");
        NoticeApis.NoticeGroup g = server.server.notices.create("1", "值班通知");
        if (withLina) {
            // The member is added on the stub directly, so the member screen starts with one row
            // without going through the app.
            g.members.add("2");
        }
        return g;
    }

    /** Opens the first notice group of the list, once its members have loaded. */
    private static ActivityController<NoticeMemberListActivity> openGroup(int members) throws Exception {
        // Row 0 of the contacts tab is the notices entry; the group list must show exactly one
        // row, so callers create a single group before this.
        NoticeListActivity list = openContactRow(0, NoticeListActivity.class).get();
        untilRows(list, 1);
        ((ListView) list.findViewById(R.id.lv)).performItemClick(null, 0, 0);
        ActivityController<NoticeMemberListActivity> group = next(list, NoticeMemberListActivity.class);
        // The members count passed in must match the stub exactly, because untilRows never passes
        // on any other count.
        untilRows(group.get(), members);
        return group;
    }

    @Test
    public void createNoticeGroupThroughTheDialog() throws Exception {
        NoticeListActivity list = openContactRow(0, NoticeListActivity.class).get();
        // Waiting for the empty list confirms the first load finished before the header button
        // opens the create dialog.
        untilRows(list, 0);
        App.click(list, R.id.btn_header_right);
        submit(" ");
        assertEquals(list.getString(R.string.contact_notice_edit_empty), ShadowToast.getTextOfLatestToast());
        // A sixteen-character name draws the contact_notice_edit_valid toast, and the later
        // single-row check shows it created no group.
        submit("一二三四五六七八九十一二三四五六");
        assertEquals(list.getString(R.string.contact_notice_edit_valid), ShadowToast.getTextOfLatestToast());
        submit("值班通知");
        // Exactly one row after the third attempt proves that neither rejected entry created a
        // group.
        untilRows(list, 1);
        ListItemNoticeModel row = (ListItemNoticeModel) ((ListView) list.findViewById(R.id.lv)).getAdapter().getItem(0);
        assertEquals("值班通知", row.group_name);
    }

    @Test
    public void membersAreListedAndTheGroupRenamedThenDeleted() throws Exception {
        final NoticeApis.NoticeGroup g = group(false);
        // Members go in as 3 then 2, yet the screen lists user 2 first, so the row order is not
        // the stub's insertion order.
        g.members.add("3");
        g.members.add("2");
        NoticeMemberListActivity members = openGroup(2).get();
        assertEquals("李娜", ((ListItemContact) ((ListView) members.findViewById(R.id.lv)).getAdapter().getItem(0)).name);
        assertEquals("王芳", ((ListItemContact) ((ListView) members.findViewById(R.id.lv)).getAdapter().getItem(1)).name);
        // Each action on this screen takes two clicks: the small right button, then the action's
        // own button.
        App.click(members, R.id.ibtn_right_small);
        App.click(members, R.id.btn_update_name);
        submit("手术排班");
        // The stub's group name is checked before the header title, proving the rename reached the
        // server and was not only shown locally.
        App.until(() -> "手术排班".equals(g.name));
        App.until(() -> "手术排班".equals(((TextView) members.findViewById(R.id.tv_header_title)).getText().toString()));
        App.click(members, R.id.ibtn_right_small);
        App.click(members, R.id.btn_delete_group);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.until(members::isFinishing);
        // The closing result code tells the list that started this screen that its group count
        // changed, and the stub holds no groups at all afterwards.
        assertEquals(NoticeListActivity.RESULT_NOTICE_COUNT_CHANGED, shadowOf(members).getResultCode());
        assertTrue(server.server.notices.groups.isEmpty());
    }

    @Test
    public void addAFriendAsMember() throws Exception {
        NoticeApis.NoticeGroup g = group(false);
        ActivityController<NoticeMemberListActivity> members = openGroup(0);
        App.click(members.get(), R.id.ibtn_right_small);
        App.click(members.get(), R.id.btn_add_user);
        NoticeListAddMemberActivity add = next(members.get(), NoticeListAddMemberActivity.class).get();
        // The first candidate is user 2, the only friend that group(false) set up.
        pick(add, 0);
        App.click(add, R.id.btn_submit);
        App.until(add::isFinishing);
        // back delivers the finished add screen's result to the member screen, which must then
        // show the one new member.
        back(members, add);
        untilRows(members.get(), 1);
        assertTrue(g.members.contains("2"));
    }

    @Test
    public void removeAMemberThenThereIsNobodyToNotify() throws Exception {
        NoticeApis.NoticeGroup g = group(true);
        ActivityController<NoticeMemberListActivity> members = openGroup(1);
        App.click(members.get(), R.id.ibtn_right_small);
        App.click(members.get(), R.id.btn_delete_user);
        NoticeListDeleteMemberActivity remove = next(members.get(), NoticeListDeleteMemberActivity.class).get();
        pick(remove, 0);
        App.click(remove, R.id.btn_submit);
        App.until(remove::isFinishing);
        back(members, remove);
        // With the only member removed, sending a notice is refused with the
        // contact_group_user_empty toast instead of opening the message dialog.
        untilRows(members.get(), 0);
        assertTrue(g.members.isEmpty());
        App.click(members.get(), R.id.ibtn_right_small);
        App.click(members.get(), R.id.btn_send_message);
        assertEquals(members.get().getString(R.string.contact_group_user_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noticeReachesEveryMembersMessageBox() throws Exception {
        group(true);
        final NoticeMemberListActivity members = openGroup(1).get();
        App.click(members, R.id.ibtn_right_small);
        App.click(members, R.id.btn_send_message);
        submit("明早八点交班");
        final String success = members.getString(R.string.contact_send_message_success);
        App.until(() -> success.equals(ShadowToast.getTextOfLatestToast()));
        // The notice lands in user 2's news box on the stub with its text as content and type "2".
        JSONObject entry = server.server.news.boxes.get("2").values().iterator().next();   // lina's news box
        assertEquals("明早八点交班", entry.getString("content"));
        assertEquals("2", entry.getString("type"));
    }
}
