/*
 * Binds midwife entries to list rows showing the avatar photo, name, service count, skill badges
 * and a grade icon. Rows are reused through the holder stored as the view's tag, so setSkillText
 * hides every badge before showing the current entry's and setGrade clears the icon for an unknown
 * level; neither lets state from the previous entry remain. Unlike MidWifeListView2Adapter, it
 * leaves the layout's item_midwife_toright_imgs view as inflated.
 */
package com.solvatra.youles.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvatra.youles.R;
import com.solvatra.youles.activity.midwife.bean.MidWifeListViewBeans;

import java.util.ArrayList;
import java.util.List;

public class MidWifeListViewAdapter extends MeBaseAdapter<MidWifeListViewBeans> {

    public MidWifeListViewAdapter(List<MidWifeListViewBeans> list, Context context) {
        super(list, context);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ViewHolde viewHolde;
        if (convertView == null) {
            viewHolde = new ViewHolde();
            convertView = inflater.inflate(R.layout.item_midwifelist_layout, null);
            ViewUtils.inject(viewHolde, convertView);
            convertView.setTag(viewHolde);
        } else {
            viewHolde = (ViewHolde) convertView.getTag();
        }
        // A new BitmapUtils is created for every bound row, and the photo string is handed to
        // display for the avatar.
        BitmapUtils bitmapUtils = new BitmapUtils(context);
        bitmapUtils.display(viewHolde.userIco, list.get(position).getMidwife_photo());
        viewHolde.nickname.setText(list.get(position).getMidwife_name());
        // The count is joined as given; for example "8" shows as 服务8次, and a null count prints as
        // "null".
        viewHolde.userCount.setText("服务"+list.get(position).getMidwife_serv_num()+"次");
        setSkillText(viewHolde,list.get(position).getMidwife_auth());
        setGrade(list.get(position).getMidwife_logo(),viewHolde.grade);
        return convertView;
    }

    /**
     * 判断接生婆的级别
     */
    private void setGrade(String string, ImageView grade) {
        // Maps the five known level names to grade_1 through grade_5; any other name clears the
        // icon, a null name throws on equals, and a null ImageView skips the whole method.
        if (grade != null) {
            if (string.equals("金牌")) {
                grade.setImageResource(R.mipmap.grade_1);
            } else if (string.equals("钻石")) {
                grade.setImageResource(R.mipmap.grade_2);
            } else if (string.equals("皇冠")) {
                grade.setImageResource(R.mipmap.grade_3);
            } else if (string.equals("金冠")) {
                grade.setImageResource(R.mipmap.grade_4);
            } else if (string.equals("首席")) {
                grade.setImageResource(R.mipmap.grade_5);
            } else {
                grade.setImageDrawable(null);
            }
        }
    }

    /**
     * @param viewHolde
     * @param listSkill 如果许多TextView都有 认证要求 那么就封装一个对应方法
     */
    private void setSkillText(ViewHolde viewHolde, List<String> listSkill) {
        // All badges are hidden first, so a reused row does not keep the badges of the entry it
        // showed before.
        List<View> list = viewHolde.getTextAll(viewHolde.linearLayout);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setVisibility(View.GONE);
        }
        // Each known skill turns on a fixed child index: 身份验证 0, 证件备案 1, 技能考核 2, 官方培训 3; for
        // example ["技能考核"] shows only child 2. The layout needs at least four children, unknown
        // names are ignored, and a null list or entry throws.
        for (int i = 0; i < listSkill.size(); i++) {
            String skill = listSkill.get(i);
            if (skill.equals("身份验证")) {
                list.get(0).setVisibility(View.VISIBLE);
            } else if (skill.equals("证件备案")) {
                list.get(1).setVisibility(View.VISIBLE);
            } else if (skill.equals("技能考核")) {
                list.get(2).setVisibility(View.VISIBLE);
            } else if (skill.equals("官方培训")) {
                list.get(3).setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * viewholde不用每次实例化 因为它的显示样式没变
     */
    public static class ViewHolde {
        @ViewInject(R.id.item_midwife_userico_img)
        ImageView userIco;
        @ViewInject(R.id.item_midwife_nickname_tv)
        TextView nickname;
        @ViewInject(R.id.item_medwife_skill_layout)
        LinearLayout linearLayout;
        @ViewInject(R.id.item_midwife_count_tv)
        TextView userCount;
        @ViewInject(R.id.item_midwife_grade_img)
        ImageView grade;

        /**
         * 封装的一个 获取当前LinearLayout中的所有子View
         *
         */

        public List<View> getTextAll(LinearLayout linearlayout) {
            // Returns a fresh list in child order; changing the list does not change the layout.
            List<View> list = new ArrayList<View>();
            for (int i = 0; i < linearlayout.getChildCount(); i++) {
                list.add(linearlayout.getChildAt(i));
            }
            return list;
        }
    }
}
