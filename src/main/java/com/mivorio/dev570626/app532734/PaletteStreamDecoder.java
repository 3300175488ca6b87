package com.mivorio.dev570626.app532734;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

public class PaletteStreamDecoder implements com.bumptech.glide.load.e {
    private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;
    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder,
                                com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    @Override
    public final com.bumptech.glide.load.b.l a(Object source, int width, int height) throws IOException {
        return decodePalette((InputStream) source, width, height);
    }

    private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodePalette(InputStream source, int width, int height) throws IOException {
        com.bumptech.glide.load.b.l<android.support.v7.d.b> result;

        InputStream bis = source.markSupported() ? source : new BufferedInputStream(source);
        if (!bis.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }

        // A leading zero byte marks a cached palette; anything else is image data.
        bis.mark(1);
        int magic = bis.read();
        boolean isBitmap = magic != 0;
        bis.reset();

        if (isBitmap) {
            com.bumptech.glide.load.b.l<Bitmap> bitmap = bitmapDecoder.a(bis, width, height);
            try {
                android.support.v7.d.b palette = new android.support.v7.d.b.a(bitmap.a())
                        .a()
                        .a(CustomTargets.FIRST)
                        .a(CustomTargets.SECOND)
                        .a(CustomTargets.THIRD)
                        .a(CustomTargets.FOURTH)
                        .a(CustomTargets.FIFTH)
                        .a(CustomTargets.SIXTH)
                        .a(CustomTargets.SEVENTH)
                        .a(CustomTargets.EIGHTH)
                        .b();

                if (Collections.unmodifiableList(palette.a).isEmpty()) {
                    android.support.v7.d.b.a builder = new android.support.v7.d.b.a(bitmap.a())
                            .a()
                            .a(CustomTargets.FIRST)
                            .a(CustomTargets.SECOND)
                            .a(CustomTargets.THIRD)
                            .a(CustomTargets.FOURTH)
                            .a(CustomTargets.FIFTH)
                            .a(CustomTargets.SIXTH)
                            .a(CustomTargets.SEVENTH)
                            .a(CustomTargets.EIGHTH);
                    builder.a.clear();
                    palette = builder.b();
                }

                result = new c_2<>(palette);
            } finally {
                bitmap.c();
            }
        } else {
            magic = bis.read();
            if (magic != 0) {
                throw new IOException("Cannot read palette magic.");
            }
            result = paletteDecoder.a(bis, width, height);
        }

        return result;
    }

    @Override
    public final String a() {
        return PaletteStreamDecoder.class.getSimpleName();
    }
}
