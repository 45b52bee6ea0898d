/*
 * Runs the records tab: three child fragments (FragmentRecordAll, FragmentRecordPaying,
 * FragmentRecordDoing) share the record_content_llt container and are switched by the
 * record_tabcontral_rgp radio group through FragmentTabAdapter. On each switch the listener gives
 * every tab's text the unselected colour, highlights the chosen one, and moves the underline image
 * to the matching view in viewIds.
 */
package com.solvatra.youles.fragmentandcontral;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvatra.youles.R;
import com.solvatra.youles.base.BaseFragment;
import com.solvatra.youles.fragmentandcontral.recordframent.FragmentRecordAll;
import com.solvatra.youles.fragmentandcontral.recordframent.FragmentRecordDoing;
import com.solvatra.youles.fragmentandcontral.recordframent.FragmentRecordPaying;

import java.util.ArrayList;

/**
 * this class is the record in the core,it is define
 * the Contral of the Record;
 *
 */

public class FragmentRecord extends BaseFragment {
	@ViewInject(R.id.record_tabcontral_rgp)
	private  RadioGroup rgp;

	private FragmentTabAdapter contralFragment;
	/**
	 * Order matters: indices 0, 1 and 2 here must line up with the radio buttons and with viewIds.
	 */
	private ArrayList<Fragment> list=new ArrayList<Fragment>(); //此界面的三个fragment
	private View mView;
	private final  int contentId=R.id.record_content_llt;
	private int[] viewIds={R.id.record_tab_view1,R.id.record_tab_view2,R.id.record_tab_view3};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView=inflater.inflate(R.layout.fragment_record_layout,null);
		ViewUtils.inject(this,mView);
		initFragmentContral();
		return mView;
	}

	/**
	 * @Description 初始化fragment配置所用部分
	 */
	public void initFragmentContral(){
		// Cleared first so a recreated view does not add a second set of fragments.
		list.clear();
		list.add(new FragmentRecordAll());
		list.add(new FragmentRecordPaying());
		list.add(new FragmentRecordDoing());
		// Uses the activity's fragment manager, not a child manager, together with the container
		// id and radio group above.
		contralFragment=new FragmentTabAdapter(getActivity().getSupportFragmentManager(),list,contentId,rgp);
		contralFragment.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
			@Override
			public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
				// All radio buttons are reset before the chosen index is highlighted, so only one
				// shows the selected colour.
				for(int i=0;i<radioGroup.getChildCount();i++){
					RadioButton rd=(RadioButton)radioGroup.getChildAt(i);
					rd.setTextColor(getResources().getColor(R.color.tab_bottom_text_color_no));
				}
				RadioButton rd=(RadioButton)radioGroup.getChildAt(index);
				rd.setTextColor(getResources().getColor(R.color.tab_bottom_text_color_ok));
				//切换view
				for(int i=0;i<viewIds.length;i++){
					View view=mView.findViewById(viewIds[i]);
					view.setBackgroundColor(getResources().getColor(R.color.me_white_color));
				}
				mView.findViewById(viewIds[index]).setBackgroundResource(R.mipmap.record_tab_bottom);
			}
		});
	}
}
