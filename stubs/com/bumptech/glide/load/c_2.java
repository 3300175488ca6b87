// Stand-in for com.bumptech.glide.load.Key (Glide 3, obfuscated as load.c, renamed c_2): identifies a version of
// a request's data. Keys compare by value.
package com.bumptech.glide.load;

import java.security.MessageDigest;

public interface c_2 {
    void updateDiskCacheKey(MessageDigest digest);
}
