package com.solvatra.youles.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 首页广告轮播,页数无限,第 position 页显示 position % size 张
 */
public class TopAdPagerAdapter extends PagerAdapter {

    private ArrayList<View> views;

    public TopAdPagerAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // Pages are counted, not views; each view comes back every views.size() pages.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // views must not be empty, or the modulo throws ArithmeticException. Example: with 3
        // views, page 7 shows view 1.
        View view = views.get(position % views.size());
        // With fewer than three pictures one view can be asked for twice, so it is moved instead.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Views are kept: the same view may already show at another position.
    }
}
