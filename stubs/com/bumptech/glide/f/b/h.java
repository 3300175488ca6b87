// Stand-in for com.bumptech.glide.request.target.Target (Glide 3, obfuscated as f.b.h): a(callback) = getSize,
// a(placeholder) = onLoadStarted, a(exception, errorDrawable) = onLoadFailed, a(resource, animation) = onResourceReady.
package com.bumptech.glide.f.b;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.f.a.c;

public interface h<R> {
    void a(f callback);

    void a(Drawable placeholder);

    void a(Exception e, Drawable errorDrawable);

    void a(R resource, c<? super R> animation);
}
