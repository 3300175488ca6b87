/*
 * Loads the URL through Glide as a bitmap decoded by BitmapStreamDecoder and keyed by the
 * signature, so the load follows the application's lifecycle, not the screen's.
 */
package com.mivorio.dev570626.app532734;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;

public class ItemBindingUtilsImpl implements ItemBindingUtils {
    @Override
    public void loadImage(ImageView view, String url, Key signature, int placeholderResId) {
        Glide.with(view.getContext().getApplicationContext()).load(url).asBitmap().imageDecoder(new BitmapStreamDecoder())
                .signature(signature).placeholder(placeholderResId).into(view);
    }
}
