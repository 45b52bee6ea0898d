/*
 * Adds two triggers to a ListView. A touch that starts while the list sits at its top and is
 * released more than 60 dp lower calls onRefresh. onScroll calls onLoadMore when the last row
 * comes into view. It registers itself as its own scroll listener, so another setOnScrollListener
 * call replaces that trigger.
 */
package com.solvatra.youles.wedigt.waterdroplistview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 下拉刷新、滑到底部加载更多的 ListView
 */
public class WaterDropListView extends ListView implements AbsListView.OnScrollListener {

    private IWaterDropListViewListener listener;
    /**
     * 60 dp in pixels: on a density of 3 this is 180.
     */
    private final int pullDistance;
    /**
     * Y of the down event when the gesture began at the top, or -1 when no pull is being tracked.
     */
    private float downY = -1;
    private boolean atEnd;

    public WaterDropListView(Context context) {
        this(context, null);
    }

    public WaterDropListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
        setOnScrollListener(this);
    }

    public void setWaterDropListViewListener(IWaterDropListViewListener listener) {
        this.listener = listener;
    }

    private boolean isAtTop() {
        // At the top means the first row is visible and its top is not above the top padding. An
        // empty list also counts.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = isAtTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // Leaving the top during the move stops tracking, so releasing later triggers
                // nothing.
                if (downY >= 0 && !isAtTop()) {
                    downY = -1;
                }
                break;
            case MotionEvent.ACTION_UP:
                // 在顶部向下拉过一段距离后松手:刷新
                if (downY >= 0 && ev.getY() - downY > pullDistance && listener != null) {
                    listener.onRefresh();
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        // Every event still goes on to ListView, so tracking a pull never blocks normal scrolling.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 最后一行出现时:加载更多
        boolean end = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        // atEnd keeps the previous result, so onLoadMore fires once per arrival at the end, not on
        // every scroll while the last row stays visible.
        if (end && !atEnd && listener != null) {
            listener.onLoadMore();
        }
        atEnd = end;
    }

    public interface IWaterDropListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
