/*
 * Glide target that receives a decoded Palette instead of an image and hands it to a
 * PaletteListener. Both dimensions are fixed at SIZE_ORIGINAL, so the size check passes and the
 * size callback reports the original size. Only the one-argument onPaletteReady is called, and a
 * null listener drops the result. Load start and load failure just defer to BaseTarget.
 */
package com.mivorio.dev570626.app532734;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends BaseTarget {
    /**
     * Package-visible and not final, so it can be cleared or replaced after construction.
     */
    PaletteListener listener;
    private final int width;
    private final int height;

    public PaletteTarget(PaletteListener listener) {
        this.listener = listener;
        width = SIZE_ORIGINAL;
        height = SIZE_ORIGINAL;
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public final void getSize(SizeReadyCallback callback) {
        if (!Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width + " and height: " + height
                    + ", either provide dimensions in the constructor or call override()");
        }
        callback.onSizeReady(width, height);
    }

    @Override
    public final void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public final void onResourceReady(Object resource, GlideAnimation animation) {
        Palette palette = (Palette) resource;
        if (listener != null) {
            listener.onPaletteReady(palette);
        }
    }
}
