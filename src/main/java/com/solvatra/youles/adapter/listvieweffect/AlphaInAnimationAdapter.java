/*
 * Wraps a BaseAdapter in an AnimationAdapter that sets a 100 ms delay and a 300 ms duration but
 * supplies no animators of its own.
 */
package com.solvatra.youles.adapter.listvieweffect;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nineoldandroids.animation.Animator;

/**
 * 透明动画
 */
public class AlphaInAnimationAdapter extends AnimationAdapter {
    public AlphaInAnimationAdapter(BaseAdapter baseAdapter) {
        super(baseAdapter);
    }

    @Override
    protected long getAnimationDelayMillis() {
        return 100;
    }

    @Override
    protected long getAnimationDurationMillis() {
        return 300;
    }

    @Override
    public Animator[] getAnimators(ViewGroup parent, View view) {
        // An empty array means this adapter adds no animation to any item view.
        return new Animator[]{};
    }
}
