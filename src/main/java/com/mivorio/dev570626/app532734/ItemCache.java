package com.mivorio.dev570626.app532734;

import android.support.v7.graphics.Palette;
import android.util.LruCache;

/**
 * The palettes of a list item's images, the most recently used kept.
 */
public final class ItemCache extends LruCache<String, Palette> {
    public ItemCache(int capacity) {
        // capacity counts entries, as each palette weighs 1.
        super(capacity);
    }
}
