/*
 * Hosts two tab fragments switched by a RadioGroup: one chosen by the intent's menu type and a
 * FragmentMidWifeList, both given the same argument bundle. It also lays a search mode over the
 * tabs. onCreate reads the type, and startContral builds the FragmentTabAdapter. The search icon
 * opens a SearchBox and hides the action bar and tab content. Each non-empty term calls
 * midwifeSearch with the stored city and refills listSearchedResults, whose rows open
 * MidWifeHomeActivity. Back closes the search when it is showing and otherwise finishes.
 */
package com.solvatra.youles.activity.menuactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.andexert.library.RippleView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.solvatra.youles.R;
import com.solvatra.youles.activity.midwife.MidWifeHomeActivity;
import com.solvatra.youles.activity.midwife.bean.MidWifeListViewBeans;
import com.solvatra.youles.adapter.MidWifeListViewAdapter;
import com.solvatra.youles.adapter.listvieweffect.ListViewEffectUtils;
import com.solvatra.youles.base.BaseActivity;
import com.solvatra.youles.base.BaseApplication;
import com.solvatra.youles.base.BaseFragment;
import com.solvatra.youles.base.Const;
import com.solvatra.youles.fragmentandcontral.FragmentTabAdapter;
import com.solvatra.youles.fragmentandcontral.beans.FragmentMidWifeListBeans;
import com.solvatra.youles.fragmentandcontral.menufragment.FragmentMidWifeList;
import com.solvatra.youles.fragmentandcontral.menufragment.fivemenu.FragmentFiveMenu;
import com.solvatra.youles.fragmentandcontral.menufragment.fourmenu.FragmentFourMenu;
import com.solvatra.youles.fragmentandcontral.menufragment.threemenu.FragmentThreeMenu;
import com.solvatra.youles.fragmentandcontral.menufragment.twomenu.FragmentTwoMenu;
import com.solvatra.youles.networks.ProtocolService;
import com.solvatra.youles.utils.MethodUtils;
import com.solvatra.youles.utils.ToastUtils;
import com.quinny898.library.persistentsearch.SearchBox;

import java.util.ArrayList;

@ContentView(R.layout.activity_baseservemenu)
public class BaseMenuServeActivity extends BaseActivity implements FragmentTabAdapter.OnRgsExtraCheckedChangedListener {
    /**
     * The action bar view, hidden while search is open and shown again by closeSearch.
     */
    @ViewInject(R.id.actionbar_me)
    private View mView;
    @ViewInject(R.id.toptab_contral_rgp)
    private RadioGroup rgp;
    @ViewInject(R.id.toptab_content_linear)
    private LinearLayout linearLayoutContent;
    private FragmentTabAdapter contral;
    /**
     * The container the tab adapter puts the fragments into.
     */
    private final int contentId = R.id.toptab_content_linear;
    /**
     * Filled in startContral in tab order: the type fragment first, then the list fragment.
     */
    private ArrayList<Fragment> list = new ArrayList<>();
    /**
     * Parsed with Integer.parseInt in startContral, so a missing or non-numeric extra throws
     * NumberFormatException.
     */
    private String type;
    @ViewInject(R.id.searchbox)
    private SearchBox search;
    @ViewInject(R.id.toptab_search_rv)
    private RippleView imageSearch;
    @ViewInject(R.id.toptab_search_content_relativelayout)
    private RelativeLayout searchRelat;
    @ViewInject(R.id.listview)
    private ListView listView;
    @ViewInject(R.id.listview_isenpty)
    private TextView listEnputy;
    /**
     * Rebuilt on each openSearch and shared with the adapter; the search callbacks change it in
     * place and then notify the adapter.
     */
    private ArrayList<MidWifeListViewBeans> listSearchedResults;
    private MidWifeListViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        type = getIntent().getStringExtra(Const.MENU_TYPE);
        setActionBarBack(this);
        this.startContral();
    }

    private void startContral() {
        // Only types 2, 3, 4, 13 and 14 map to a fragment; any other value gives null, and the
        // setArguments call below then throws.
        BaseFragment fragment = getFragmentOfType(Integer.parseInt(type));
        Bundle b;
        // When "is_yy" is true the caller's extras are reused, so the booking data from the
        // booking form reaches both fragments; otherwise a fresh bundle is used.
        if (getIntent() != null && getIntent().getBooleanExtra("is_yy",false)) {
            b = getIntent().getExtras();
        } else {
            b = new Bundle();
        }
        // The same Bundle instance goes to both fragments, so both see MENU_TYPE and any booking
        // extras.
        b.putString(Const.MENU_TYPE, type);
        fragment.setArguments(b);
        list.add(fragment);
        BaseFragment fragment1 = new FragmentMidWifeList();
        fragment1.setArguments(b);
        list.add(fragment1);
        // Created only after both fragments are in the list; animation is turned off and
        // checked-change callbacks come to this activity.
        contral = new FragmentTabAdapter(getSupportFragmentManager(), list, contentId, rgp);
        contral.setIsAnimation(false);
        contral.setOnRgsExtraCheckedChangedListener(this);
    }


    /**
     * Empty, so switching tabs triggers nothing extra here.
     */
    @Override
    public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {

    }

    private BaseFragment getFragmentOfType(int type) {
        BaseFragment fragment = null;
        // Types 13 and 14 both get FragmentFiveMenu; the type string is still put into its
        // arguments.
        switch (type) {
            case 2:
                fragment = new FragmentTwoMenu();
                break;
            case 3:
                fragment = new FragmentThreeMenu();
                break;
            case 4:
                fragment = new FragmentFourMenu();
                break;
            case 13:
                fragment = new FragmentFiveMenu();
                break;
            case 14:
                fragment = new FragmentFiveMenu();
                break;
        }
        return fragment;
    }

    @OnClick(R.id.toptab_search_rv)
    public void onSeachOclick(View view) {
        openSearch();
    }

    /**
     * Each open makes a new result list and adapter, so earlier results are dropped and the
     * listeners are registered again.
     */
    public void openSearch() {
        search.setLogoText("Searched");
        listSearchedResults = new ArrayList<>();
        mView.setVisibility(View.GONE);
        linearLayoutContent.setVisibility(View.GONE);
        searchRelat.setVisibility(View.VISIBLE);
        // Animates the search box open from the search icon's view id.
        search.revealFromMenuItem(R.id.toptab_search_rv, this);
        adapter = new MidWifeListViewAdapter(listSearchedResults, this);
        ListViewEffectUtils.setAdapters(listView, adapter, ListViewEffectUtils.SCALE);
        search.setMenuListener(new SearchBox.MenuListener() {

            @Override
            public void onMenuClick() {
                //Hamburger has been clicked
                closeSearch();
            }

        });

        search.setSearchListener(new SearchBox.SearchListener() {

            @Override
            public void onSearchOpened() {
            }

            @Override
            public void onSearchClosed() {
            }

            @Override
            public void onSearchTermChanged() {
            }

            @Override
            public void onSearch(String searchTerm) {
                // Empty terms are ignored and send no request.
                if (!MethodUtils.isEmpty(searchTerm))
                    startSearched(searchTerm);
            }

            @Override
            public void onSearchCleared() {

            }

        });
    }

    /**
     * Restores the action bar and tab content; the result list is left as it is until the next
     * openSearch replaces it.
     */
    protected void closeSearch() {
        search.hideCircularly(this);
        mView.setVisibility(View.VISIBLE);
        linearLayoutContent.setVisibility(View.VISIBLE);
        searchRelat.setVisibility(View.GONE);
    }

    private void startSearched(String key) {
        // The progress dialog is dismissed in both callbacks below.
        progressDialogUtils.startDialog(this);
        ProtocolService.midwifeSearch(key, BaseApplication.getInstance().getData(Const.CITY), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                progressDialogUtils.dismisDialog();
                // Setting the empty view only once a response arrives means the empty text appears
                // only after a search has returned.
                listView.setEmptyView(listEnputy);
                // Clearing before parsing means a reply whose message is not 1 shows an empty
                // list, not the previous results.
                listSearchedResults.clear();
                FragmentMidWifeListBeans beans = JSONObject.parseObject(responseInfo.result, FragmentMidWifeListBeans.class);
                if (beans.getMessage() == 1) {
                    listSearchedResults.addAll(beans.getData());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressDialogUtils.dismisDialog();
                // On a network failure the list is emptied as well, so results from an earlier
                // term are not left on screen.
                listSearchedResults.clear();
                adapter.notifyDataSetChanged();
                ToastUtils.sendToast("数据加载失败！请返回重试！");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the search when the box is visible and otherwise finishes; the method
        // returns false for every key, Back included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (search != null && search.isShown()) {
                closeSearch();
            } else {
                finish();
            }
        }
        return false;
    }

    @OnItemClick(R.id.listview)
    public void onMidWifeItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(this, MidWifeHomeActivity.class);
        // The position indexes listSearchedResults directly; the menu type is passed on along with
        // the midwife id.
        intent.putExtra(Const.MID_WIFE_ID, listSearchedResults.get(position).getMidwife_id());
        intent.putExtra(Const.MENU_TYPE, type);
        this.startActivity(intent);
    }
}
