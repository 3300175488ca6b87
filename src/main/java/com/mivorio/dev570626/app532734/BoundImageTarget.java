package com.mivorio.dev570626.app532734;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Shows a loaded image in the ImageView of a list row. Targets of the same view are equal, so that clearing
 * one clears the load running for the view.
 */
public class BoundImageTarget extends com.bumptech.glide.f.b.a<Bitmap> {
    private final ImageView view;
    private final int placeholderResId;

    public BoundImageTarget(ImageView view, int placeholderResId) {
        this.view = view;
        this.placeholderResId = placeholderResId;
    }

    @Override
    public void a(com.bumptech.glide.f.b.f callback) {
        callback.a(com.bumptech.glide.h.h.SIZE_ORIGINAL, com.bumptech.glide.h.h.SIZE_ORIGINAL);
    }

    @Override
    public void a(Drawable placeholder) {
        view.setImageResource(placeholderResId);
    }

    @Override
    public void a(Bitmap resource, com.bumptech.glide.f.a.c<? super Bitmap> animation) {
        view.setImageBitmap(resource);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BoundImageTarget && ((BoundImageTarget) o).view == view;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(view);
    }
}
