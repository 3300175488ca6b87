package com.mivorio.dev570626.app532734;

/**
 * An accent colour that, when set, the feed rows use instead of their theme's colour.
 */
public final class ThemeColors {
    /**
     * A static field shared across the process. Its value is 0 until something assigns it.
     */
    static int accent;
}
