package com.mivorio.dev570626.app532734;

import android.widget.ImageView;

import com.bumptech.glide.load.Key;

/**
 * What the data bindings of the list rows use to fill their views.
 */
public interface ItemBindingUtils {
    /**
     * Show the image at the URL in the view, with the placeholder until it arrives.
     */
    void loadImage(ImageView view, String url, Key signature, int placeholderResId);
}
