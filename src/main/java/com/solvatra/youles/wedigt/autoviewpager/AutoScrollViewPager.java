/*
 * Advances a ViewPager one page every interval milliseconds through a Handler runnable that
 * reposts itself. It scales the duration of only those automatic slides by replacing ViewPager's
 * private scroller with one that multiplies each scroll's duration. startAutoScroll clears any
 * pending post before scheduling, so repeated calls keep one loop. Detaching from the window
 * removes the post.
 */
package com.solvatra.youles.wedigt.autoviewpager;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 自动轮播的 ViewPager:startAutoScroll 后每 interval 毫秒翻到下一页
 */
public class AutoScrollViewPager extends ViewPager {

    private long interval = 3000;
    private double autoScrollFactor = 1;
    private FactorScroller scroller;
    private Handler handler = new Handler();
    private Runnable next = new Runnable() {
        @Override
        public void run() {
            // On the last page the item stays put, but the runnable still reposts below.
            if (getAdapter() != null && getCurrentItem() + 1 < getAdapter().getCount()) {
                // Only the automatic slide is slowed; swipes keep their own speed.
                if (scroller != null) {
                    scroller.factor = autoScrollFactor;
                }
                setCurrentItem(getCurrentItem() + 1, true);
                if (scroller != null) {
                    scroller.factor = 1;
                }
            }
            // Reposting here keeps the loop alive until removeCallbacks runs in startAutoScroll or
            // onDetachedFromWindow.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reflection reaches ViewPager's private mScroller and sInterpolator fields. If either
        // lookup or access throws, scroller stays null and every slide keeps the default duration.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            scroller = new FactorScroller(context, (Interpolator) interpolator.get(null));
            field.set(this, scroller);
        } catch (Exception e) {
            scroller = null;
        }
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setAutoScrollDurationFactor(double autoScrollFactor) {
        this.autoScrollFactor = autoScrollFactor;
    }

    public void startAutoScroll() {
        handler.removeCallbacks(next);
        handler.postDelayed(next, interval);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(next);
    }

    private static class FactorScroller extends Scroller {
        double factor = 1;

        FactorScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Example: a factor of 2 turns a 600 ms slide into 1200 ms. The int cast drops any
            // fraction.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
