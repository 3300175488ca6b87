// Stand-in for com.bumptech.glide.load.resource.SimpleResource (Glide 3, obfuscated as load.resource.c, renamed
// c_2): a Resource that wraps an object and holds nothing to recycle.
package com.bumptech.glide.load.resource;

import com.bumptech.glide.load.b.l;

public class c_2<T> implements l<T> {
    private final T data;

    public c_2(T data) {
        this.data = data;
    }

    @Override
    public T a() {
        return data;
    }

    @Override
    public void c() {
        // The wrapped object is not pooled: the garbage collector takes it.
    }
}
