/*
 * Exercises RSSFeedProvider through the application's ContentResolver. It checks how channel and
 * entry inserts find existing rows instead of adding duplicates, and which entry changes reach
 * observers. It also covers the MIME types and the per-channel listing URI, the per-entry data
 * file, upgrades of older database layouts, and trimming of a busy channel.
 */
package com.mivorio.dev570626.app532734;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RSSFeedProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    /**
     * Keys and values alternate, and every value is stored as its string form, so false becomes
     * the text false. A channel_id pair replaces the default 7. For a matched row, the returned
     * URI is that row's URI.
     */
    private Uri insertEntry(Object... keysAndValues) {
        ContentValues values = new ContentValues();
        values.put("channel_id", 7L);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            values.put((String) keysAndValues[i], String.valueOf(keysAndValues[i + 1]));
        }
        return resolver.insert(RssContract.ItemsTable.CONTENT_URI, values);
    }

    private int count(Uri uri) {
        // Queries with no projection or selection and closes the cursor before returning.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void aChannelIsFoundAgainByItsTitleOrLink() {
        ContentValues values = new ContentValues();
        values.put("title", "http://localhost:8089/a.xml");
        values.put("link", "http://localhost:8089/a.xml");
        Uri first = resolver.insert(RssContract.ChannelsTable.CONTENT_URI, values);
        // Inserting identical values returns the first row's URI instead of a new one.
        assertEquals(first, resolver.insert(RssContract.ChannelsTable.CONTENT_URI, values));
        values.put("link", "http://localhost:8089/b.xml");
        values.put("title", "b");
        Uri second = resolver.insert(RssContract.ChannelsTable.CONTENT_URI, values);
        assertNotEquals(first, second);
        values.put("link", "http://localhost:8089/c.xml");
        // Only the link changed, so the title b still matches the second channel, and the table
        // holds two rows.
        assertEquals(second, resolver.insert(RssContract.ChannelsTable.CONTENT_URI, values));
        assertEquals(2, count(RssContract.ChannelsTable.CONTENT_URI));
    }

    @Test
    public void entriesAreFoundAgainByGuidOrByTitleThumbAndDate() {
        Uri byGuid = insertEntry("guid", "g1", "title", "One", "pubdate", "2026-12-01 10:00:00");
        // A matching guid wins even though the date differs.
        assertEquals(byGuid, insertEntry("guid", "g1", "title", "One", "pubdate", "2026-12-02 10:00:00"));

        // Without a guid, a match needs title, thumb and date together: the same three match, and
        // a new date makes a third row.
        Uri byTitle = insertEntry("title", "Two", "thumb", "t.png", "pubdate", "2026-12-01 10:00:00");
        assertEquals(byTitle, insertEntry("title", "Two", "thumb", "t.png", "pubdate", "2026-12-01 10:00:00"));
        Uri otherDate = insertEntry("title", "Two", "thumb", "t.png", "pubdate", "2026-12-03 10:00:00");
        assertNotEquals(byTitle, otherDate);
        // without a date of its own, an entry's date is left out of the search
        assertEquals(byTitle, insertEntry("title", "Two", "thumb", "t.png", "pubdate", "2026-12-09 10:00:00", "has_date", false));
        assertEquals(3, count(RssContract.ItemsTable.CONTENT_URI));

        ContentValues withoutChannel = new ContentValues();
        withoutChannel.put("title", "Three");
        // An entry without a channel still inserts, and its URI queries back one row.
        assertEquals(1, count(resolver.insert(RssContract.ItemsTable.CONTENT_URI, withoutChannel)));
    }

    @Test
    public void onlyChangesOfTheShownColumnsAreNotified() {
        final List<Uri> changes = new ArrayList<>();
        // Callbacks post to the main looper, so nothing is recorded until the looper is idled.
        resolver.registerContentObserver(RssContract.ItemsTable.CONTENT_URI, true, new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                changes.add(uri);
            }
        });
        // Three inserts for guid g, including an identical repeat and one changing only the
        // summary, yield a single notification, yet the summary is still rewritten.
        Uri entry = insertEntry("guid", "g", "title", "T", "summary", "s", "pubdate", "2026-12-01 10:00:00");
        insertEntry("guid", "g", "title", "T", "summary", "s", "pubdate", "2026-12-01 10:00:00");
        insertEntry("guid", "g", "title", "T", "summary", "other", "pubdate", "2026-12-01 10:00:00");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes.size());
        try (Cursor cursor = resolver.query(entry, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("other", cursor.getString(cursor.getColumnIndexOrThrow("summary")));
        }

        // The next three inserts change the date, then add an updated time, then repeat it;
        // together they add two notifications, the last carrying the entry's own URI.
        insertEntry("guid", "g", "title", "T", "summary", "other", "pubdate", "2026-12-02 10:00:00");
        insertEntry("guid", "g", "title", "T", "updated", "2026-12-03 10:00:00");
        insertEntry("guid", "g", "title", "T", "updated", "2026-12-03 10:00:00");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, changes.size());
        assertEquals(entry, changes.get(2));
    }

    @Test
    public void urisHaveTheirTypesAndEntriesListsByChannel() {
        String base = "content://" + RssContract.AUTHORITY;
        // Collection URIs give the dir type and id URIs the item type; the per-channel listing is
        // typed as a list of entries.
        assertEquals("vnd.android.cursor.dir/vnd.mivorio.rssfeed.channel", resolver.getType(RssContract.ChannelsTable.CONTENT_URI));
        assertEquals("vnd.android.cursor.item/vnd.mivorio.rssfeed.channel", resolver.getType(Uri.parse(base + "/channels/3")));
        assertEquals("vnd.android.cursor.dir/vnd.mivorio.rssfeed.entry", resolver.getType(RssContract.ItemsTable.CONTENT_URI));
        assertEquals("vnd.android.cursor.item/vnd.mivorio.rssfeed.entry", resolver.getType(Uri.parse(base + "/entries/3")));
        assertEquals("vnd.android.cursor.dir/vnd.mivorio.rssfeed.entry", resolver.getType(Uri.parse(base + "/entrieslist/7")));
        try {
            // The icon path matches no URI pattern and is rejected with an
            // IllegalArgumentException.
            resolver.query(Uri.parse(base + "/channels/3/icon"), null, null, null, null);
            fail("the icon URI is not served");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().startsWith("Unknown URI"));
        }

        insertEntry("title", "Old", "pubdate", "2026-12-01 10:00:00");
        insertEntry("title", "New", "pubdate", "2026-12-05 10:00:00");
        // Both entries are in the default channel 7, and the listing gives the later date first.
        try (Cursor cursor = resolver.query(Uri.parse(base + "/entrieslist/7"), null, null, null, null)) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("New", cursor.getString(cursor.getColumnIndexOrThrow("title")));
        }
    }

    @Test
    public void anEntryServesItsDataFile() throws Exception {
        Uri entry = insertEntry("title", "Pic", "thumb", "http://localhost:8089/p.png");
        String data;
        try (Cursor cursor = resolver.query(entry, null, null, null, null)) {
            cursor.moveToFirst();
            // The _data column names a per-entry file, so an entry with id 4 points at
            // thumb_4.bmp.
            data = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        }
        assertEquals("thumb_" + ContentUris.parseId(entry) + ".bmp", new File(data).getName());
        try (FileOutputStream out = new FileOutputStream(data)) {
            out.write(new byte[] {1, 2, 3});
        }
        // Opening the entry URI reads that file, so the three bytes written above come back.
        try (InputStream in = resolver.openInputStream(entry)) {
            assertEquals(3, in.available());
        }
    }

    @Test
    public void olderDatabasesGetTheLaterColumns() {
        String[] added = {"media_link", "guid", "last_update"};
        // Version 1 builds the entry table with none of the later columns, version 2 adds
        // media_link, and version 3 adds media_link and guid.
        for (int version = 1; version <= 3; version++) {
            // Deleting first makes each round start from a new file at the chosen version.
            app.deleteDatabase("rssfeed.db");
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("rssfeed.db"), null);
            StringBuilder columns = new StringBuilder("_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER, title TEXT, pubdate TEXT");
            for (int i = 0; i < version - 1; i++) {
                columns.append(", ").append(added[i]).append(" TEXT");
            }
            db.execSQL("CREATE TABLE rssfeed_channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, link TEXT, last_update TEXT)");
            db.execSQL("CREATE TABLE rssfeed_entry (" + columns + ")");
            db.setVersion(version);
            db.close();

            // Querying the three later columns fails if any is missing, so a normal return shows
            // that each older layout was brought up to date.
            Robolectric.setupContentProvider(RSSFeedProvider.class).query(RssContract.ItemsTable.CONTENT_URI,
                    new String[] {"media_link", "guid", "last_update"}, null, null, null).close();
        }
    }

    @Test
    public void aChannelOfMoreThan200EntriesKeepsItsNewest100() {
        ContentValues channel = new ContentValues();
        channel.put("title", "busy");
        long channelId = ContentUris.parseId(resolver.insert(RssContract.ChannelsTable.CONTENT_URI, channel));
        ContentValues[] entries = new ContentValues[201];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = new ContentValues();
            entries[i].put("channel_id", channelId);
            entries[i].put("title", "Entry " + i);
            // Seconds count up with i, for example i 125 gives minute 2 and second 5, so a higher
            // index is always a later date.
            entries[i].put("pubdate", String.format("2026-01-01 00:%02d:%02d", i / 60, i % 60));
        }
        resolver.bulkInsert(RssContract.ItemsTable.CONTENT_URI, entries);

        RSSFeedProvider provider = Robolectric.setupContentProvider(RSSFeedProvider.class);
        try (Cursor cursor = provider.query(RssContract.ItemsTable.CONTENT_URI, null, null, null, null)) {
            // 201 entries exceed the limit, so entries 101 to 200 remain, and with newest first
            // the last row is Entry 101.
            assertEquals(100, cursor.getCount());
            cursor.moveToLast();
            assertEquals("Entry 101", cursor.getString(cursor.getColumnIndexOrThrow("title")));
        }
    }
}
