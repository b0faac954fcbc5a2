/*
 * Exercises the news tab and the screens it opens against the stub's NewsApis: the notice,
 * discussion and system message lists, friend requests, one-to-one chat and the background sync
 * service. Tests seed messages with news.deliver before logging in, open the tab through newsTab,
 * and then either follow started intents or build the started activity by hand. Where work happens
 * in the background, they poll with App.until. Results are then compared with the stub's message
 * boxes, keyed by user id and then by "type:id", and with the local MessagesDB store read through
 * local. Chat helpers below the tests wait for exact row counts in the chat list.
 */
package com.lanbevo.doctor.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.camera.CropImageActivity;
import com.lanbevo.doctor.App;
import com.lanbevo.doctor.AppConfig;
import com.lanbevo.doctor.AppContext;
import com.lanbevo.doctor.BusProvider;
import com.lanbevo.doctor.activity.contact.x.group.GroupMessageActivity;
import com.lanbevo.doctor.activity.contact.x.group.model.InstantMessagingModel;
import com.lanbevo.doctor.activity.home.HomeActivity;
import com.lanbevo.doctor.activity.home.NewsFragment;
import com.lanbevo.doctor.activity.news.model.ListItemHomeNews;
import com.lanbevo.doctor.base.db.MessagesDB;
import com.lanbevo.doctor.base.service.SyncService;
import com.lanbevo.doctor.event.Events;
import com.lanbevo.doctor.utils.UserUtils;
import com.lanrelor.rubik.doctor.R;

import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.NewsApis;

/** The news tab, its message lists, friend requests and one-to-one chat, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    @Rule
    public App.Server server = new App.Server();
    private NewsApis news;

    /**
     * The stub's news API is cached before each test, so the helpers and tests share it.
     */
    @Before
    public void setUp() {
        news = server.server.news;
    }

    /** Logs in as zhangwei and gives the news tab once it has loaded its rows. */
    private NewsFragment newsTab() throws Exception {
        // App.login returns an activity whose next started activity is home, which App.next
        // builds.
        HomeActivity home = App.next(App.login("zhangwei", "abc123"), HomeActivity.class);
        final NewsFragment tab = (NewsFragment) home.getSupportFragmentManager().findFragmentByTag("NewsFragment");
        // Returns as soon as at least one row exists; tests then read whichever rows they need.
        App.until(new Callable<Boolean>() {
            public Boolean call() {
                return rows(tab).getCount() > 0;
            }
        });
        return tab;
    }

    private static ListView rows(NewsFragment tab) {
        return (ListView) tab.getView().findViewById(R.id.lv);
    }

    @Test
    public void newsTabShowsEntrancesAndChatsOpensAndDeletes() throws Exception {
        // deliver returns the stored JSON entry, so fields such as msg_format and is_me are set on
        // it directly.
        news.deliver("1", "2", news.newId(), "李娜", "下午开会");
        // The id for the chat between users 1 and 2 is used both as the entry id and as the
        // discuss_id the chat screen receives.
        final String chat = news.chatId("1", "2");
        news.deliver("1", "1", chat, "李娜", "你好").put("msg_format", "1").put("is_me", "0");
        final NewsFragment tab = newsTab();
        ListView list = rows(tab);
        assertEquals(4, list.getCount());   // notices, discussions, system messages, the chat
        ListItemHomeNews notices = (ListItemHomeNews) list.getItemAtPosition(0);
        assertEquals("群发消息", notices.title);
        // The notice entrance counts the single type "2" message delivered above.
        assertEquals(1, notices.count);
        ListItemHomeNews row = (ListItemHomeNews) list.getItemAtPosition(3);
        assertEquals("李娜", row.title);
        assertEquals("你好", row.content.toString());

        shadowOf(list).performItemClick(3);
        Intent talk = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(NewsInstantMessagingTalkActivity.class.getName(), talk.getComponent().getClassName());
        assertEquals(chat, talk.getStringExtra("discuss_id"));

        // Long-pressing the chat row and confirming the dialog deletes it.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 3, 3);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.until(new Callable<Boolean>() {
            public Boolean call() {
                return rows(tab).getCount() == 3;
            }
        });
        // The stub keeps the entry but marks it deleted, while the tab drops to three rows.
        assertTrue(news.boxes.get("1").get("1:" + chat).getBoolean("deleted"));

        // A discussion message arriving while the tab is open must raise the discussion entrance
        // (row 1) to a count of one after the change event.
        news.deliver("1", "3", "d7", "病例讨论组", "明天查房");
        BusProvider.post(new Events.NewsChangeEvent());   // as a background sync posts it
        App.until(new Callable<Boolean>() {
            public Boolean call() {
                return ((ListItemHomeNews) rows(tab).getItemAtPosition(1)).count == 1;
            }
        });
    }

    @Test
    public void syncStoresNewMessagesWithNoScreenOpen() throws Exception {
        // Logging in without opening home means no screen is there to take the sync's change
        // event.
        App.login("zhangwei", "abc123");
        final String id = news.newId();
        news.deliver("1", "4", id, "系统消息", "您的资料已审核通过");
        final Context app = RuntimeEnvironment.getApplication();
        sync(app);
        App.until(new Callable<Boolean>() {
            public Boolean call() {
                return AppContext.reloadNews;   // NewsChangeEvent posted, with no screen to take it
            }
        });
        // The synced message is stored locally under type "4" with the stub's id.
        assertEquals(id, local("4").get(0).id);
        MessagesDB again = local("4").get(0);   // the same message comes again, with new text
        again.content = "您的资料已更新";
        // Writing the same message back through createUpdate must leave the first stored row of
        // type "4" showing the new text.
        MessagesDB.createUpdate(app, UserUtils.getHospitalCode(), UserUtils.getLogin_name(), again);
        assertEquals("您的资料已更新", local("4").get(0).content);

        final List<String> errors = new ArrayList<String>();
        // The listener collects sync failure messages and is registered only around the second
        // sync.
        Object listener = new Object() {
            @Subscribe
            public void failed(Events.NewsChangeErrorEvent event) {
                errors.add(event.msg);
            }
        };
        BusProvider.register(listener);
        // With the stub's sessions cleared, the second sync fails and must post an error event
        // carrying the re-login message.
        server.server.sessions.clear();
        sync(app);
        App.until(new Callable<Boolean>() {
            public Boolean call() {
                return !errors.isEmpty();
            }
        });
        BusProvider.unregister(listener);
        assertEquals("请重新登录", errors.get(0));
    }

    private static void sync(Context app) {
        // updateNews only asks for the service to start; the helper finds that request among the
        // started services and runs SyncService by hand with start id 1.
        SyncService.updateNews(app);
        Intent intent;
        do {   // the services started before it (push) are passed over
            intent = shadowOf((Application) app).getNextStartedService();
        } while (!SyncService.class.getName().equals(intent.getComponent().getClassName()));
        Robolectric.buildService(SyncService.class, intent).create().startCommand(0, 1);
    }

    /**
     * Reads the local messages of one type for the logged-in hospital code and login name.
     */
    private static List<MessagesDB> local(String type) {
        return MessagesDB.queryNewsByType(RuntimeEnvironment.getApplication(), UserUtils.getHospitalCode(),
                UserUtils.getLogin_name(), type);
    }

    @Test
    public void noticeListOpensNoticeReadOnServer() throws Exception {
        String id = news.newId();
        // sender_to holds the recipient names the detail screen shows.
        news.deliver("1", "2", id, "李娜", "下午三点开会").put("sender_to", "张伟、王芳");
        NewsFragment tab = newsTab();
        shadowOf(rows(tab)).performItemClick(0);
        NewsNoticeListActivity notices = App.next(tab.getActivity(), NewsNoticeListActivity.class);
        ListView list = notices.findViewById(R.id.lv);
        assertEquals(1, list.getCount());
        shadowOf(list).performItemClick(0);
        final NewsNoticeDetailActivity detail = App.next(notices, NewsNoticeDetailActivity.class);
        // The detail fills its content asynchronously, so the test waits for the text before
        // checking the other fields.
        App.until(new Callable<Boolean>() {
            public Boolean call() {
                return text(detail, R.id.tv_content).equals("下午三点开会");
            }
        });
        assertEquals("李娜", text(detail, R.id.tv_name));
        assertEquals("张伟、王芳", text(detail, R.id.tv_accept_names));
        // Opening the detail marks the message read both on the stub and in the local store.
        assertEquals("1", news.boxes.get("1").get("2:" + id).getString("isRead"));
        assertEquals("1", local("2").get(0).isRead);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void discussionListOpensGroupChat() throws Exception {
        news.deliver("1", "3", "d7", "病例讨论组", "明天查房").put("msg_format", "1");
        NewsFragment tab = newsTab();
        // Row 1 is the discussion entrance; its list passes the discussion id and name on to the
        // group chat.
        shadowOf(rows(tab)).performItemClick(1);
        NewsDiscussionGroupListActivity groups = App.next(tab.getActivity(), NewsDiscussionGroupListActivity.class);
        shadowOf((ListView) groups.findViewById(R.id.lv)).performItemClick(0);
        Intent chat = shadowOf(groups).getNextStartedActivity();
        assertEquals(GroupMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("d7", chat.getStringExtra("discuss_id"));
        assertEquals("病例讨论组", chat.getStringExtra("name"));
    }

    /** Opens the only system message from the news tab. */
    private Activity systemMessage() throws Exception {
        NewsFragment tab = newsTab();
        // Row 2 is the system entrance. The detail class depends on the message, so it is built
        // from the started intent's class name rather than a fixed class.
        shadowOf(rows(tab)).performItemClick(2);
        NewsSystemListActivity system = App.next(tab.getActivity(), NewsSystemListActivity.class);
        shadowOf((ListView) system.findViewById(R.id.lv)).performItemClick(0);
        Intent intent = shadowOf(system).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
    }

    @Test
    public void systemMessageOpensAndIsReadWithoutError() throws Exception {
        final String id = news.newId();
        news.deliver("1", "4", id, "系统消息", "您的资料已审核通过");
        Activity detail = systemMessage();
        assertEquals("您的资料已审核通过", text(detail, R.id.tv_content));
        assertEquals("1", local("4").get(0).isRead);
        App.until(new Callable<Boolean>() {
            int idle;

            public Boolean call() throws Exception {
                // Because of the short-circuit, idle grows only once the stub shows the message as
                // read, so 21 further polls must pass, giving a failing request time to show a
                // toast before the count is checked.
                return "1".equals(news.boxes.get("1").get("4:" + id).getString("isRead")) && ++idle > 20;
            }
        });
        assertEquals(0, ShadowToast.shownToastCount());   // no error shown
    }

    @Test
    public void friendRequestAcceptedMakesFriends() throws Exception {
        // With msg_status "0" and from "2", the system message opens the add-friend check screen
        // with its accept row visible.
        news.deliver("1", "4", news.newId(), "系统消息", "李娜 请求添加您为好友").put("msg_status", "0").put("from", "2");
        final Activity check = systemMessage();
        assertTrue(check instanceof NewsSystemAddFriendCheckActivity);
        assertEquals(View.VISIBLE, check.findViewById(R.id.llyt_add).getVisibility());
        // Accepting must reveal the status button, return RESULT_AGREE, make users 1 and 2 friends
        // on the stub and put the acceptance message in user 2's box.
        check.findViewById(R.id.btn_add_success).performClick();
        App.until(new Callable<Boolean>() {
            public Boolean call() {
                return check.findViewById(R.id.btn_msg).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("已同意", text(check, R.id.btn_msg));
        assertEquals(NewsSystemAddFriendCheckActivity.RESULT_AGREE, shadowOf(check).getResultCode());
        assertTrue(server.server.contacts.areFriends("1", "2"));
        assertEquals("张伟 同意了您的好友请求", news.boxes.get("2").values().iterator().next().getString("content"));
    }

    /** Opens the one-to-one chat with lina from the news tab. */
    private NewsInstantMessagingTalkActivity chatWithLina() throws Exception {
        // One incoming chat message makes the chat row 3, after the three fixed entrances.
        news.deliver("1", "1", news.chatId("1", "2"), "李娜", "你好").put("msg_format", "1").put("is_me", "0");
        NewsFragment tab = newsTab();
        shadowOf(rows(tab)).performItemClick(3);
        return App.next(tab.getActivity(), NewsInstantMessagingTalkActivity.class);
    }

    @Test
    public void chatSendsTextPictureAndVoiceAndShowsHistory() throws Exception {
        // The users are friends so the chat can send; without this the friendship-ended dialog
        // appears instead.
        server.server.contacts.befriend("1", "2");
        final NewsInstantMessagingTalkActivity talk = chatWithLina();
        ((TextView) talk.findViewById(R.id.edtv_talk_edit)).setText("今晚值班");
        talk.findViewById(R.id.btn_talk_send).performClick();
        untilRows(talk, 1);

        // the picture: picked from the gallery, cropped, sent (the crop writes where /sdcard/temp.jpg would be)
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // Pointing imageUri into the cache directory makes the crop write its output there.
        ReflectionHelpers.setField(talk, "imageUri", Uri.fromFile(new File(dir, "temp.jpg")));
        File picture = new File(dir, "picked.png");
        FileOutputStream out = new FileOutputStream(picture);
        // A 40x30 PNG is written for the gallery result below to point at.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        talk.findViewById(R.id.ibtn_send_picture).performClick();
        // Answering the gallery request with the picture makes the screen start the crop activity,
        // whose intent is read next.
        shadowOf(talk).receiveResult(shadowOf(talk).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        Intent cropping = shadowOf(talk).getNextStartedActivity();
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, cropping).setup().get();
        crop.findViewById(R.id.btn_done).performClick();
        // The crop's own result is fed back to the chat screen, which sends the picture as the
        // second row.
        shadowOf(talk).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        untilRows(talk, 2);

        // the voice: held down for two seconds while the microphone fills the recording
        talk.findViewById(R.id.btn_add_video).performClick();
        View hold = talk.findViewById(R.id.btn_talk_button);
        // Touching down starts a recording into the file the screen names in fileName, which the
        // test then fills with an AMR header.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        FileOutputStream voice = new FileOutputStream(new File(AppConfig.RECODE_DIR,
                (String) ReflectionHelpers.getField(talk, "fileName")));
        voice.write("#!AMR\n".getBytes());
        voice.close();
        // A real second and two seconds of looper time both pass before release; the history later
        // reports voice_time "2" for this row.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        untilRows(talk, 3);

        // After reloading the history, the wait needs row 2 to show voice_time "2" and a non-null
        // msg_format before any rows are read.
        talk.load();   // the history again, from the server
        App.until(new Callable<Boolean>() {
            public Boolean call() {
                return "2".equals(row(talk, 2).voice_time) && row(talk, 2).msg_format != null;
            }
        });
        assertEquals("今晚值班", row(talk, 0).content);
        assertEquals(4, row(talk, 1).getType());   // own picture
        // The picture's content is an address under the stub's files path, so the upload went
        // through the server.
        assertTrue(row(talk, 1).content.startsWith("http://127.0.0.1:8765/files/"));
        assertEquals(5, row(talk, 2).getType());   // own voice
    }

    private static InstantMessagingModel row(NewsInstantMessagingTalkActivity talk, int i) {
        return (InstantMessagingModel) ((ListView) talk.findViewById(R.id.lv)).getAdapter().getItem(i);
    }

    /**
     * Like the notice helper, this needs an exact count and a non-null adapter, so 0 means the
     * empty list has loaded.
     */
    private static void untilRows(final NewsInstantMessagingTalkActivity talk, final int count) throws Exception {
        App.until(new Callable<Boolean>() {
            public Boolean call() {
                ListView list = talk.findViewById(R.id.lv);
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
    }

    @Test
    public void chatWithFriendshipGoneIsDeletedAndClosed() throws Exception {
        // No friendship is set up here, so loading the chat leads straight to the friendship-ended
        // dialog.
        friendshipGone(chatWithLina());
    }

    @Test
    public void chatOpenedByThePeerIsDeletedWhenTheFriendshipEnds() throws Exception {
        server.server.contacts.befriend("1", "2");
        news.deliver("1", "1", news.chatId("1", "2"), "李娜", "你好");
        newsTab();   // the chat stored here
        // The chat is opened directly from target and name extras instead of from the tab.
        final NewsInstantMessagingTalkActivity talk = Robolectric.buildActivity(NewsInstantMessagingTalkActivity.class,
                new Intent().putExtra("target", "2").putExtra("name", "李娜")).setup().get();
        App.until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(talk).getResultCode() == Activity.RESULT_OK;   // its history loaded
            }
        });
        // Ending the friendship on the stub and reloading makes the screen show the
        // friendship-ended dialog.
        server.server.contacts.friendships.clear();
        talk.load();
        friendshipGone(talk);
    }

    /** The "friendship ended" dialog, confirmed: the chat is deleted here too and the screen closes. */
    private static void friendshipGone(NewsInstantMessagingTalkActivity talk) throws Exception {
        // The dialog comes after an asynchronous load, so the helper polls until the latest dialog
        // carries the friendship-ended message.
        App.until(new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && "好友关系已解除，该好友所有消息将无法查看！".equals(shadowOf(dialog).getMessage());
            }
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(talk.isFinishing());
        // Closing returns RESULT_FRIEND_NOT_EXIST, and no local type "1" messages remain.
        assertEquals(NewsInstantMessagingTalkActivity.RESULT_FRIEND_NOT_EXIST, shadowOf(talk).getResultCode());
        assertTrue(local("1").isEmpty());
    }
}
