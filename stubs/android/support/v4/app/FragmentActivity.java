// Stand-in for android.support.v4.app.FragmentActivity (support library): the framework Activity with the
// support fragment manager and loader manager.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private FragmentManager fragmentManager;
    private LoaderManager loaderManager;

    public FragmentManager getSupportFragmentManager() {
        if (fragmentManager == null) {
            // Unlike the support library, which has its own fragment manager, this one wraps the
            // framework's.
            fragmentManager = new FragmentManager(getFragmentManager());
        }
        return fragmentManager;
    }

    public LoaderManager getSupportLoaderManager() {
        if (loaderManager == null) {
            loaderManager = new LoaderManager();
        }
        return loaderManager;
    }

    @Override
    protected void onDestroy() {
        if (loaderManager != null) {
            loaderManager.destroy();
        }
        super.onDestroy();
    }
}
