/*
 * Links a RadioGroup to a list of fragments shown in one container. The constructor adds the first
 * fragment. Each check change maps the checked id to a child index, then does one of two things:
 * for the refused index it puts the check back on the current tab, and otherwise it hides the
 * current fragment and shows, or first adds, the chosen one. Fragments are added only when first
 * chosen and are afterwards only hidden and shown, so each keeps its views. Child i of the group
 * must stand for fragments.get(i).
 */
package com.solvatra.youles.fragmentandcontral;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

/**
 * RadioGroup 切换 Fragment:第 i 个按钮显示第 i 个 Fragment,其余隐藏以保留状态
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {

    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private int contentId;
    private RadioGroup rgs;
    /**
     * One flag per fragment saying whether it is in the container yet. Index 0 starts true because
     * the constructor adds it.
     */
    private boolean[] added;
    private int currentTab = 0;
    /**
     * -1 equals no child index, so by default no tab is refused.
     */
    private int breakOff = -1;
    private boolean isAnimation = true;
    private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;
    private OnBreakOffListener onBreakOffListener;

    public FragmentTabAdapter(FragmentManager fragmentManager, List<Fragment> fragments, int contentId, RadioGroup rgs) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.contentId = contentId;
        this.rgs = rgs;
        // An empty fragment list fails here at added[0].
        added = new boolean[fragments.size()];
        added[0] = true;
        fragmentManager.beginTransaction().add(contentId, fragments.get(0)).commitAllowingStateLoss();
        rgs.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The listener receives a view id, so the loop finds the matching child's index by
        // position. An id that matches no child does nothing.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() != checkedId) {
                continue;
            }
            if (i == breakOff) {
                // 拦截:回到当前页,交给拦截回调
                ((RadioButton) group.getChildAt(currentTab)).setChecked(true);
                // The setChecked call above re-enters onCheckedChanged with the current index.
                // There showTab does nothing, but the extra listener still fires. Only after that
                // does this listener receive the refused index.
                if (onBreakOffListener != null) {
                    onBreakOffListener.OnBreakOffChanged(i);
                }
                return;
            }
            showTab(i);
            if (onRgsExtraCheckedChangedListener != null) {
                onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(group, checkedId, i);
            }
            return;
        }
    }

    private void showTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (isAnimation) {
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }
        ft.hide(fragments.get(currentTab));
        // Showing an already added fragment keeps its state. Adding one marks it, so it is never
        // added twice.
        if (added[index]) {
            ft.show(fragments.get(index));
        } else {
            ft.add(contentId, fragments.get(index));
            added[index] = true;
        }
        // commitAllowingStateLoss lets a switch run even after the host saved its state, though
        // such a change can be lost on restore.
        ft.commitAllowingStateLoss();
        currentTab = index;
    }

    /**
     * 选中第 index 个按钮
     */
    public void setCurrent(int index) {
        ((RadioButton) rgs.getChildAt(index)).setChecked(true);
    }

    /**
     * 设置被拦截的页,-1 为不拦截
     */
    public void setContralBreakOff(int index) {
        breakOff = index;
    }

    public void setIsAnimation(boolean isAnimation) {
        this.isAnimation = isAnimation;
    }

    public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
        this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
    }

    public void setOnBreakOffListener(OnBreakOffListener onBreakOffListener) {
        this.onBreakOffListener = onBreakOffListener;
    }

    public interface OnRgsExtraCheckedChangedListener {
        void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
    }

    public interface OnBreakOffListener {
        void OnBreakOffChanged(int index);
    }
}
