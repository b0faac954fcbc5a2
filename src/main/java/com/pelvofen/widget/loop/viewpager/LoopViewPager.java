/*
 * Wraps the caller's adapter in LoopAdapter, which adds the two copy pages. Inner positions are
 * translated back through toReal everywhere. A private listener installed on the super class
 * converts positions before passing them to the caller's listener, and it moves the pager off a
 * copy once scrolling stops. The fields adapter, scrollState and lastSelected are shared by the
 * overridden methods, the listener and the data observer. All position changes go through
 * super.setCurrentItem with inner positions.
 */
package com.pelvofen.widget.loop.viewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ViewPager whose pages go round: after the last page comes the first, before the first the last.
 * With more than one page the adapter is wrapped with a copy of the last page in front and of the
 * first page behind; when the pager comes to rest on a copy it jumps to the page itself. Positions
 * seen by callers (getCurrentItem, setCurrentItem, the page change listener) are the adapter's own.
 * The adapter must give a new view on each instantiateItem, since a page and its copy can be shown
 * at the same time.
 */
public class LoopViewPager extends ViewPager {

    /**
     * The caller's adapter; the pager itself holds the LoopAdapter that wraps it.
     */
    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    /**
     * The last state seen by the listener. Jumps off a copy wait for idle so that a running scroll
     * is not cut short.
     */
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * The real page last reported to the caller. It is reset to -1 by setAdapter so that the first
     * selection is always reported. It also swallows the repeat when a jump goes from a copy to
     * its page: with 3 pages, inner 0 and inner 3 both map to real 2.
     */
    private int lastSelected = -1;

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Takes the super class's listener slot. The caller's listener is kept separately by the
        // overridden setOnPageChangeListener.
        super.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (listener != null) {
                    listener.onPageScrolled(toReal(position), offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int real = toReal(position);
                if (real != lastSelected) {
                    lastSelected = real;
                    if (listener != null) {
                        listener.onPageSelected(real);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                // scrollState is updated before leaveCopy so that later checks see the idle state.
                if (state == SCROLL_STATE_IDLE) {
                    leaveCopy();
                }
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private boolean loops() {
        return adapter != null && adapter.getCount() > 1;
    }

    private int toReal(int position) {
        if (!loops()) {
            return position;
        }
        int count = adapter.getCount();
        // Example with 3 pages and inner positions 0 to 4: 0 gives ((-1 % 3) + 3) % 3 = 2, 1 gives
        // 0, 3 gives 2, and 4 gives 0. Java's % keeps the sign, which is why count is added before
        // the second %.
        return ((position - 1) % count + count) % count;
    }

    // on a copy at rest: jump to the page itself
    private void leaveCopy() {
        if (!loops()) {
            return;
        }
        int position = super.getCurrentItem();
        // Inner 0 is the copy of the last page, so the pager jumps to inner count, which is that
        // page. Inner count+1 is the copy of the first page, so it jumps to 1. Neither jump
        // animates.
        if (position == 0) {
            super.setCurrentItem(adapter.getCount(), false);
        } else if (position == adapter.getCount() + 1) {
            super.setCurrentItem(1, false);
        }
    }

    // pages loaded into an empty pager start at the first one
    private void dataChanged() {
        // Example: an empty pager gets 3 pages and sits on inner 0, so it moves to 1. Any other
        // pager at rest on a copy is moved to that copy's page. While a scroll runs nothing moves;
        // the idle state change handles it later.
        if (loops() && scrollState == SCROLL_STATE_IDLE && super.getCurrentItem() == 0) {
            super.setCurrentItem(1, false);
        } else if (scrollState == SCROLL_STATE_IDLE) {
            leaveCopy();
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        lastSelected = -1;
        // Each new adapter gets a fresh wrapper, which registers its observer on that adapter.
        super.setAdapter(adapter == null ? null : new LoopAdapter(adapter));
        if (loops()) {
            // Starts on inner 1, the first real page, rather than on the copy at 0.
            super.setCurrentItem(1, false);
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        // Returns the caller's adapter rather than the wrapper, so counts and positions match the
        // caller's own.
        return adapter;
    }

    @Override
    public int getCurrentItem() {
        return toReal(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * item may be one past either end (-1 or getCount()): the pager moves on round the loop.
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Example with 3 pages: item -1 becomes inner 0, the copy of the last page. When the
        // scroll settles, leaveCopy jumps to inner 3. Item 3 becomes inner 4 and ends on inner 1.
        // Without smoothScroll the state stays idle and the jump happens at once.
        super.setCurrentItem(loops() ? item + 1 : item, smoothScroll);
        if (scrollState == SCROLL_STATE_IDLE) {
            leaveCopy();
        }
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Only stores the listener; the super class keeps the translating one.
        this.listener = listener;
    }

    private class LoopAdapter extends PagerAdapter {
        private final PagerAdapter real;

        LoopAdapter(PagerAdapter real) {
            this.real = real;
            // Tells the pager through the wrapper's own observers so the inner count is refreshed,
            // then corrects the position.
            real.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                    dataChanged();
                }
            });
        }

        @Override
        public int getCount() {
            int count = real.getCount();
            // With one page or none there are no copies, and positions pass through unchanged.
            return count > 1 ? count + 2 : count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A copy and its page ask the real adapter for the same position; with 3 pages, inner
            // 0 and inner 3 both ask for 2.
            return real.instantiateItem(container, toReal(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            real.destroyItem(container, toReal(position), object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return real.isViewFromObject(view, object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            real.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            real.finishUpdate(container);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            real.setPrimaryItem(container, toReal(position), object);
        }

        @Override
        public int getItemPosition(Object object) {
            return real.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return real.getPageTitle(toReal(position));
        }
    }
}
