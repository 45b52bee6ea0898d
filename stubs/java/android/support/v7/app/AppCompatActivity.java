// Stand-in for support-v7's AppCompatActivity over support-v4 r7: a FragmentActivity whose support
// action bar wraps the platform action bar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        // New wrapper each call; support-v7 returns one kept ActionBar.
        return actionBar == null ? null : new ActionBar(actionBar);
    }
}
