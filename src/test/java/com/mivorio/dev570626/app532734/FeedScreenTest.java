/*
 * Drives the feed list screen Rss73409 under Robolectric against the local FeedServer. Setting up
 * the activity queues a fetch service start for the screen's feed URL, and after StartApp.runHost
 * the list holds the served items. The tests cover the refresh item's action view during a fetch,
 * fetching again by menu, swipe and resume, and the intents a row click or long press starts. They
 * also check how FeedAdapter turns cursor rows into list items.
 */
package com.mivorio.dev570626.app532734;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FeedScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tests can pause, resume, stop and restart the same activity instance.
     */
    private ActivityController<Rss73409> controller;
    private Rss73409 activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // Started before the activity so the fetch it queues has a server to reach; each start
        // also clears path overrides left by an earlier test.
        FeedServer.start();
        controller = Robolectric.buildActivity(Rss73409.class).setup();
        activity = controller.get();
        list = (RecyclerView) activity.findViewById(R.id.recycler);
    }

    /**
     * The index counts attached row views, not adapter positions, so it matches feed order only
     * while the first row sits at the top.
     */
    private String titleOfRow(int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.titleView)).getText().toString();
    }

    /**
     * Removes and returns the oldest queued service start, or null when none is left, whereas
     * peekNextStartedService leaves the start in place.
     */
    private Intent nextService() {
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void aFetchFillsTheList() throws Exception {
        String url = "http://localhost:8089/rss73409.xml";
        // Peeking leaves this start queued.
        assertEquals(url, shadowOf(app).peekNextStartedService().getStringExtra("URL"));
        MenuItem refresh = shadowOf(activity).getOptionsMenu().findItem(R.id.refresh);
        // Sending the starting broadcast by hand and idling the main looper shows the in-progress
        // state before any fetch runs: the refresh item then carries an action view.
        app.sendBroadcast(new Intent("com.mivorio.dev570626.app532734.intent.action.FEED_STARTING")
                .addCategory(Intent.CATEGORY_DEFAULT).putExtra("URL", url));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(refresh.getActionView());

        // Once the fetch has run, the action view is cleared and the list holds the three feed
        // items.
        StartApp.runHost();
        assertNull(refresh.getActionView());
        assertEquals(3, list.getChildCount());
        assertEquals("Harbour bridge opens to cyclists", titleOfRow(0));
        assertEquals("Market moves to the square", titleOfRow(2));
    }

    @Test
    public void refreshAndTheSwipeFetchAgain() throws Exception {
        StartApp.runHost();
        // Nothing stays queued after the first fetch, so the next start seen must come from the
        // refresh click.
        assertNull(nextService());

        shadowOf(activity).clickMenuItem(R.id.refresh);
        assertEquals("http://localhost:8089/rss73409.xml", shadowOf(app).peekNextStartedService().getStringExtra("URL"));
        StartApp.runHost();

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_container);
        long now = SystemClock.uptimeMillis();
        // A drag from y 10 to y 300 within 200 ms is enough to start the swipe refresh, which sets
        // the refreshing state and queues another fetch of the same URL.
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 100, 300, 0));
        assertTrue(swipe.isRefreshing());
        assertEquals("http://localhost:8089/rss73409.xml", nextService().getStringExtra("URL"));
    }

    @Test
    public void aResumeFetchesOnlyFiveMinutesAfterTheLastFetch() throws Exception {
        StartApp.runHost();
        // Right after a fetch, a pause and resume must not queue another one.
        controller.pause().resume();
        assertNull(nextService());

        // Every channel's last_update is set to six minutes ago, written in UTC in the provider's
        // text form, so the next resume finds the last fetch more than five minutes old.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        ContentValues values = new ContentValues();
        values.put("last_update", format.format(new Date(System.currentTimeMillis() - 6 * 60 * 1000)));
        app.getContentResolver().update(RssContract.ChannelsTable.CONTENT_URI, values, null, null);
        controller.pause().resume();
        assertEquals("http://localhost:8089/rss73409.xml", nextService().getStringExtra("URL"));
    }

    @Test
    public void aFeedScreenKeepsItsFeedWhenAnotherOpensOverIt() throws Exception {
        StartApp.runHost();
        // The first screen is stopped while a second feed screen is created and fetches; after the
        // restart, its refresh must still ask for its own URL.
        controller.pause().stop();
        Robolectric.buildActivity(Rss73412.class).setup();
        StartApp.runHost();
        controller.restart().resume();
        shadowOf(activity).clickMenuItem(R.id.refresh);
        assertEquals("http://localhost:8089/rss73409.xml", nextService().getStringExtra("URL"));
    }

    @Test
    public void aClickOpensTheItemAndALongPressSharesIt() throws Exception {
        StartApp.runHost();
        // Clicking row 1 must start the detail activity with position 1, the screen's title, its
        // theme resource and an up intent back to Rss73409.
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(RSSClassicContentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("POSITION", -1));
        assertEquals("Mivorio News", detail.getStringExtra("FEED_LIST_ACTIVITY_TITLE"));
        assertEquals(R.style.ActivityTheme_Rss73409, detail.getIntExtra("ThemeResourceId", 0));
        assertEquals(Rss73409.class.getName(), ((Intent) detail.getParcelableExtra("UP_INTENT")).getComponent().getClassName());

        // The chooser wraps a send intent whose text is the row's title, a colon and a space, then
        // its link.
        list.getChildAt(0).performLongClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Harbour bridge opens to cyclists: http://localhost:8089/news/bridge",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aSummaryThatRepeatsTheTitleIsDropped() {
        // buildItem reads whichever row the cursor is on, so the cursor is moved before each call.
        FeedAdapter adapter = new FeedAdapter(activity, activity, activity, true, "16:9");
        MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "title", "summary", "pubdate", "media_link", "thumb"});
        // The title holds an escaped ampersand where the summary holds a plain one, and the
        // summary is still expected to be dropped as a repeat.
        cursor.addRow(new Object[] {1, "Same &amp; more", "Same & more", "", "", ""});
        // This row checks that leading spaces are trimmed from the summary, that the thumb column
        // becomes the image URL, and that the date is parsed as DateUtils.parseDate parses it.
        cursor.addRow(new Object[] {2, "Title", "  Other words", "2026-12-01 10:00:00", "", "t.png"});
        cursor.moveToFirst();
        assertNull(((FeedListItem) adapter.buildItem(cursor)).summary);
        cursor.moveToNext();
        FeedListItem item = (FeedListItem) adapter.buildItem(cursor);
        assertEquals("Other words", item.summary);
        assertEquals("t.png", item.image.url);
        assertEquals(DateUtils.parseDate("2026-12-01 10:00:00"), item.date);
        cursor.close();
    }
}
