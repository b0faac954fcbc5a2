/*
 * Plays the discussion-group scenarios end to end against the stub server: the paged group list,
 * creating a group, chatting with text, pictures and voice, listing members, adding a member and
 * quitting. Android never launches the activities here. Each one is built with next from the
 * intent its parent started, and results go back through back or receiveResult, so a parent sees a
 * child's result only when the test hands it over. Server groups, members and messages are seeded
 * before each action and read after it, while App.until waits for the asynchronous loads.
 */
package com.lanbevo.doctor.activity.contact.x.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.camera.CropImageActivity;
import com.lanbevo.doctor.App;
import com.lanbevo.doctor.AppConfig;
import com.lanbevo.doctor.activity.contact.model.ListItemContact;
import com.lanbevo.doctor.activity.contact.x.group.adapter.ListItemNewsInstantMessagingTalkAdapter;
import com.lanbevo.doctor.activity.home.HomeActivity;
import com.lanbevo.doctor.activity.home.ImagesActivity;
import com.lanbevo.doctor.base.db.MessagesDB;
import com.lanbevo.doctor.ui.HeaderFooterListAdapter;
import com.lanbevo.doctor.utils.MediaUtil;
import com.lanbevo.doctor.utils.UserUtils;
import com.lanrelor.rubik.doctor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubserver.GroupApis;

/** The discussion-group jobs, each from the contacts tab's discussion-groups row. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

    /**
     * As a JUnit rule it wraps each test; the tests seed and read its state through server.server.
     */
    @Rule
    public App.Server server = new App.Server();

    /** Logs in as zhangwei and taps the given fixed row of the contacts tab. */
    public static <T extends Activity> ActivityController<T> openContactRow(int row, Class<T> type) throws Exception {
        final HomeActivity home = App.next(App.login("zhangwei", "abc123"), HomeActivity.class);
        App.click(home, R.id.activity_2);
        // The tab's list appears only after the tab switch has built it, so the test waits before
        // looking it up.
        App.until(() -> home.findViewById(R.id.contact_list) != null);
        View list = home.findViewById(R.id.contact_list);
        // The sticky list sits inside wrapper views, so the loop descends through each view's last
        // child until it reaches the sticky list.
        while (!(list instanceof StickyListHeadersListView)) {
            list = ((ViewGroup) list).getChildAt(((ViewGroup) list).getChildCount() - 1);
        }
        ((StickyListHeadersListView) list).getWrappedList().performItemClick(null, row, row);
        // The row's click started the activity for that row; it is built and resumed from that
        // intent.
        return next(home, type);
    }

    /** The activity that from started last, created and resumed. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the parent's queue, so a second call for the
        // same start finds nothing.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup();
    }

    /** Hands the finished child's result back to its parent, which resumes. */
    public static void back(ActivityController<?> parent, Activity child) {
        // Pause, deliver the result, then resume: the order Android follows when it returns to a
        // parent.
        parent.pause();
        shadowOf(parent.get()).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        parent.resume();
    }

    /** Taps row i of a check list (create group, add members) once it has loaded. */
    public static void pick(Activity a, int i) throws Exception {
        final StickyListHeadersListView list = a.findViewById(R.id.sllv);
        // The adapter is set only once the check list has loaded, so clicking earlier would hit
        // nothing.
        App.until(() -> list.getAdapter() != null);
        list.getWrappedList().performItemClick(null, i, i);
    }

    @Test
    public void groupListLoadsNextPageAtTheEnd() throws Exception {
        // 25 groups fill one page of 20 and leave 5 for a second page.
        for (int i = 0; i < 25; i++) {
            server.server.groups.create("1", "组" + i, Collections.singletonList("2"));
        }
        final GroupListActivity a = openContactRow(1, GroupListActivity.class).get();
        final ListView lv = a.findViewById(R.id.lv);
        // Waits for at least 20 rows, then asserts exactly 20, so a first load bigger than one
        // page fails the test.
        App.until(() -> a.adapter != null && a.adapter.getCount() >= 20);
        assertEquals(20, a.adapter.getCount());
        App.until(() -> {
            // The selection is redone on every check, so the list stays at its end after each load
            // until the second page brings the total to 25.
            lv.setSelection(lv.getCount() - 1);
            return a.adapter.getCount() == 25;
        });
    }

    @Test
    public void createGroupWithAFriend() throws Exception {
        server.server.contacts.befriend("1", "2");
        final ActivityController<GroupListActivity> list = openContactRow(1, GroupListActivity.class);
        App.click(list.get(), R.id.btn_header_right);
        final GroupCreateActivity create = next(list.get(), GroupCreateActivity.class).get();
        // Row 0 is the only friend, 李娜, who is user 2.
        pick(create, 0);
        EditText name = create.findViewById(R.id.edtv_contact_group_name);
        name.setText("一二三四五六七八九十一二三四五六");
        App.click(create, R.id.btn_submit);
        // A 16-character name is refused with a toast and the screen stays open; the 4-character
        // name that follows passes.
        assertEquals(create.getString(R.string.contact_notice_edit_valid), ShadowToast.getTextOfLatestToast());
        name.setText("病例讨论");
        App.click(create, R.id.btn_submit);
        App.until(create::isFinishing);
        // Returns the create screen's result to the list, which then reloads and shows one group.
        back(list, create);
        App.until(() -> list.get().adapter.getCount() == 1);
        assertEquals("病例讨论", list.get().adapter.getItem(0).discuss_name);
        // Members keep the creator first and the picked friend after.
        assertEquals(Arrays.asList("1", "2"), Arrays.asList(server.server.groups.groups.values().iterator().next()
                .members.toArray()));
    }

    /** Opens the first group of the list (logged in as zhangwei) and waits for its history. */
    private static ActivityController<GroupMessageActivity> openGroup() throws Exception {
        final GroupListActivity list = openContactRow(1, GroupListActivity.class).get();
        App.until(() -> list.adapter != null && list.adapter.getCount() > 0);
        ((ListView) list.findViewById(R.id.lv)).performItemClick(null, 0, 0);
        ActivityController<GroupMessageActivity> chat = next(list, GroupMessageActivity.class);
        // Runs posted work so the chat has started loading its history before the tests wait on
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    /** The chat's rows (the list adapter wraps the talk adapter). */
    private static ListItemNewsInstantMessagingTalkAdapter rows(Activity chat) {
        ListAdapter a = ((ListView) chat.findViewById(R.id.lv)).getAdapter();
        // Null until the list has an adapter; the cast expects the header and footer wrapper
        // around the talk adapter.
        return a == null ? null : ((HeaderFooterListAdapter<ListItemNewsInstantMessagingTalkAdapter>) a)
                .getWrappedAdapter();
    }

    private static void untilRows(final Activity chat, final int count) throws Exception {
        App.until(() -> rows(chat) != null && rows(chat).getCount() == count);
    }

    private GroupApis.Group groupWithLina() throws Exception {
        // User 2 is made a friend first, so the group has a member besides the creator.
        server.server.contacts.befriend("1", "2");
        return server.server.groups.create("1", "病例讨论", Collections.singletonList("2"));
    }

    @Test
    public void chatShowsHistoryOlderPagesOnTopAndSendsText() throws Exception {
        GroupApis.Group g = groupWithLina();
        for (int i = 0; i < 25; i++) {
            // 25 messages from user 2, more than one page of 20.
            server.server.groups.post(g, server.server.doctor("user_id", "2"), "1", "消息" + i, "");
        }
        final GroupMessageActivity chat = openGroup().get();
        untilRows(chat, 20);
        // The first page holds the newest 20, oldest first, so 消息24 ends it at index 19.
        assertEquals("消息24", rows(chat).getItem(19).content);
        final ListView lv = chat.findViewById(R.id.lv);
        App.until(() -> {
            // Selecting row 0 on every check keeps the list at the top until the older page of 5
            // arrives, which puts 消息0 first.
            lv.setSelection(0);
            return rows(chat).getCount() == 25;
        });
        assertEquals("消息0", rows(chat).getItem(0).content);
        ((EditText) chat.findViewById(R.id.edtv_talk_edit)).setText("今天查房");
        App.click(chat, R.id.btn_talk_send);
        untilRows(chat, 26);
        assertEquals("今天查房", rows(chat).getItem(25).content);
        // The sent text is stored on the server as the 26th message, index 25. It also lands in
        // user 2's news box under the key "3:" plus the group id.
        assertEquals("今天查房", g.messages.get(25).getString("content"));
        assertEquals("今天查房", server.server.news.boxes.get("2").get("3:" + g.id).getString("content"));
    }

    /** Plays the crop screen for the picture the chat asked to crop, and hands its result back. */
    private static void crop(GroupMessageActivity chat) {
        // The chat's last started intent is the crop request, and the same intent is passed back
        // with the crop's result.
        Intent cropping = shadowOf(chat).getNextStartedActivity();
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, cropping).setup().get();
        App.click(crop, R.id.btn_done);
        shadowOf(chat).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    @Test
    public void chatSendsPicturesFromCameraAndGalleryAndOpensThem() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        groupWithLina();
        final GroupMessageActivity chat = openGroup().get();
        // the camera and the crop write where /sdcard/temp.jpg would be
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File temp = new File(dir, "temp.jpg");
        // Set before the camera button is pressed, so the capture and the crop both use this file.
        ReflectionHelpers.setField(chat, "imageUri", Uri.fromFile(temp));
        App.click(chat, R.id.ibtn_send_crama);
        Intent camera = shadowOf(chat).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        picture(temp);
        // A 40 by 30 PNG is already at the uri, so the camera result returns RESULT_OK with no
        // data.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        crop(chat);
        untilRows(chat, 1);

        File picked = picture(new File(dir, "picked.png"));
        App.click(chat, R.id.ibtn_send_picture);
        // A gallery pick returns the picture's uri as the result's data, then goes through the
        // same crop.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        crop(chat);
        untilRows(chat, 2);
        String url = rows(chat).getItem(1).content;
        // Picture rows have type 4 and hold the uploaded file's address on the local stub server.
        assertEquals(4, rows(chat).getItem(1).type);
        assertTrue(url.startsWith("http://127.0.0.1:8765/files/"));

        ListView lv = chat.findViewById(R.id.lv);
        // The newest row is the last child, and tapping its picture opens the viewer.
        lv.getChildAt(lv.getChildCount() - 1).findViewById(R.id.nciv_online_answer).performClick();
        ImagesActivity viewer = App.next(chat, ImagesActivity.class);
        // The viewer gets every picture url of the chat, so this second picture is at index 1.
        assertEquals(url, viewer.getIntent().getStringArrayExtra("urls")[1]);
    }

    private static File picture(File file) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    private static void touch(View v, int action, int y) {
        // Down time and event time are both 0 and x is 10; only the action and y vary.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    @Test
    public void chatVoiceTooShortOrCancelledIsDroppedHeldIsSentAndPlays() throws Exception {
        GroupApis.Group g = groupWithLina();
        final GroupMessageActivity chat = openGroup().get();
        // Switches the input to hold-to-talk.
        App.click(chat, R.id.btn_add_video);
        View hold = chat.findViewById(R.id.btn_talk_button);
        touch(hold, MotionEvent.ACTION_DOWN, 10);
        touch(hold, MotionEvent.ACTION_UP, 10);
        // An immediate release is too short: the short warning shows and nothing is sent.
        assertTrue(chat.findViewById(R.id.iv_short).isShown());
        // A second of looper time lets the warning clear before the next press.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        touch(hold, MotionEvent.ACTION_DOWN, 10);
        // Moving down by half the screen height shows the cancel icon, and the release that
        // follows drops the recording.
        touch(hold, MotionEvent.ACTION_MOVE, 10 + chat.getResources().getDisplayMetrics().heightPixels / 2);
        assertTrue(chat.findViewById(R.id.iv_cancel).isShown());
        touch(hold, MotionEvent.ACTION_UP, 10);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // held two seconds
        touch(hold, MotionEvent.ACTION_DOWN, 10);
        recording(chat);
        Thread.sleep(1000);
        // Both real time and looper time pass during the hold, and the sent message reports a
        // length of 2.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        touch(hold, MotionEvent.ACTION_UP, 10);
        untilRows(chat, 1);
        assertEquals(1, g.messages.size());
        // Voice rows have type 5.
        assertEquals(5, rows(chat).getItem(0).type);
        assertEquals("2", g.messages.get(0).getString("voice_time"));

        // tapping it downloads the recording and plays it
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        ListView lv = chat.findViewById(R.id.lv);
        lv.getChildAt(lv.getChildCount() - 1).findViewById(R.id.clyt_online_answer).performClick();
        App.until(() -> {
            // Reads MediaUtil's player field, because playback runs inside it.
            MediaPlayer player = ReflectionHelpers.getField(MediaUtil.getInstance(), "mediaPlayer");
            return player != null && player.isPlaying();
        });
    }

    /** The shadowed recorder writes nothing, so the test fills the recording the press started. */
    private static File recording(GroupMessageActivity chat) throws Exception {
        // The name comes from the chat's fileName field, which the press sets, so this must run
        // after ACTION_DOWN.
        File file = new File(AppConfig.EXTERNAL_DIR + File.separator + ReflectionHelpers.getField(chat, "fileName"));
        FileOutputStream voice = new FileOutputStream(file);
        // Writes the AMR file header so the recording is not empty.
        voice.write("#!AMR\n".getBytes());
        voice.close();
        return file;
    }

    @Test
    public void chatVoiceHeldToTheLimitIsSentThenAReleaseInTheCancelZoneKeepsIt() throws Exception {
        GroupApis.Group g = groupWithLina();
        final GroupMessageActivity chat = openGroup().get();
        App.click(chat, R.id.btn_add_video);
        View hold = chat.findViewById(R.id.btn_talk_button);
        touch(hold, MotionEvent.ACTION_DOWN, 10);
        File voice = recording(chat);
        // Sixty seconds of looper time reach the limit, and the message is sent while the finger
        // is still down.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        // The later move into the cancel zone and the release come after the send, and must
        // neither delete the file nor drop the message.
        touch(hold, MotionEvent.ACTION_MOVE, 10 + chat.getResources().getDisplayMetrics().heightPixels / 2);
        touch(hold, MotionEvent.ACTION_UP, 10);
        assertTrue(voice.exists());
        untilRows(chat, 1);
        // Exactly one message, 60 seconds long, both in the row and on the server.
        assertEquals("60", rows(chat).getItem(0).voice_time);
        assertEquals(1, g.messages.size());
        assertEquals("60", g.messages.get(0).getString("voice_time"));
    }

    @Test
    public void chatOfADissolvedGroupSaysSoDeletesItAndCloses() throws Exception {
        GroupApis.Group g = groupWithLina();
        final ActivityController<GroupMessageActivity> chat = openGroup();
        // A local message row of type 3 keyed by the group id, which the dissolve should delete.
        MessagesDB local = new MessagesDB();
        local.id = g.id;
        local.type = "3";
        MessagesDB.createUpdate(chat.get(), UserUtils.getHospitalCode(), UserUtils.getLogin_name(), local);
        // Clears the server's groups, so the next send finds the group gone.
        server.server.groups.groups.clear();
        ((EditText) chat.get().findViewById(R.id.edtv_talk_edit)).setText("还在吗");
        App.click(chat.get(), R.id.btn_talk_send);
        App.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("该讨论组已被删除，该讨论组所有消息将无法查看！", shadowOf(dialog).getMessage());
        // Confirming finishes the chat with RESULT_COUNT_CHANGED and removes the local row.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.until(chat.get()::isFinishing);
        assertEquals(GroupListActivity.RESULT_COUNT_CHANGED, shadowOf(chat.get()).getResultCode());
        assertTrue(MessagesDB.queryNewsById(chat.get(), UserUtils.getHospitalCode(), UserUtils.getLogin_name(),
                g.id).isEmpty());
    }

    @Test
    public void membersAreListed() throws Exception {
        groupWithLina();
        GroupMessageActivity chat = openGroup().get();
        // Opens the header menu first; the member button is clicked inside it.
        App.click(chat, R.id.ibtn_right_small);
        App.click(chat, R.id.btn_group_users);
        final GroupMemberListActivity members = next(chat, GroupMemberListActivity.class).get();
        final ListView lv = members.findViewById(R.id.lv);
        App.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        // 李娜 is listed before the creator, 张伟.
        assertEquals("李娜", ((ListItemContact) lv.getAdapter().getItem(0)).name);
        assertEquals("张伟", ((ListItemContact) lv.getAdapter().getItem(1)).name);
    }

    @Test
    public void creatorAddsAFriendToTheGroup() throws Exception {
        server.server.contacts.befriend("1", "2");
        // The group starts with only the creator, so the friend can be added.
        GroupApis.Group g = server.server.groups.create("1", "病例讨论", Collections.<String>emptyList());
        ActivityController<GroupMessageActivity> chat = openGroup();
        App.click(chat.get(), R.id.ibtn_right_small);
        App.click(chat.get(), R.id.btn_group_users_add);
        final GroupAddMemberActivity add = next(chat.get(), GroupAddMemberActivity.class).get();
        // Row 0 is 李娜, the only friend not yet in the group.
        pick(add, 0);
        App.click(add, R.id.btn_submit);
        App.until(add::isFinishing);
        back(chat, add);
        // After the add screen's result is handed back, the chat itself has set
        // RESULT_COUNT_CHANGED for its own parent.
        assertEquals(GroupListActivity.RESULT_COUNT_CHANGED, shadowOf(chat.get()).getResultCode());
        assertEquals(Arrays.asList("1", "2"), Arrays.asList(g.members.toArray()));
    }

    @Test
    public void creatorQuittingDissolvesTheGroup() throws Exception {
        groupWithLina();
        GroupMessageActivity chat = openGroup().get();
        App.click(chat, R.id.ibtn_right_small);
        App.click(chat, R.id.btn_group_users_out);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The creator's quit shows tip_quit_discuss2, and confirming removes the whole group on
        // the server, not just the creator.
        assertEquals(chat.getString(R.string.tip_quit_discuss2), shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.until(chat::isFinishing);
        assertEquals(GroupListActivity.RESULT_COUNT_CHANGED, shadowOf(chat).getResultCode());
        assertTrue(server.server.groups.groups.isEmpty());
    }
}
