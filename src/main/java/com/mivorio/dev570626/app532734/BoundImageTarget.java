package com.mivorio.dev570626.app532734;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * Shows a loaded image in the ImageView of a list row. The view keeps its load, so that clearing any target of
 * the view clears the load running for it.
 */
public class BoundImageTarget extends ViewTarget<ImageView, Bitmap> {
    private final int placeholderResId;

    public BoundImageTarget(ImageView view, int placeholderResId) {
        super(view);
        this.placeholderResId = placeholderResId;
    }

    /**
     * No target size is given, so the load decodes at the image's original size.
     */
    @Override
    public void getSize(SizeReadyCallback callback) {
        callback.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        // Shows the placeholder passed in, not the drawable Glide hands over.
        view.setImageResource(placeholderResId);
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
        // The animation is never run; the bitmap shows at once.
        view.setImageBitmap(resource);
    }
}
