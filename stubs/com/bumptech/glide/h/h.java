// Stand-in for com.bumptech.glide.util.Util (Glide 3, obfuscated as h.h): a(width, height) = isValidDimensions.
package com.bumptech.glide.h;

public final class h {
    public static final int SIZE_ORIGINAL = Integer.MIN_VALUE;

    public static boolean a(int width, int height) {
        return isValid(width) && isValid(height);
    }

    private static boolean isValid(int dimension) {
        return dimension > 0 || dimension == SIZE_ORIGINAL;
    }
}
