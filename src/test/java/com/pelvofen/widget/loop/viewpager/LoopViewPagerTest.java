/*
 * Drives AutoLoopViewPager on the main looper's virtual clock. With three pages it turns every
 * four seconds, wraps from the last page back to the first, and writes the current page's title
 * into the note TextView. A touch pauses the turning only while it lasts. idleFor moves the clock
 * forward, so the posted turns run without real waiting.
 */
package com.pelvofen.widget.loop.viewpager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoopViewPagerTest {

    @Test
    public void autoPagerTurnsEveryFourSecondsAndGoesRound() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoLoopViewPager pager = new AutoLoopViewPager(activity, null);
        TextView note = new TextView(activity);
        // The note shows the adapter's getPageTitle for the current page.
        pager.setNoteText(note);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "page " + position;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView view = new TextView(container.getContext());
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // attached to a window, it makes its pages and starts turning them
        activity.setContentView(pager);
        shadowOf(Looper.getMainLooper()).idle();
        // The scroll offset of page 0 as first laid out, compared again after the wrap.
        int first = pager.getScrollX();
        assertEquals("page 0", note.getText().toString());

        // One four-second interval gives one turn, from page 0 to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("page 1", note.getText().toString());

        // two turns on: past the last page comes the first, shown in its own place, not in its copy
        shadowOf(Looper.getMainLooper()).idleFor(9, TimeUnit.SECONDS);
        // Worked clock: 4 + 9 = 13 seconds in total. The turns at 8 and 12 seconds move from page
        // 1 to 2 and then to 0.
        assertEquals(0, pager.getCurrentItem());
        assertEquals("page 0", note.getText().toString());
        assertEquals(first, pager.getScrollX());

        // a touch that a scrolling parent takes over (down, then cancel) stops the turning only while it lasts
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        // After the cancel, the timer runs again, and one more interval turns page 0 to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
    }
}
