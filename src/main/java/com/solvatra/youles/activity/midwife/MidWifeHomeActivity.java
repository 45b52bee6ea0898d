/*
 * Shows one midwife's profile page. onCreate reads the midwife id and a menu type from the intent,
 * and getData requests the detail using the stored city and a service name derived from that type.
 * On a reply with message 1, setDataEntity fills the header, ratings, grade badge, skill tags,
 * service grid and comments. Comments are all added at once, but only the first shows until the
 * more button reveals the rest. Tapping a service sends a user who needs login to the login
 * screen; otherwise it opens booking with the midwife and the chosen service's name and price, and
 * closes this page.
 */
package com.solvatra.youles.activity.midwife;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.solvatra.youles.R;
import com.solvatra.youles.activity.login.LoginActivity;
import com.solvatra.youles.activity.menuactivity.YDPayActivity;
import com.solvatra.youles.activity.midwife.bean.MidWifeServeGVBeans;
import com.solvatra.youles.adapter.MidWifeServeGVAdapter;
import com.solvatra.youles.base.BaseActivity;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.base.Const;
import com.solvatra.youles.fragmentandcontral.beans.MidWifeHomeBean;
import com.solvatra.youles.networks.ProtocolService;
import com.solvatra.youles.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

@ContentView(R.layout.activity_midwifehome)
public class MidWifeHomeActivity extends BaseActivity {
    @ViewInject(R.id.midwife_userico_img)
    private CircularImageView circularImageView;//助产师头像

    @ViewInject(R.id.midwife_nickname_tv)
    private TextView nameTv;   //助产用户名

    @ViewInject(R.id.midwife_age_tv)
    private TextView ageTv;    //助产师年龄

    @ViewInject(R.id.midwife_place_tv)
    private TextView placeTv;  //助产师籍贯
    /**
     * Set once in onCreate from the intent; sent with the detail request and passed on to the
     * booking screen.
     */
    private String midwifeId;

    @ViewInject(R.id.midwife_count_tv)
    private TextView midwifecountTv; //助产师服务次数
    @ViewInject(R.id.midwife_minecontent_justtv)
    private TextView personTv;

    @ViewInject(R.id.midwife_grade_img)
    private ImageView gradeImg; //助产师等级


    @ViewInject(R.id.midwife_mark1_tv)
    private TextView mark1;
    @ViewInject(R.id.midwife_mark2_tv)
    private TextView mark2;
    @ViewInject(R.id.midwife_mark3_tv)
    private TextView mark3;

    @ViewInject(R.id.midwife_serve_gridview)
    private GridView gridView; //助产师服务
    @ViewInject(R.id.midwife_scroll)
    private ScrollView scrollView;

    /**
     * Starts empty and is replaced by the reply's service list when that list has entries; the
     * grid adapter and the item click index this same list, so grid positions line up with it.
     */
    private ArrayList<MidWifeServeGVBeans> list = new ArrayList<>();
    /**
     * Null until a successful reply whose data is present; setDataEntity reads every view value
     * from it.
     */
    private MidWifeHomeBean.DataEntity dataEntity; //助产师详情实体类

    @ViewInject(R.id.midwife_skill_layout)
    private LinearLayout skillLinear;
    @ViewInject(R.id.midwife_skillcontent_flw)
    private FlowLayout skillFlow;

    @ViewInject(R.id.midwife_comment_liearlayout)
    private LinearLayout commentLayout;
    @ViewInject(R.id.midwife_more_imb)
    private ImageButton commentMore;
    /**
     * Menu type string from the intent; getData parses it with Integer.parseInt, so it must hold a
     * whole number.
     */
    private String type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields; this must run before any of them is touched, including
        // inside the reply callback.
        ViewUtils.inject(this);
        setActionBarTitle("助产师主页");
        setActionBarBack(this);
        addThis(this);
        if (getIntent() != null) {
            midwifeId = getIntent().getStringExtra(Const.MID_WIFE_ID);
            type = getIntent().getStringExtra(Const.MENU_TYPE);
        }
        // The request starts only after the intent extras are read, since both extras feed its
        // parameters.
        getData();
    }

    public void getData() {
        progressDialogUtils.startDialog(this);
        // The service name comes from getTypeToMid, e.g. type "13" parses to 13 and gives the same
        // name as type 3.
        ProtocolService.midwifeListAndDetailed(midwifeId, BaseApplication.getInstance().getData(Const.CITY), getTypeToMid(Integer.parseInt(type)), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The dialog is dismissed before parsing, so whatever happens below, it does not
                // stay on screen.
                progressDialogUtils.dismisDialog();
                MidWifeHomeBean bean = JSONObject.parseObject(responseInfo.result, MidWifeHomeBean.class);
                // Only message 1 counts as success; any other value, or a null data entity, leaves
                // the page unfilled with no toast.
                if (bean.getMessage() == 1) {
                    dataEntity = bean.getData();
                    if (dataEntity != null) {
                        setDataEntity();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

                progressDialogUtils.dismisDialog();
                ToastUtils.sendToast("数据加载失败！请返回重试！");
            }
        });
    }

    private void setDataEntity() {

        // With no services, the grid gets no adapter and list stays empty, so the grid has nothing
        // to click.
        if (dataEntity.getMidwife_service() != null && dataEntity.getMidwife_service().size() > 0) {
            // The cast requires the bean to hold its service list as an ArrayList.
            list = (ArrayList<MidWifeServeGVBeans>) dataEntity.getMidwife_service();
            gridView.setAdapter(new MidWifeServeGVAdapter(list, this));
        }

        BitmapUtils bitmapUtils = new BitmapUtils(this);
        bitmapUtils.display(circularImageView, dataEntity.getMidwife_photo());

        nameTv.setText(dataEntity.getMidwife_name());
        // Age and province get a fixed suffix appended, e.g. age 28 shows as "28岁".
        ageTv.setText(dataEntity.getMidwife_age() + "岁");
        placeTv.setText(dataEntity.getMidwife_province() + "人");

        midwifecountTv.setText("服务" + dataEntity.getMidwife_serv_num() + "次");
        mark1.setText(dataEntity.getMidwife_punctal()); //守时
        mark2.setText(dataEntity.getMidwife_major()); // 业务能力
        mark3.setText(dataEntity.getMidwife_serv()); //服务态度
        personTv.setText(dataEntity.getMidwife_person());
        //应该加个类型强转箱不是直接使用string
        setGrade(dataEntity.getMidwife_logo(), gradeImg);
        // Certification tags sit in a LinearLayout and skill tags in a FlowLayout; both hold
        // TextViews built in the layout, which setSkill switches on by matching text.
        setSkill(dataEntity.getMidwife_auth(), skillLinear);
        setSkill(dataEntity.getMidwife_skill(), skillFlow);
        scrollView.scrollTo(10, 10);
        //评论
        if (dataEntity.getMidwife_comment() != null && dataEntity.getMidwife_comment().size() > 0) {
            addCommentLayout(dataEntity.getMidwife_comment());
        }

    }

    @OnClick(R.id.midwife_more_imb)
    public void addMoreClieck(View view) {
        // Reveals every comment row first; the button and its parent container are then hidden, so
        // the action cannot be repeated.
        showAddCommentLayout();
        commentMore.setVisibility(View.GONE);
        ((View) commentMore.getParent()).setVisibility(View.GONE);
    }

    /**
     * Inflates one row per comment into commentLayout, each with its own holder bound by
     * ViewUtils.inject(holde, view). Only row 0 starts visible, so the page shows a single comment
     * until showAddCommentLayout runs.
     */
    public void addCommentLayout(List<MidWifeHomeBean.DataEntity.Midwife_commentEntity> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ViewHolde holde = new ViewHolde();
                View view = LayoutInflater.from(this).inflate(R.layout.includ_comment_layout, null);
                ViewUtils.inject(holde, view);
                // Keeps the first three characters and everything from index 7 on, e.g.
                // 13812345678 becomes 138****5678; the number must have at least 7 characters.
                String phone = list.get(i).getComment_tel().substring(0, 3) + "****" + list.get(i).getComment_tel().substring(7);
                holde.comment_phone.setText(phone);
                holde.comment_content.setText(list.get(i).getComment_con());
                holde.comment_time.setText(list.get(i).getComment_uptime());

                BitmapUtils bitmapUtils = new BitmapUtils(this);
                bitmapUtils.display(holde.comment_ico, list.get(i).getComment_photo());
                // Rows after the first are added hidden so that the more button has something to
                // reveal.
                if (i == 0) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }

                commentLayout.addView(view);
            }


        }
    }

    /**
     * Makes every child of commentLayout visible, including the first row, which already was.
     */
    public void showAddCommentLayout() {
        for (int i = 0; i < commentLayout.getChildCount(); i++) {
            commentLayout.getChildAt(i).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps the numeric menu type to the service name sent with the request. Types 2 and 4 share
     * one name, as do 3 and 13, and any other value returns an empty string.
     */
    private String getTypeToMid(int type) {
        String types = "";
        switch (type) {
            case 2:
                types = "孕期厨娘";
                break;
            case 3:
                types = "月子导师";
                break;
            case 13:
                types = "月子导师";
                break;
            case 14:
                types = "小月子";
                break;
            case 4:
                types = "孕期厨娘";
                break;
            default:
                break;

        }
        return types;
    }

    /**
     * Turns on each child whose trimmed text equals an entry in list; children without a match
     * keep the visibility the layout gave them. Every child must be a TextView for the cast to
     * hold.
     */
    private void setSkill(List<String> list, ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            TextView tv = (TextView) viewGroup.getChildAt(i);
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).equals(tv.getText().toString().trim())) {
                    tv.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    /**
     * 服务器返回的是 等级名，但是没有给图片的话就会需要做判断
     */
    private void setGrade(String grade, ImageView gradeImg) {
        // A null view is skipped, and a grade name outside the five known ones leaves the image
        // unchanged.
        if (gradeImg != null) {
            if (grade.equals("金牌")) {
                gradeImg.setImageResource(R.mipmap.grade_1);
            } else if (grade.equals("钻石")) {
                gradeImg.setImageResource(R.mipmap.grade_2);
            } else if (grade.equals("皇冠")) {
                gradeImg.setImageResource(R.mipmap.grade_3);
            } else if (grade.equals("金冠")) {
                gradeImg.setImageResource(R.mipmap.grade_4);
            } else if (grade.equals("首席")) {
                gradeImg.setImageResource(R.mipmap.grade_5);
            }
        }
    }

    /**
     * 点击gridview中哪项item 进入预定界面
     */
    @OnItemClick(R.id.midwife_serve_gridview)
    public void onGridViewItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Users who still need to log in go to login and this page stays open; otherwise booking
        // opens and this page finishes.
        if (BaseApplication.getInstance().needsLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            Intent intent = new Intent(this, YDPayActivity.class);
            intent.putExtra("midwife_name", nameTv.getText().toString());
            intent.putExtra("midwife_id", midwifeId);
            intent.putExtra("server_type", list.get(position).getName());
            // The price arrives as a string and is sent as an int, so it must parse as a whole
            // number, e.g. "298" becomes 298.
            intent.putExtra("server_price", Integer.parseInt(list.get(position).getPrice()));
            startActivity(intent);
            finish();

        }
    }

    /**
     * Holds the views of one inflated comment row; addCommentLayout fills its fields with
     * ViewUtils.inject(holde, view).
     */
    class ViewHolde {
        @ViewInject(R.id.comment_content_tv)
        TextView comment_content;

        @ViewInject(R.id.comment_userico_img)
        ImageView comment_ico;

        @ViewInject(R.id.comment_time_tv)
        TextView comment_time;
        @ViewInject(R.id.comment_phone_tv)
        TextView comment_phone;
    }
}
