/*
 * Runs RssService against feeds served by FeedServer and checks the rows it leaves for RSS, Atom
 * and RDF input, repeat fetches, failed fetches and error toasts. fetch registers a channel for
 * the URL and handles one intent on the test thread. rows then reads that channel's entries back
 * as ContentValues in the provider's order, newest first in these tests. Broadcasts, refresh dates
 * and the shutdown of the worker thread are checked along the way.
 */
package com.mivorio.dev570626.app532734;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RssServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        FeedServer.start();
    }

    /**
     * The channel's title and link are both the URL, so calling fetch again for the same URL
     * returns the same channel id.
     */
    static long fetch(String url) {
        Application app = RuntimeEnvironment.getApplication();
        ContentValues channel = new ContentValues();
        channel.put("title", url);
        channel.put("link", url);
        long channelId = ContentUris.parseId(app.getContentResolver().insert(RssContract.ChannelsTable.CONTENT_URI, channel));
        Intent intent = new Intent(app, RssService.class).putExtra("URL", url).putExtra("CHANNEL_ID", channelId)
                .putExtra("MEDIA_SUPPORT", true);
        // onHandleIntent is called directly, so the whole fetch runs on the test thread and has
        // finished when the call returns.
        Robolectric.buildService(RssService.class, intent).create().get().onHandleIntent(intent);
        // Runs anything the service posted to the main looper, such as the toasts checked below,
        // before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        return channelId;
    }

    static List<ContentValues> rows(long channelId) {
        List<ContentValues> rows = new ArrayList<>();
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(RssContract.ItemsTable.CONTENT_URI,
                null, "channel_id = ?", new String[] {Long.toString(channelId)}, null)) {
            while (cursor.moveToNext()) {
                ContentValues row = new ContentValues();
                // Copies every column of the current row, so tests can read any field by name.
                DatabaseUtils.cursorRowToContentValues(cursor, row);
                rows.add(row);
            }
        }
        return rows;
    }

    @Test
    public void rssItemsEndAsRowsNewestFirst() {
        String url = "http://localhost:8089/rss73409.xml";
        List<ContentValues> rows = rows(fetch(url));

        assertEquals(3, rows.size());
        ContentValues first = rows.get(0);
        assertEquals("Harbour bridge opens to cyclists", first.getAsString("title"));
        assertEquals("http://localhost:8089/news/bridge", first.getAsString("link"));
        assertEquals("news-3", first.getAsString("guid"));
        assertEquals("2026-12-10 09:30:00", first.getAsString("pubdate"));
        assertEquals("The new lane on the harbour bridge opened this morning.", first.getAsString("summary"));
        assertEquals("http://localhost:8089/rss73409.png", first.getAsString("thumb"));
        // an image enclosure is the media link, and the thumbnail when there is none
        assertEquals("http://localhost:8089/rss73412.png", rows.get(1).getAsString("media_link"));
        assertEquals("http://localhost:8089/rss73412.png", rows.get(1).getAsString("thumb"));
        // else the first image of the description is
        assertEquals("http://localhost:8089/rss77993.png", rows.get(2).getAsString("thumb"));
        assertEquals("<p>The Saturday market moves to the <i>town square</i> for the winter.</p>", rows.get(2).getAsString("content"));

        // FEED_STARTING comes first and FEED_PROCESSED second, both carrying the URL, and the
        // second has STARTING false.
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals("com.mivorio.dev570626.app532734.intent.action.FEED_STARTING", broadcasts.get(0).getAction());
        assertEquals(url, broadcasts.get(0).getStringExtra("URL"));
        assertEquals("com.mivorio.dev570626.app532734.intent.action.FEED_PROCESSED", broadcasts.get(1).getAction());
        assertEquals(url, broadcasts.get(1).getStringExtra("URL"));
        assertFalse(broadcasts.get(1).getBooleanExtra("STARTING", true));
        // Only the first ten characters of the refresh date stored under the channel id are
        // compared, so a clock tick between fetch and check cannot fail the test.
        assertEquals(DateUtils.getCurrentDateString().substring(0, 10), app.getSharedPreferences(
                "com.mivorio.dev570626.app532734.RssRefreshDates", 0).getString(Long.toString(rows.get(0).getAsLong("channel_id")), "").substring(0, 10));
    }

    @Test
    public void atomEntriesEndAsRows() {
        // Atom fields fill the same columns: published goes to pubdate, updated stays updated, and
        // both the summary and the HTML content are kept.
        List<ContentValues> rows = rows(fetch("http://localhost:8089/rss73412.xml"));

        assertEquals(3, rows.size());
        ContentValues first = rows.get(0);
        assertEquals("Release 1.0", first.getAsString("title"));
        assertEquals("http://localhost:8089/blog/release-1-0", first.getAsString("link"));
        assertEquals("urn:mivorio:blog:3", first.getAsString("guid"));
        assertEquals("2026-12-10 11:00:00", first.getAsString("pubdate"));
        assertEquals("2026-12-10 12:00:00", first.getAsString("updated"));
        assertEquals("Ana", first.getAsString("author"));
        assertEquals("The first release is out.", first.getAsString("summary"));
        assertEquals("<p>The first release is out, with <b>three</b> feeds.</p>", first.getAsString("content"));
        // never published: dated by its update, in UTC
        assertEquals("Notes on feeds", rows.get(1).getAsString("title"));
        assertEquals("2026-12-07 08:00:00", rows.get(1).getAsString("pubdate"));
    }

    @Test
    public void rdfItemsEndAsRows() {
        List<ContentValues> rows = rows(fetch("http://localhost:8089/rss77993.xml"));

        // RDF items land in the same table, with the item's URL as its guid and its text in
        // description.
        assertEquals(2, rows.size());
        ContentValues first = rows.get(0);
        assertEquals("Week 49", first.getAsString("title"));
        assertEquals("http://localhost:8089/digest/week-49", first.getAsString("guid"));
        assertEquals("2026-12-06 17:00:00", first.getAsString("pubdate"));
        assertEquals("Cleo", first.getAsString("author"));
        assertEquals("Snow in the hills, a new bus line, and the bridge.", first.getAsString("description"));
        // without a date of its own an item takes the channel's
        assertEquals("2026-11-29 18:00:00", rows.get(1).getAsString("pubdate"));
    }

    @Test
    public void fetchingAgainAddsNoRowsAndAChangedUpdateRewritesTheRow() throws Exception {
        String url = "http://localhost:8089/rss73412.xml";
        long channelId = fetch(url);
        // A repeat fetch of the same URL reuses the channel and adds no rows.
        assertEquals(channelId, fetch(url));
        assertEquals(3, rows(channelId).size());

        // The override moves only the first entry's updated time, by one hour, and changes its
        // summary, so the same three rows must remain with the first one rewritten.
        String feed = new String(Files.readAllBytes(Paths.get("stubs/feeds/rss73412.xml")), StandardCharsets.UTF_8)
                .replace("<updated>2026-12-10T12:00:00Z</updated>", "<updated>2026-12-10T13:00:00Z</updated>")
                .replace("The first release is out.", "The first release is out now.");
        FeedServer.OVERRIDES.put("/rss73412.xml", feed.getBytes(StandardCharsets.UTF_8));
        fetch(url);

        List<ContentValues> rows = rows(channelId);
        assertEquals(3, rows.size());
        assertEquals("2026-12-10 13:00:00", rows.get(0).getAsString("updated"));
        assertEquals("The first release is out now.", rows.get(0).getAsString("summary"));
    }

    @Test
    public void aFailedFetchRemovesNoItemsAndTheServiceEndsItsWorker() throws Exception {
        long channelId = fetch("http://localhost:8089/rss73409.xml");
        ContentValues old = new ContentValues();
        // Every entry's last_update is set to an old value before a fetch that fails while asking
        // for items not in the feed to be removed, and all three rows must survive.
        old.put("last_update", "2026-01-01 00:00:00");
        app.getContentResolver().update(RssContract.ItemsTable.CONTENT_URI, old, null, null);

        Intent intent = new Intent(app, RssService.class).putExtra("URL", "http://unknown-host.invalid/feed.xml")
                .putExtra("CHANNEL_ID", channelId).putExtra("REMOVE_ITEMS_NOT_IN_FEED", true);
        // Threads are captured before the service is created so its worker, named
        // IntentService[RssService], can be told apart from earlier ones.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ServiceController<RssService> service = Robolectric.buildService(RssService.class, intent).create();
        service.get().onHandleIntent(intent);
        assertEquals(3, rows(channelId).size());

        Thread worker = null;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().equals("IntentService[RssService]")) {
                worker = thread;
            }
        }
        service.destroy();
        // Destroying the service must let its worker end; the join waits at most five seconds
        // before the check.
        worker.join(5000);
        assertFalse(worker.isAlive());
    }

    @Test
    public void malformedXmlAndAnUnknownHostAreToldInToasts() {
        // The feed is cut off inside an open title, so parsing fails, a toast reports it and no
        // entries are stored.
        FeedServer.OVERRIDES.put("/broken.xml", "<rss><channel><item><title>Open".getBytes(StandardCharsets.UTF_8));
        long channelId = fetch("http://localhost:8089/broken.xml");
        assertEquals(app.getString(R.string.error_parsing_xml), ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(channelId).size());

        // Host names under the reserved .invalid domain never resolve, so this fetch fails at name
        // lookup.
        fetch("http://unknown-host.invalid/feed.xml");
        assertEquals(app.getString(R.string.unable_to_resolve_host), ShadowToast.getTextOfLatestToast());
    }
}
