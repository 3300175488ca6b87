// Stand-in for com.bumptech.glide.signature.StringSignature (Glide 3, obfuscated as g.c): a Key made of a string.
package com.bumptech.glide.g;

import com.bumptech.glide.load.c_2;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class c implements c_2 {
    private final String signature;

    public c(String signature) {
        this.signature = signature;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof c && signature.equals(((c) o).signature);
    }

    @Override
    public int hashCode() {
        return signature.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        digest.update(signature.getBytes(StandardCharsets.UTF_8));
    }
}
