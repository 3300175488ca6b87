// Stand-in for android.support.v4.content.CursorLoader (support library): queries the ContentResolver off the
// main thread, delivers the Cursor on the main thread and queries again when its URI notifies a change.
package android.support.v4.content;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CursorLoader extends Loader<Cursor> {
    private static final ExecutorService QUERIES = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "CursorLoader");
        thread.setDaemon(true);
        return thread;
    });

    private final ContentResolver resolver;
    private final Uri uri;
    private final String[] projection;
    private final String selection;
    private final String[] selectionArgs;
    private final String sortOrder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ContentObserver observer = new ContentObserver(handler) {
        @Override
        public void onChange(boolean selfChange) {
            forceLoad();
        }
    };
    private Cursor cursor;
    private boolean started;

    public CursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        this.resolver = context.getContentResolver();
        this.uri = uri;
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
    }

    @Override
    public void startLoading() {
        started = true;
        // Unlike the support library, which observes the Cursor it loaded, this watches the URI
        // and its descendants through the resolver.
        resolver.registerContentObserver(uri, true, observer);
        // Unlike the support library, this queries again on every start, even while it still holds
        // a Cursor.
        forceLoad();
    }

    private void forceLoad() {
        QUERIES.execute(() -> {
            Cursor result = resolver.query(uri, projection, selection, selectionArgs, sortOrder);
            if (result != null) {
                result.getCount();
            }
            handler.post(() -> deliver(result));
        });
    }

    private void deliver(Cursor result) {
        if (!started) {
            if (result != null) {
                result.close();
            }
            return;
        }
        Cursor old = cursor;
        cursor = result;
        deliverResult(result);
        if (old != null && old != result) {
            old.close();
        }
    }

    @Override
    protected void onReset() {
        started = false;
        resolver.unregisterContentObserver(observer);
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }
}
