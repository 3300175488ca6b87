package com.mivorio.dev570626.app532734;

import android.graphics.Bitmap;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteStreamDecoder implements com.bumptech.glide.load.e {
    private final com.bumptech.glide.load.e<InputStream, Palette> paletteDecoder;
    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(com.bumptech.glide.load.e<InputStream, Palette> paletteDecoder,
                                com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    @Override
    public final com.bumptech.glide.load.b.l a(Object source, int width, int height) throws IOException {
        return decodePalette((InputStream) source, width, height);
    }

    private com.bumptech.glide.load.b.l<Palette> decodePalette(InputStream source, int width, int height) throws IOException {
        com.bumptech.glide.load.b.l<Palette> result;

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
                Palette palette = new Palette.Builder(bitmap.a())
                        .clearTargets()
                        .addTarget(CustomTargets.FIRST)
                        .addTarget(CustomTargets.SECOND)
                        .addTarget(CustomTargets.THIRD)
                        .addTarget(CustomTargets.FOURTH)
                        .addTarget(CustomTargets.FIFTH)
                        .addTarget(CustomTargets.SIXTH)
                        .addTarget(CustomTargets.SEVENTH)
                        .addTarget(CustomTargets.EIGHTH)
                        .generate();

                if (palette.getSwatches().isEmpty()) {
                    Palette.Builder builder = new Palette.Builder(bitmap.a())
                            .clearTargets()
                            .addTarget(CustomTargets.FIRST)
                            .addTarget(CustomTargets.SECOND)
                            .addTarget(CustomTargets.THIRD)
                            .addTarget(CustomTargets.FOURTH)
                            .addTarget(CustomTargets.FIFTH)
                            .addTarget(CustomTargets.SIXTH)
                            .addTarget(CustomTargets.SEVENTH)
                            .addTarget(CustomTargets.EIGHTH);
                    builder.clearFilters();
                    palette = builder.generate();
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
