/*
 * Shows a first-run guide as four swipeable image pages in a ViewPager. onCreate inflates one page
 * view per background image up front and keeps them in pageViews. GuidePageAdapter then adds and
 * removes those same view objects as the pager asks for them. Only the fourth page's button leads
 * on: it opens HomeActivity, records in shared preferences that the guide was seen, and closes the
 * guide. The page-change listener does nothing.
 */
package com.lanbevo.doctor.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lanbevo.doctor.utils.SharedPreferenceUtils;
import com.lanrelor.rubik.doctor.R;
import com.pelvofen.utils.ViewUtils;

import java.util.ArrayList;

public class HomeGuideActivity extends Activity {
    /**
     * Pre-inflated pages in display order; the adapter takes its count and positions from this
     * list.
     */
    private ArrayList<View> pageViews;
    private ViewGroup viewPics;
    private ViewPager viewPager;

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        pageViews = new ArrayList<View>();
        // Inflated without a parent because the pager attaches the view later, in instantiateItem.
        View view = inflater.inflate(R.layout.layout_home_guide_item, null);
        ((ImageView) view.findViewById(R.id.iv_guide))
                .setBackgroundResource(R.drawable.bg_guide_1);
        pageViews.add(view);
        view = inflater.inflate(R.layout.layout_home_guide_item, null);
        ((ImageView) view.findViewById(R.id.iv_guide))
                .setBackgroundResource(R.drawable.bg_guide_2);
        pageViews.add(view);
        view = inflater.inflate(R.layout.layout_home_guide_item, null);
        ((ImageView) view.findViewById(R.id.iv_guide))
                .setBackgroundResource(R.drawable.bg_guide_3);
        pageViews.add(view);

        view = inflater.inflate(R.layout.layout_home_guide_item, null);
        ((ImageView) view.findViewById(R.id.iv_guide))
                .setBackgroundResource(R.drawable.bg_guide_4);
        pageViews.add(view);

        // The page layout is inflated by hand so that the ViewPager can be looked up in it before
        // it becomes the content view.
        viewPics = (ViewGroup) inflater.inflate(R.layout.layout_home_guide_page, null);
        viewPager = (ViewPager) viewPics.findViewById(R.id.vipg);
        setContentView(viewPics);
        viewPager.setAdapter(new GuidePageAdapter());
        viewPager.setOnPageChangeListener(new GuidePageChangeListener());
    }

    class GuidePageAdapter extends PagerAdapter {

        @Override
        public void destroyItem(View v, int position, Object object) {
            ((ViewPager) v).removeView(pageViews.get(position));
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(View v, int position) {
            // The button is looked up on every instantiation, so its visibility and listener are
            // set again each time the page is added back.
            ImageButton iv = (ImageButton) pageViews.get(position).findViewById(R.id.ibtn_go_to);
            // Only the last guide page shows the button leading to the home screen
            if (position == 3) {
                ViewUtils.setGone(iv, false);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(HomeGuideActivity.this, HomeActivity.class));
                        setGuided();
                        finish();
                    }
                });
            } else {
                ViewUtils.setGone(iv, true);
            }
            ((ViewPager) v).addView(pageViews.get(position));
            // Returns the page view itself as the key object, which isViewFromObject then compares
            // by identity.
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View v, Object object) {
            // True only for the view that instantiateItem returned for the page.
            return v == object;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the adapter carries no state of its own across recreation.
            return null;
        }
    }

    /**
     * Writes the string "false" under "guide_activity". HomeWelcomeActivity opens home directly
     * when its guide setting reads "false". commit writes synchronously before the caller's
     * finish().
     */
    private void setGuided() {
        SharedPreferences settings = SharedPreferenceUtils.getSharedPreferences();
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("guide_activity", "false");
        editor.commit();
    }

    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }
    }
}
