package com.solvatra.youles.adapter.listvieweffect;

import android.widget.BaseAdapter;
import android.widget.ListView;

import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.ScaleInAnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingLeftInAnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingRightInAnimationAdapter;

/**
 * 列表动画加载
 */
public class ListViewEffectUtils {

    //透明
    public static final int ALPHA = 0;
    //左飞入
    public static final int LEFT = 1;
    //右飞入
    public static final int RIGHT = 2;
    //上飞入
    public static final int BOTTOM = 3;
    //由小到大
    public static final int SCALE = 4;

    //设置 ListView 动画
    public static void setAdapters(ListView listview, BaseAdapter adapter, int... effectTypes) {
        //处理每个 item 效果
        AnimationAdapter animAdapter = null;
        // Each pass overwrites the last, so only the final effect type takes effect; with no types
        // given, or an unknown final type, the list gets the adapter without an effect.
        for (int i = 0; i < effectTypes.length; i++) {
            animAdapter = getAnimationAdapter(effectTypes[i], adapter);
        }
        if (animAdapter == null) {
            listview.setAdapter(adapter);
            return;
        }

        //为 ListView 添加LisenerView
        animAdapter.setAbsListView(listview);

        //为 ListView 添加动画 Adapter
        listview.setAdapter(animAdapter);
    }

    //Item效果
    private static AnimationAdapter getAnimationAdapter(int effectType, BaseAdapter adapter) {
        // An effect type outside ALPHA..SCALE leaves this null.
        AnimationAdapter animAdapter = null;
        switch (effectType) {
            case ALPHA:
                animAdapter = new AlphaInAnimationAdapter(adapter);
                break;
            case LEFT:
                animAdapter = new SwingLeftInAnimationAdapter(adapter);
                break;
            case RIGHT:
                animAdapter = new SwingRightInAnimationAdapter(adapter);
                break;
            case BOTTOM:
                animAdapter = new SwingBottomInAnimationAdapter(adapter);
                break;
            case SCALE:
                animAdapter = new ScaleInAnimationAdapter(adapter);
                break;
        }
        return animAdapter;
    }
}
