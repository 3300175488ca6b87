// Stand-in for com.bumptech.glide.request.target.BaseTarget (Glide 3, obfuscated as f.b.a): a Target that ignores
// the start and the failure of a load unless a subclass wants them.
package com.bumptech.glide.f.b;

import android.graphics.drawable.Drawable;

public abstract class a<Z> implements h<Z> {
    @Override
    public void a(Drawable placeholder) {
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {
    }
}
