/*
 * Gathers feed items one at a time between beginItem and endItem, keeping each column's first
 * non-empty value, and on finish writes all of them for one channel in a single bulkInsert.
 * endItem turns dates into the stored form, falls back to the channel date, derives a summary and
 * thumbnail from the description HTML, and tags the row with its channel. start resets everything
 * for a new parse; put does nothing outside an item.
 */
package com.mivorio.dev570626.app532734;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.text.Html;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Collects the items the feed parsers find and writes them to the items table of their channel.
 */
public final class ItemWriter {
    /**
     * Captures the src of an img tag quoted with either ' or "; e.g. <img class=x src='a.png'>
     * gives a.png.
     */
    private static final Pattern IMAGE = Pattern.compile("<img[^>]+src\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    private final ContentResolver resolver;
    private final long channelId;
    private final boolean mediaSupported;
    private final boolean isPinterest;
    private final List<ContentValues> items = new ArrayList<ContentValues>();
    private ContentValues item;
    private String channelDate;

    public ItemWriter(ContentResolver resolver, long channelId, boolean mediaSupported, boolean isPinterest) {
        this.resolver = resolver;
        this.channelId = channelId;
        this.mediaSupported = mediaSupported;
        this.isPinterest = isPinterest;
    }

    public void start() {
        items.clear();
        item = null;
        channelDate = null;
    }

    /**
     * The channel's own date, taken by the items that have none.
     */
    void setChannelDate(String date) {
        channelDate = DateUtils.toStoredDate(date);
    }

    void beginItem() {
        item = new ContentValues();
    }

    /**
     * Set a column of the current item; the first value found for a column is kept.
     */
    void put(String column, String value) {
        if (item != null && value != null && !value.equals("") && !item.containsKey(column)) {
            item.put(column, value);
        }
    }

    void endItem(boolean descriptionImages) {
        if (item == null) {
            return;
        }
        // An item that was never published dates from its last update
        String published = item.containsKey("pubdate") ? item.getAsString("pubdate") : item.getAsString("updated");
        // A date in none of the known forms becomes null, so the item counts as undated.
        String pubdate = published != null ? DateUtils.toStoredDate(published) : null;
        // The raw date is removed so that only a parsed date or the channel date is stored;
        // has_date records whether the item had a date of its own.
        item.remove("pubdate");
        item.put("has_date", pubdate != null);
        if (pubdate != null || channelDate != null) {
            item.put("pubdate", pubdate != null ? pubdate : channelDate);
        }
        if (item.containsKey("updated")) {
            String updated = DateUtils.toStoredDate(item.getAsString("updated"));
            // An unparsable update date is stored as an empty string, not as the raw text.
            item.put("updated", updated != null ? updated : "");
        }

        String description = item.getAsString("description");
        if (description != null) {
            // fromHtml puts U+FFFC where each image was; replacing it keeps those marks out of the
            // summary, and a summary the feed gave wins because put keeps the first value.
            put("summary", Html.fromHtml(description).toString().replace('\uFFFC', ' ').trim());
            Matcher image = IMAGE.matcher(description);
            if (image.find()) {
                if (descriptionImages) {
                    put("thumb", image.group(1));
                }
                // Pinterest feeds keep the pin's image in the description only
                if (isPinterest) {
                    put("media_link", image.group(1));
                }
            }
        }
        // Because put keeps the first value, the media link becomes the thumb only when no thumb
        // was set, e.g. not when a description image was taken above.
        put("thumb", item.getAsString("media_link"));
        if (!mediaSupported) {
            item.remove("thumb");
            item.remove("media_link");
        }

        item.put("channel_id", channelId);
        items.add(item);
        // With item cleared, later put calls do nothing until the next beginItem.
        item = null;
    }

    public void finish() {
        if (!items.isEmpty()) {
            // Clearing after the insert makes a second finish write nothing.
            resolver.bulkInsert(RssContract.ItemsTable.CONTENT_URI, items.toArray(new ContentValues[items.size()]));
            items.clear();
        }
    }
}
