// Stand-in for com.bumptech.glide.signature.EmptySignature (Glide 3, obfuscated as g.b): a() = obtain, the one
// Key that says nothing more about the data.
package com.bumptech.glide.g;

import com.bumptech.glide.load.c_2;

import java.security.MessageDigest;

public final class b implements c_2 {
    private static final b EMPTY = new b();

    public static b a() {
        return EMPTY;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        // Nothing to add to the key.
    }
}
