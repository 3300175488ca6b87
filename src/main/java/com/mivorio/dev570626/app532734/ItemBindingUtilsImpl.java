package com.mivorio.dev570626.app532734;

import android.widget.ImageView;

import com.bumptech.glide.load.c_2;

public class ItemBindingUtilsImpl implements ItemBindingUtils {
    @Override
    public void loadImage(ImageView view, String url, c_2 signature, int placeholderResId) {
        com.bumptech.glide.e_2.a(view, url, signature, placeholderResId, new BitmapStreamDecoder());
    }
}
