// Stand-in for com.bumptech.glide.load.Encoder (Glide 3, obfuscated as load.b, renamed b_2): a(data, stream) =
// encode, a() = getId.
package com.bumptech.glide.load;

import java.io.OutputStream;

public interface b_2<T> {
    boolean a(T data, OutputStream os);

    String a();
}
