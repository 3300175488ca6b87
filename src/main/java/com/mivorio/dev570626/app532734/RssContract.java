/*
 * Builds the content URIs of the provider's channel and entry tables from one shared authority,
 * which must match the authority the provider is registered under.
 */
package com.mivorio.dev570626.app532734;

import android.net.Uri;

/**
 * The content URIs of the tables that RSSFeedProvider serves.
 */
public final class RssContract {
    public static final String AUTHORITY = "com.mivorio.dev570626.app532734.provider.RSSFeed";

    public static final class ChannelsTable {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/channels");
    }

    public static final class ItemsTable {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/entries");
    }
}
