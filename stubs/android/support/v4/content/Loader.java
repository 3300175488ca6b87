// Stand-in for android.support.v4.content.Loader (support library): delivers its results to the callbacks
// it is registered with.
package android.support.v4.content;

import android.support.v4.app.LoaderManager;

public abstract class Loader<D> {
    private int id;
    private LoaderManager.LoaderCallbacks<D> callbacks;

    public int getId() {
        return id;
    }

    public void registerListener(int id, LoaderManager.LoaderCallbacks<D> callbacks) {
        this.id = id;
        this.callbacks = callbacks;
    }

    public abstract void startLoading();

    protected abstract void onReset();

    /**
     * Calls onLoadFinished directly here; the support library routes results through LoaderManager
     * first.
     */
    public void deliverResult(D data) {
        if (callbacks != null) {
            callbacks.onLoadFinished(this, data);
        }
    }

    public void reset() {
        if (callbacks != null) {
            callbacks.onLoaderReset(this);
            callbacks = null;
        }
        onReset();
    }
}
