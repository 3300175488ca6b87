/*
 * Serves RSS channels and their entries from a local SQLite database through content URIs, each
 * mapped by the static matcher to a numeric code that selects the table and the row filter.
 * Inserts are de-duplicated. A channel matches an existing one by title or link. An entry matches
 * by guid first, then by title, thumb and optionally pubdate; a match is updated in place or left
 * alone, and a notification is queued only when visible fields change. The nested helper creates
 * and migrates the schema, chooses the cache directory held in the static cacheDir (later used to
 * build thumbnail paths), and trims oversized channels each time it is constructed.
 */
package com.mivorio.dev570626.app532734;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RSSFeedProvider extends SQLiteContentProvider {
    /**
     * No-match is -1, so any unregistered URI reaches the default branches below and raises
     * IllegalArgumentException.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(-1);
    /**
     * Identity maps of exposed column names, applied by query only for list URIs; single-row URIs
     * set no projection map.
     */
    private static HashMap<String, String> channelProjection;
    private static HashMap<String, String> entryProjection;
    /**
     * Shared by all provider instances; assigned in the DatabaseHelper constructor and read when
     * an entry with a thumb is inserted.
     */
    private static File cacheDir;
    /**
     * Built lazily by createOpenHelper and reused on later calls.
     */
    private RSSFeedProvider.DatabaseHelper databaseHelper;

    /**
     * Returns the _id of the first channel whose title or link equals the given values, or null
     * when none matches; the cursor is closed in every case.
     */
    private static Long findChannelId(SQLiteDatabase db, String title, String link) {
        Long rowId = null;
        Cursor cursor = null;

        try {
            // The single element is the full SQL text, not a list of column names.
            String[] columnsToReturn = new String[]{"SELECT * FROM rssfeed_channel WHERE title=? OR link=?"};
            String[] selectionArgs = new String[]{title, link};
            cursor = db.rawQuery(columnsToReturn[0], selectionArgs);
            if(cursor.moveToFirst()) {
                // Column 0 is _id, the first column in the rssfeed_channel schema.
                rowId = Long.valueOf(cursor.getLong(0));
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }

        }

        return rowId;
    }

    /**
     * Looks up an entry by guid within one channel, also requiring the title when one is given. It
     * returns null when the guid is null or empty or when no row matches; otherwise it returns
     * every column of the first match as strings keyed by column name, plus _id.
     */
    private static Map<String, String> findEntryByGuid(SQLiteDatabase db, long channelId, String guid, String title) {
        String restOfGuid;
        if(guid != null && guid.length() > 0) {
            restOfGuid = guid;
        } else {
            restOfGuid = null;
        }

        HashMap entryGuidDict = null;
        Cursor cursor = null;

        try {
            if(restOfGuid != null) {
                ArrayList args = new ArrayList();
                args.add(guid);
                args.add(Long.toString(channelId));
                String sql = "SELECT * FROM rssfeed_entry WHERE guid=? AND channel_id=?";
                // insertRow always passes a non-null title here, so its lookups always compare the
                // title too.
                if(title != null) {
                    args.add(title);
                    sql = sql + " AND title=?";
                }

                cursor = db.rawQuery(sql, (String[])args.toArray(new String[args.size()]));
                if(cursor.moveToFirst()) {
                    Long entryId = Long.valueOf(cursor.getLong(0));
                    entryGuidDict = new HashMap();
                    entryGuidDict.put("_id", Long.toString(entryId.longValue()));
                    String updated = cursor.getString(cursor.getColumnIndexOrThrow("updated"));
                    entryGuidDict.put("updated", updated);

                    // Starts at 1 because column 0 (_id) was stored above; the "updated" key is
                    // written again here with the same value.
                    for(int i = 1; i < cursor.getColumnCount(); ++i) {
                        entryGuidDict.put(cursor.getColumnName(i), cursor.getString(i));
                    }
                }

                return (Map)entryGuidDict;
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }

        }

        return null;
    }

    /**
     * Fallback match for entries without a matching guid: title, channel and thumb must be equal,
     * and pubdate as well unless it is null (insertRow passes null when has_date is false).
     * Returns the first match as a string map, or null.
     */
    private static Map<String, String> findEntryByTitleAndThumb(SQLiteDatabase db, long channelId, String title, String pubdate, String thumb) {
        HashMap entryDict = null;
        Cursor cursor = null;

        try {
            ArrayList args = new ArrayList();
            args.add(title);
            args.add(Long.toString(channelId));
            args.add(thumb);
            String sql = "SELECT * FROM rssfeed_entry WHERE title=? AND channel_id=? AND thumb=?";
            if(pubdate != null) {
                args.add(pubdate);
                sql = sql + " AND pubdate=?";
            }

            cursor = db.rawQuery(sql, (String[])args.toArray(new String[args.size()]));
            if(cursor.moveToFirst()) {
                Long entryId = Long.valueOf(cursor.getLong(0));
                HashMap row = new HashMap();
                row.put("_id", Long.toString(entryId.longValue()));
                String updated = cursor.getString(cursor.getColumnIndexOrThrow("updated"));
                row.put("updated", updated);

                for(int i = 1; i < cursor.getColumnCount(); ++i) {
                    row.put(cursor.getColumnName(i), cursor.getString(i));
                }

                entryDict = row;
            }

            return (Map)entryDict;
        } finally {
            if(cursor != null) {
                cursor.close();
            }

        }
    }

    /**
     * Reports whether any listed key differs between a stored row and the new values. A key
     * present on one side only counts as changed, and so does a key absent from the values but
     * stored with a value (for example "author" when not supplied). Both null counts as equal.
     * Example: stored title "A" against new "A" is unchanged, stored null against new "" is
     * changed.
     */
    private static boolean valuesDiffer(Map<String, String> entryDict, ContentValues values, List<String> keys) {
        boolean changed = false;

        for(String key : keys) {
            Object entryValue = entryDict.get(key);
            Object newValue = values.get(key);
            if(entryValue != null && newValue != null) {
                if(!entryValue.equals(newValue)) {
                    changed = true;
                }
            } else if(entryValue != newValue) {
                changed = true;
            }
        }

        return changed;
    }

    /**
     * List URIs update with the caller's clause unchanged. Item URIs force the id from the path
     * and AND the caller's clause in parentheses, so an OR inside it cannot widen the match. For
     * example, entries/42 with "has_been_read=0" becomes "_id=42 AND (has_been_read=0)". A
     * notification is queued even when no row changed.
     */
    @Override
    public final int updateRows(Uri uri, ContentValues values, String where, String[] whereArgs) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        int count;
        String finalWhere;
        switch(uriMatcher.match(uri)) {
            case 1:
                count = db.update("rssfeed_channel", values, where, whereArgs);
                break;
            case 2:
                // Segment 1 is the numeric part that the "#" pattern required, so it is
                // concatenated as a plain integer.
                finalWhere = "_id=" + (String)uri.getPathSegments().get(1);
                if(!TextUtils.isEmpty(where)) {
                    finalWhere = finalWhere + " AND (" + where + ")";
                }

                count = db.update("rssfeed_channel", values, finalWhere, whereArgs);
                break;
            case 3:
                count = db.update("rssfeed_entry", values, where, whereArgs);
                break;
            case 4:
                finalWhere = "_id=" + (String)uri.getPathSegments().get(1);
                if(!TextUtils.isEmpty(where)) {
                    finalWhere = finalWhere + " AND (" + where + ")";
                }

                count = db.update("rssfeed_entry", values, finalWhere, whereArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        this.addPendingNotification(uri);
        return count;
    }

    /**
     * Same URI handling as updateRows: item URIs force the id and AND it with the caller's clause
     * before deleting.
     */
    @Override
    public final int deleteRows(Uri uri, String where, String[] whereArgs) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        int count;
        String finalWhere;
        switch(uriMatcher.match(uri)) {
            case 1:
                count = db.delete("rssfeed_channel", where, whereArgs);
                break;
            case 2:
                finalWhere = "_id=" + (String)uri.getPathSegments().get(1);
                if(!TextUtils.isEmpty(where)) {
                    finalWhere = finalWhere + " AND (" + where + ")";
                }

                count = db.delete("rssfeed_channel", finalWhere, whereArgs);
                break;
            case 3:
                count = db.delete("rssfeed_entry", where, whereArgs);
                break;
            case 4:
                finalWhere = "_id=" + (String)uri.getPathSegments().get(1);
                if(!TextUtils.isEmpty(where)) {
                    finalWhere = finalWhere + " AND (" + where + ")";
                }

                count = db.delete("rssfeed_entry", finalWhere, whereArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        this.addPendingNotification(uri);
        return count;
    }

    /**
     * Constructing the helper opens the database, sets cacheDir and trims old entries, so this
     * happens once per provider instance.
     */
    @Override
    public final SQLiteOpenHelper createOpenHelper(Context context) {
        if(this.databaseHelper == null) {
            this.databaseHelper = new RSSFeedProvider.DatabaseHelper(context);
        }

        return this.databaseHelper;
    }

    @Override
    public final Uri insertRow(Uri uri, ContentValues values) {
        // has_date is a control flag, not a column; it defaults to true and decides below whether
        // pubdate takes part in duplicate matching.
        Boolean dateValue = values.getAsBoolean("has_date");
        if(dateValue == null) {
            dateValue = Boolean.valueOf(true);
        }

        ContentValues insertValues;
        if(values != null) {
            insertValues = new ContentValues(values);
        } else {
            insertValues = new ContentValues();
        }

        // Removed so the insert does not try to write a column that the table lacks.
        if(insertValues.containsKey("has_date")) {
            insertValues.remove("has_date");
        }

        int match = uriMatcher.match(uri);
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        String title;
        Object bmpUri;
        Long channelId;
        String guid;
        boolean isModified;
        List<String> otherKeys;
        // Only the two list URIs accept inserts; item URIs and the per-channel entry list throw.
        switch(match) {
            case 1:
                if(!insertValues.containsKey("title")) {
                    insertValues.put("title", Resources.getSystem().getString(android.R.string.untitled));
                }

                if(!insertValues.containsKey("link")) {
                    insertValues.put("link", "");
                }

                if(!insertValues.containsKey("last_update")) {
                    insertValues.put("last_update", "");
                }

                title = (String)insertValues.get("title");
                String link = (String)insertValues.get("link");
                // An existing channel with the same title or link is returned as is, without
                // writing and without a notification.
                Long rowId = findChannelId(db, title, link);
                if(rowId == null) {
                    long newId = db.insert("rssfeed_channel", "title", insertValues);
                    if(newId < 0L) {
                        throw new IllegalStateException("could not insert content values: " + insertValues);
                    }

                    bmpUri = ContentUris.withAppendedId(RssContract.ChannelsTable.CONTENT_URI, newId);

                    assert bmpUri != null;

                    this.addPendingNotification((Uri)bmpUri);
                } else {
                    bmpUri = ContentUris.withAppendedId(RssContract.ChannelsTable.CONTENT_URI, rowId);
                }
                break;
            case 3:
                if(!insertValues.containsKey("channel_id")) {
                    insertValues.put("channel_id", Integer.valueOf(0));
                }

                if(!insertValues.containsKey("title")) {
                    insertValues.put("title", Resources.getSystem().getString(android.R.string.untitled));
                }

                if(!insertValues.containsKey("description")) {
                    insertValues.put("description", "");
                }

                if(!insertValues.containsKey("summary")) {
                    insertValues.put("summary", "");
                }

                if(!insertValues.containsKey("content")) {
                    insertValues.put("content", "");
                }

                if(!insertValues.containsKey("link")) {
                    insertValues.put("link", "");
                }

                if(!insertValues.containsKey("pubdate")) {
                    insertValues.put("pubdate", DateUtils.getCurrentDateString());
                }

                if(!insertValues.containsKey("updated")) {
                    insertValues.put("updated", "");
                }

                if(!insertValues.containsKey("thumb")) {
                    insertValues.put("thumb", "");
                }

                if(!insertValues.containsKey("has_been_read")) {
                    insertValues.put("has_been_read", Boolean.valueOf(false));
                }

                // A non-empty updated value selects the path below that always rewrites a matched
                // entry.
                boolean hasUpdated;
                if(!insertValues.get("updated").equals("")) {
                    hasUpdated = true;
                } else {
                    hasUpdated = false;
                }

                if(!insertValues.containsKey("media_link")) {
                    insertValues.put("media_link", "");
                }

                if(!insertValues.containsKey("guid")) {
                    insertValues.put("guid", "");
                }

                // Stamps last_update with the current date when it is missing or empty, not only
                // when absent.
                if(!insertValues.containsKey("last_update") || insertValues.get("last_update").equals("")) {
                    insertValues.put("last_update", DateUtils.getCurrentDateString());
                }

                channelId = insertValues.getAsLong("channel_id");
                String entryTitle = (String)insertValues.get("title");
                guid = (String)insertValues.get("guid");
                String thumb = (String)insertValues.get("thumb");
                // Duplicate detection tries the guid first and falls back to title, thumb and
                // pubdate only when the guid gave no match.
                Map<String, String> existing = findEntryByGuid(db, channelId.longValue(), guid, entryTitle);
                String pubdate;
                if(existing == null) {
                    if(dateValue.booleanValue()) {
                        pubdate = (String)insertValues.get("pubdate");
                    } else {
                        pubdate = null;
                    }

                    existing = findEntryByTitleAndThumb(db, channelId.longValue(), entryTitle, pubdate, thumb);
                }

                if(existing == null) {
                    try {
                        // Two steps are needed because the thumbnail path embeds the new row id.
                        // For example, row 57 gets cacheDir/thumb_57.bmp in _data, while an empty
                        // thumb stores "". openFile later reads this _data column.
                        long entryRowId = db.insert("rssfeed_entry", "title", insertValues);
                        if(entryRowId < 0L) {
                            throw new IllegalStateException("could not insert content values: " + insertValues);
                        }

                        bmpUri = ContentUris.withAppendedId(RssContract.ItemsTable.CONTENT_URI, entryRowId);
                        if(thumb == null || thumb.equals("")) {
                            insertValues.put("_data", "");
                        } else {
                            if(!cacheDir.exists()) {
                                cacheDir.mkdirs();
                            }

                            File thumbFile = new File(cacheDir, "thumb_" + entryRowId + ".bmp");
                            insertValues.put("_data", thumbFile.getPath());
                        }

                        db.update("rssfeed_entry", insertValues, "_id=?", new String[]{String.valueOf(entryRowId)});

                        assert bmpUri != null;

                        this.addPendingNotification((Uri)bmpUri);
                        break;
                    } catch (Exception ex) {
                        ex.getMessage();
                        channelId = null;
                    }
                } else {
                    // From here channelId holds the matched entry's _id rather than a channel id.
                    String idString = existing.get("_id");
                    if(idString != null) {
                        channelId = Long.valueOf(Long.parseLong(idString));
                    } else {
                        channelId = null;
                    }

                    // When the caller gave an updated value, the row is always rewritten, but
                    // observers are notified only if the stored updated value was null or
                    // different.
                    if(hasUpdated && channelId != null) {
                        String updated = existing.get("updated");
                        String newUpdated = (String)insertValues.get("updated");
                        bmpUri = ContentUris.withAppendedId(RssContract.ItemsTable.CONTENT_URI, channelId);
                        db.update("rssfeed_entry", insertValues, "_id=?", new String[]{String.valueOf(channelId)});

                        assert bmpUri != null;

                        if(updated == null || !updated.equals(newUpdated)) {
                            this.addPendingNotification((Uri)bmpUri);
                        }
                        break;
                    }

                    // Changes to the displayed keys rewrite the row and notify; changes only to
                    // the other keys rewrite it without a notification.
                    List<String> notifyKeys = Arrays.asList(new String[]{"title", "pubdate", "updated", "thumb", "media_link"});
                    isModified = valuesDiffer(existing, insertValues, notifyKeys);
                    otherKeys = Arrays.asList(new String[]{"description", "summary", "content", "link", "author", "last_update"});
                    boolean otherChanged = valuesDiffer(existing, insertValues, otherKeys);
                    if(isModified || otherChanged) {
                        bmpUri = ContentUris.withAppendedId(RssContract.ItemsTable.CONTENT_URI, channelId);
                        db.update("rssfeed_entry", insertValues, "_id=?", new String[]{String.valueOf(channelId)});

                        assert bmpUri != null;

                        if(isModified) {
                            this.addPendingNotification((Uri)bmpUri);
                        }
                        break;
                    }
                }

                // Reached when nothing differs or the insert failed; returns the existing entry's
                // URI, or null after a failure.
                bmpUri = channelId == null ? null : ContentUris.withAppendedId(RssContract.ItemsTable.CONTENT_URI, channelId);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        return (Uri)bmpUri;
    }

    /**
     * Code 5 (entries of one channel) reports the same directory type as the full entry list.
     */
    @Override
    public String getType(Uri uri) {
        String result;
        switch(uriMatcher.match(uri)) {
            case 1:
                result = "vnd.android.cursor.dir/vnd.mivorio.rssfeed.channel";
                break;
            case 2:
                result = "vnd.android.cursor.item/vnd.mivorio.rssfeed.channel";
                break;
            case 3:
                result = "vnd.android.cursor.dir/vnd.mivorio.rssfeed.entry";
                break;
            case 4:
                result = "vnd.android.cursor.item/vnd.mivorio.rssfeed.entry";
                break;
            case 5:
                result = "vnd.android.cursor.dir/vnd.mivorio.rssfeed.entry";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        return result;
    }

    /**
     * Only single-entry URIs are accepted. openFileHelper queries that URI for the _data column
     * and opens the stored path. A failure is rethrown as a new FileNotFoundException without the
     * original message.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        switch(uriMatcher.match(uri)) {
            case 4:
                try {
                    ParcelFileDescriptor descriptor = this.openFileHelper(uri, mode);
                    return descriptor;
                } catch (FileNotFoundException ex) {
                    throw new FileNotFoundException();
                }
            default:
                throw new IllegalArgumentException("openFile only supported for entry id");
        }
    }

    /**
     * Builds the query from the URI code: list URIs apply projection maps, single-row URIs add an
     * _id filter, and code 5 filters entries by channel_id. The caller's sortOrder wins when
     * non-empty; otherwise entry lists default to pubdate DESC, which compares pubdate as text
     * because the column is TEXT.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String orderBy = null;
        String defaultOrder = null;
        switch(uriMatcher.match(uri)) {
            case 1:
                qb.setTables("rssfeed_channel");
                qb.setProjectionMap(channelProjection);
                break;
            case 2:
                qb.setTables("rssfeed_channel");
                qb.appendWhere("_id=" + (String)uri.getPathSegments().get(1));
                break;
            case 3:
                qb.setTables("rssfeed_entry");
                qb.setProjectionMap(entryProjection);
                defaultOrder = "pubdate DESC";
                break;
            case 4:
                qb.setTables("rssfeed_entry");
                qb.appendWhere("_id=" + (String)uri.getPathSegments().get(1));
                break;
            case 5:
                qb.setTables("rssfeed_entry");
                qb.appendWhere("channel_id=" + (String)uri.getPathSegments().get(1));
                qb.setProjectionMap(entryProjection);
                defaultOrder = "pubdate DESC";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        if(!TextUtils.isEmpty(sortOrder)) {
            orderBy = sortOrder;
        } else {
            orderBy = defaultOrder;
        }

        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor c = qb.query(db, projection, selection, selectionArgs, (String)null, (String)null, orderBy);
        // Registers the cursor on the requested URI, so a change notified for that URI tells its
        // observers to reload.
        c.setNotificationUri(this.getContext().getContentResolver(), uri);
        return c;
    }

    static {
        // Code 5 lists the entries of one channel, and its number is the channel id.
        uriMatcher.addURI("com.mivorio.dev570626.app532734.provider.RSSFeed", "channels", 1);
        uriMatcher.addURI("com.mivorio.dev570626.app532734.provider.RSSFeed", "channels/#", 2);
        uriMatcher.addURI("com.mivorio.dev570626.app532734.provider.RSSFeed", "channels/#/icon", 7);
        uriMatcher.addURI("com.mivorio.dev570626.app532734.provider.RSSFeed", "entries", 3);
        uriMatcher.addURI("com.mivorio.dev570626.app532734.provider.RSSFeed", "entries/#", 4);
        uriMatcher.addURI("com.mivorio.dev570626.app532734.provider.RSSFeed", "entrieslist/#", 5);
        channelProjection = new HashMap();
        channelProjection.put("_id", "_id");
        channelProjection.put("title", "title");
        channelProjection.put("last_update", "last_update");
        channelProjection.put("link", "link");
        entryProjection = new HashMap();
        entryProjection.put("_id", "_id");
        entryProjection.put("channel_id", "channel_id");
        entryProjection.put("title", "title");
        entryProjection.put("description", "description");
        entryProjection.put("summary", "summary");
        entryProjection.put("content", "content");
        entryProjection.put("guid", "guid");
        entryProjection.put("link", "link");
        entryProjection.put("pubdate", "pubdate");
        entryProjection.put("updated", "updated");
        entryProjection.put("author", "author");
        entryProjection.put("thumb", "thumb");
        entryProjection.put("has_been_read", "has_been_read");
        entryProjection.put("last_update", "last_update");
        entryProjection.put("media_link", "media_link");
        entryProjection.put("_data", "_data");
    }

    /**
     * Schema version 4. The constructor picks the external cache directory, falls back to the
     * internal one when it is unavailable, and then trims old entries. Because trimming opens the
     * database, onCreate or onUpgrade run during construction, before any provider call.
     */
    private static final class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, "rssfeed.db", (SQLiteDatabase.CursorFactory)null, 4);
            RSSFeedProvider.cacheDir = context.getExternalCacheDir();
            if(RSSFeedProvider.cacheDir == null) {
                RSSFeedProvider.cacheDir = context.getCacheDir();
            }
            this.trimOldEntries();
        }

        /**
         * Deletes each entry directly inside cacheDir; it is called only when the tables are
         * dropped and rebuilt.
         */
        private static void deleteCachedFiles() {
            if(RSSFeedProvider.cacheDir.isDirectory()) {
                String[] children = RSSFeedProvider.cacheDir.list();

                for(int i = 0; i < children.length; ++i) {
                    (new File(RSSFeedProvider.cacheDir, children[i])).delete();
                }
            }

        }

        /**
         * For each channel with more than 200 entries, keeps the 100 with the greatest pubdate and
         * removes the rest, deleting their cached _data files first. Example: a channel with 250
         * entries loses 150. In SQLite, LIMIT -1 OFFSET 100 means every row after the first 100.
         */
        private void trimOldEntries() {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor channels = db.rawQuery("SELECT * FROM rssfeed_channel", (String[])null);
            Cursor entriesToDelete = null;
            if(channels != null && channels.moveToFirst()) {
                do {
                    long channelId = channels.getLong(0);
                    SQLiteStatement entryCount = db.compileStatement("SELECT COUNT(*) FROM rssfeed_entry WHERE channel_id=" + channelId);
                    if(entryCount.simpleQueryForLong() > 200L) {
                        // The subquery here matches the one in the DELETE below, so the files
                        // removed belong to the same rows that are deleted.
                        entriesToDelete = db.rawQuery("SELECT * FROM rssfeed_entry WHERE _id in( SELECT _id FROM rssfeed_entry WHERE channel_id=" + channelId + " ORDER BY pubdate DESC LIMIT -1 OFFSET " + 100 + ")", (String[])null);
                        if(entriesToDelete.moveToFirst()) {
                            do {
                                int i = entriesToDelete.getColumnIndex("_data");
                                if(i != -1) {
                                    String data = entriesToDelete.getString(i);
                                    File f = new File(data);
                                    if(f.exists()) {
                                        f.delete();
                                    }
                                }
                            } while(entriesToDelete.moveToNext());
                        }
                        entriesToDelete.close();

                        db.execSQL("DELETE FROM rssfeed_entry WHERE _id in( SELECT _id FROM rssfeed_entry WHERE channel_id=" + channelId + " ORDER BY pubdate DESC LIMIT -1 OFFSET " + 100 + ")");
                    }
                    entryCount.close();
                } while(channels.moveToNext());
            }

            if(channels != null) {
                channels.close();
            }

            if(entriesToDelete != null) {
                entriesToDelete.close();
            }

        }

        /**
         * title and link are UNIQUE in rssfeed_channel, which matches findChannelId treating
         * either one as identifying a channel.
         */
        @Override
        public final void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE rssfeed_channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT UNIQUE,link TEXT UNIQUE,last_update TEXT);");
            db.execSQL("CREATE TABLE rssfeed_entry (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER,title TEXT,description TEXT,summary TEXT,content TEXT,link TEXT,pubdate TEXT,updated TEXT,author TEXT,thumb TEXT,has_been_read boolean,media_link TEXT,guid TEXT,last_update TEXT,_data TEXT);");
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            assert newVersion == 4;

            // Versions 1 to 3 migrate in place; any other old version drops both tables and the
            // cached files, then recreates the schema.
            if(newVersion == 4 && oldVersion > 0 && oldVersion <= 4) {
                // Each older version falls through to add the columns introduced after it.
                switch(oldVersion) {
                    case 1:
                        try {
                            db.execSQL("ALTER TABLE rssfeed_entry ADD COLUMN media_link TEXT");
                        } catch (SQLException ignored) {
                            ;
                        }
                    case 2:
                        try {
                            db.execSQL("ALTER TABLE rssfeed_entry ADD COLUMN guid TEXT");
                        } catch (SQLException ignored) {
                            ;
                        }
                    case 3:
                        try {
                            db.execSQL("ALTER TABLE rssfeed_entry ADD COLUMN last_update TEXT");
                        } catch (SQLException ignored) {
                            ;
                        }
                    default:
                }
            } else {
                db.execSQL("DROP TABLE IF EXISTS rssfeed_channel");
                db.execSQL("DROP TABLE IF EXISTS rssfeed_entry");
                deleteCachedFiles();
                this.onCreate(db);
            }

        }
    }
}
