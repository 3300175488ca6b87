// Stand-in for com.bumptech.glide.load.engine.Resource (Glide 3, obfuscated as load.b.l): a() = get, c() = recycle.
package com.bumptech.glide.load.b;

public interface l<Z> {
    Z a();

    void c();
}
