package com.lanbevo.doctor.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.lanbevo.doctor.App;
import com.lanbevo.doctor.base.OutLinkWebViewActivity;
import com.lanrelor.rubik.doctor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The work tab, the image viewer and the scanner screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkJobsTest {

    @Rule
    public App.Server server = new App.Server();

    @Test
    public void workTabListsFunctionsAndOpensTheirPages() throws Exception {
        HomeActivity home = App.next(App.login("zhangwei", "abc123"), HomeActivity.class);
        home.findViewById(R.id.activity_3).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        final ListView list = (ListView) home.getSupportFragmentManager().findFragmentByTag("WorkingFragment")
                .getView().findViewById(R.id.lv);
        App.until(() -> list.getChildCount() == 3
                && ((ImageView) list.getChildAt(0).findViewById(R.id.iv)).getDrawable() instanceof BitmapDrawable);
        View row = list.getChildAt(0);
        assertEquals(0xff43a047, ((ColorDrawable) row.getBackground()).getColor());

        list.performItemClick(row, 0, 0);
        assertEquals("http://127.0.0.1:8765/files/schedule.html", shadowOf(home).getNextStartedActivity()
                .getStringExtra("url"));
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("功能开发中，敬请期待！", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
