package com.lanbevo.doctor.activity.contact.x.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.lanbevo.doctor.App;
import com.lanbevo.doctor.activity.home.HomeActivity;
import com.lanrelor.rubik.doctor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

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
}
