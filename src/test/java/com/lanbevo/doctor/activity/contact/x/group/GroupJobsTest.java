package com.lanbevo.doctor.activity.contact.x.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lanbevo.doctor.App;
import com.lanbevo.doctor.activity.contact.x.group.adapter.ListItemNewsInstantMessagingTalkAdapter;
import com.android.camera.CropImageActivity;
import com.lanbevo.doctor.activity.home.HomeActivity;
import com.lanbevo.doctor.activity.home.ImagesActivity;
import com.lanbevo.doctor.ui.HeaderFooterListAdapter;
import com.lanrelor.rubik.doctor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubserver.GroupApis;

/** The discussion-group jobs, each from the contacts tab's discussion-groups row. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

    @Rule
    public App.Server server = new App.Server();

    /** Logs in as zhangwei and taps the given fixed row of the contacts tab. */
    public static <T extends Activity> ActivityController<T> openContactRow(int row, Class<T> type) throws Exception {
        final HomeActivity home = App.next(App.login("zhangwei", "abc123"), HomeActivity.class);
        home.findViewById(R.id.activity_2).performClick();
        App.until(() -> home.findViewById(R.id.contact_list) != null);
        View list = home.findViewById(R.id.contact_list);
        while (!(list instanceof StickyListHeadersListView)) {
            list = ((ViewGroup) list).getChildAt(((ViewGroup) list).getChildCount() - 1);
        }
        ((StickyListHeadersListView) list).getWrappedList().performItemClick(null, row, row);
        return next(home, type);
    }

    /** The activity that from started last, created and resumed. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup();
    }

    /** Hands the finished child's result back to its parent, which resumes. */
    public static void back(ActivityController<?> parent, Activity child) {
        parent.pause();
        shadowOf(parent.get()).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        parent.resume();
    }

    /** Taps row i of a check list (create group, add members) once it has loaded. */
    public static void pick(Activity a, int i) throws Exception {
        final StickyListHeadersListView list = (StickyListHeadersListView) a.findViewById(R.id.sllv);
        App.until(() -> list.getAdapter() != null);
        list.getWrappedList().performItemClick(null, i, i);
    }

    @Test
    public void groupListLoadsNextPageAtTheEnd() throws Exception {
        for (int i = 0; i < 25; i++) {
            server.server.groups.create("1", "组" + i, Collections.singletonList("2"));
        }
        final GroupListActivity a = openContactRow(1, GroupListActivity.class).get();
        final ListView lv = (ListView) a.findViewById(R.id.lv);
        App.until(() -> a.adapter != null && a.adapter.getCount() >= 20);
        assertEquals(20, a.adapter.getCount());
        App.until(() -> {
            lv.setSelection(lv.getCount() - 1);
            return a.adapter.getCount() == 25;
        });
    }

    @Test
    public void createGroupWithAFriend() throws Exception {
        server.server.contacts.befriend("1", "2");
        final ActivityController<GroupListActivity> list = openContactRow(1, GroupListActivity.class);
        list.get().findViewById(R.id.btn_header_right).performClick();
        final GroupCreateActivity create = next(list.get(), GroupCreateActivity.class).get();
        pick(create, 0);
        EditText name = (EditText) create.findViewById(R.id.edtv_contact_group_name);
        name.setText("一二三四五六七八九十一二三四五六");
        create.findViewById(R.id.btn_submit).performClick();
        assertEquals(create.getString(R.string.contact_notice_edit_valid), ShadowToast.getTextOfLatestToast());
        name.setText("病例讨论");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper has run
        create.findViewById(R.id.btn_submit).performClick();
        App.until(create::isFinishing);
        back(list, create);
        App.until(() -> list.get().adapter.getCount() == 1);
        assertEquals("病例讨论", list.get().adapter.getItem(0).discuss_name);
        assertEquals(Arrays.asList("1", "2"), Arrays.asList(server.server.groups.groups.values().iterator().next()
                .members.toArray()));
    }

    /** Opens the first group of the list (logged in as zhangwei) and waits for its history. */
    private static ActivityController<GroupMessageActivity> openGroup() throws Exception {
        final GroupListActivity list = openContactRow(1, GroupListActivity.class).get();
        App.until(() -> list.adapter != null && list.adapter.getCount() > 0);
        ((ListView) list.findViewById(R.id.lv)).performItemClick(null, 0, 0);
        ActivityController<GroupMessageActivity> chat = next(list, GroupMessageActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    /** The chat's rows (the list adapter wraps the talk adapter). */
    private static ListItemNewsInstantMessagingTalkAdapter rows(Activity chat) {
        ListAdapter a = ((ListView) chat.findViewById(R.id.lv)).getAdapter();
        return a == null ? null : ((HeaderFooterListAdapter<ListItemNewsInstantMessagingTalkAdapter>) a)
                .getWrappedAdapter();
    }

    private static void untilRows(final Activity chat, final int count) throws Exception {
        App.until(() -> rows(chat) != null && rows(chat).getCount() == count);
    }

    private GroupApis.Group groupWithLina() throws Exception {
        server.server.contacts.befriend("1", "2");
        return server.server.groups.create("1", "病例讨论", Collections.singletonList("2"));
    }

    @Test
    public void chatShowsHistoryOlderPagesOnTopAndSendsText() throws Exception {
        GroupApis.Group g = groupWithLina();
        for (int i = 0; i < 25; i++) {
            server.server.groups.post(g, server.server.doctor("user_id", "2"), "1", "消息" + i, "");
        }
        final GroupMessageActivity chat = openGroup().get();
        untilRows(chat, 20);
        assertEquals("消息24", rows(chat).getItem(19).content);
        final ListView lv = (ListView) chat.findViewById(R.id.lv);
        App.until(() -> {
            lv.setSelection(0);
            return rows(chat).getCount() == 25;
        });
        assertEquals("消息0", rows(chat).getItem(0).content);
        ((EditText) chat.findViewById(R.id.edtv_talk_edit)).setText("今天查房");
        chat.findViewById(R.id.btn_talk_send).performClick();
        untilRows(chat, 26);
        assertEquals("今天查房", rows(chat).getItem(25).content);
        assertEquals("今天查房", g.messages.get(25).getString("content"));
    }

    /** Plays the crop screen for the picture the chat asked to crop, and hands its result back. */
    private static void crop(GroupMessageActivity chat) {
        Intent cropping = shadowOf(chat).getNextStartedActivity();
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, cropping).setup().get();
        crop.findViewById(R.id.btn_done).performClick();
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
        ReflectionHelpers.setField(chat, "imageUri", Uri.fromFile(temp));
        chat.findViewById(R.id.ibtn_send_crama).performClick();
        Intent camera = shadowOf(chat).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        picture(temp);
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        crop(chat);
        untilRows(chat, 1);

        File picked = picture(new File(dir, "picked.png"));
        chat.findViewById(R.id.ibtn_send_picture).performClick();
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        crop(chat);
        untilRows(chat, 2);
        String url = rows(chat).getItem(1).content;
        assertEquals(4, rows(chat).getItem(1).type);
        assertTrue(url.startsWith("http://127.0.0.1:8765/files/"));

        ListView lv = (ListView) chat.findViewById(R.id.lv);
        lv.getChildAt(lv.getChildCount() - 1).findViewById(R.id.nciv_online_answer).performClick();
        ImagesActivity viewer = App.next(chat, ImagesActivity.class);
        assertEquals(url, viewer.getIntent().getStringArrayExtra("urls")[1]);
    }

    private static File picture(File file) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
