// Stand-in for com.bumptech.glide.load.ResourceEncoder (Glide 3, obfuscated as load.f): an Encoder of Resources.
package com.bumptech.glide.load;

import com.bumptech.glide.load.b.l;

public interface f<T> extends b_2<l<T>> {
}
