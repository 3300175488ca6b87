// Stand-in for com.bumptech.glide.load.ResourceDecoder (Glide 3, obfuscated as load.e): a(source, width, height) =
// decode, a() = getId.
package com.bumptech.glide.load;

import com.bumptech.glide.load.b.l;

import java.io.IOException;

public interface e<T, Z> {
    l<Z> a(T source, int width, int height) throws IOException;

    String a();
}
