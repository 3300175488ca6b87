// Stand-in for android.support.v7.app.AppCompatActivity (support library): the framework Activity, whose
// Material themes bring the action bar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        // A new wrapper on each call, unlike the library, which returns one instance.
        return bar == null ? null : new ActionBar(bar);
    }
}
