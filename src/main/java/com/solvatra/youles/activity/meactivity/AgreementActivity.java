/*
 * Static user agreement screen, which the login screen opens: inflates activity_agreement via
 * ContentView, injects views, and sets the action bar back button and title with no other state.
 */
package com.solvatra.youles.activity.meactivity;

import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.solvatra.youles.R;
import com.solvatra.youles.base.BaseActivity;

@ContentView(R.layout.activity_agreement)
public class AgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        setActionBarBack(this);
        setActionBarTitle("用户协议");
    }
}
