/*
 * Static about screen: inflates activity_aboutme through the ContentView annotation, injects
 * views, then sets the action bar back button and title, holding no state and making no requests.
 */
package com.solvatra.youles.activity.meactivity;

import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.solvatra.youles.R;
import com.solvatra.youles.base.BaseActivity;

@ContentView(R.layout.activity_aboutme)
public class AboutMeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        setActionBarBack(this);
        setActionBarTitle("关于我们");
    }
}
