package com.mivorio.dev570626.app532734;

import android.util.LruCache;

/**
 * The palettes of a list item's images, the most recently used kept.
 */
public final class ItemCache extends LruCache<String, android.support.v7.d.b> {
    public ItemCache(int capacity) {
        super(capacity);
    }
}
