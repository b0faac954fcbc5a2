package com.pelvofen.widget.loop.viewpager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoopViewPagerTest {

    @Test
    public void pagesGoRoundBothWays() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoopViewPager pager = new LoopViewPager(activity, null);
        final int[] selected = {-1};
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected[0] = position;
            }
        });
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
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
        // a ViewPager makes its pages only in a window
        activity.setContentView(pager);
        shadowOf(Looper.getMainLooper()).idle();
        int width = pager.getWidth();
        int first = pager.getScrollX();
        assertEquals(0, pager.getCurrentItem());

        // one past the last page is the first page, shown in its own place, not in its copy
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(3, false);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, selected[0]);
        assertEquals(first, pager.getScrollX());

        pager.setCurrentItem(-1, false);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, selected[0]);
        assertEquals(first + 2 * width, pager.getScrollX());
    }
}
