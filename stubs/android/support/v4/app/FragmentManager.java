// Stand-in for android.support.v4.app.FragmentManager (support library): hands on to the framework's FragmentManager.
package android.support.v4.app;

import android.app.FragmentTransaction;

public class FragmentManager {
    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /**
     * Returns the framework transaction, not the library's own type.
     */
    public FragmentTransaction beginTransaction() {
        return manager.beginTransaction();
    }

    public boolean isDestroyed() {
        return manager.isDestroyed();
    }
}
