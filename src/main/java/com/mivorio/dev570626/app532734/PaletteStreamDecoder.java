/*
 * Glide decoder that accepts either raw image bytes or a palette written by PaletteStreamEncoder,
 * and tells them apart by peeking at the first byte. Image data goes to the supplied bitmap
 * decoder and is turned into a Palette for the eight CustomTargets. A stream starting with a zero
 * byte has that byte consumed and the rest handed to the supplied palette decoder. This lets one
 * decoder serve both source images and cached palettes.
 */
package com.mivorio.dev570626.app532734;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteStreamDecoder implements ResourceDecoder {
    private final ResourceDecoder<InputStream, Palette> paletteDecoder;
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder,
                                ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    @Override
    public final Resource decode(Object source, int width, int height) throws IOException {
        return decodePalette((InputStream) source, width, height);
    }

    private Resource<Palette> decodePalette(InputStream source, int width, int height) throws IOException {
        Resource<Palette> result;

        // Peeking needs mark and reset. A stream without them is wrapped in a BufferedInputStream,
        // which supports both.
        InputStream bis = source.markSupported() ? source : new BufferedInputStream(source);
        if (!bis.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }

        // A leading zero byte marks a cached palette; anything else is image data.
        bis.mark(1);
        // An empty stream makes read return -1, which counts as non-zero and takes the bitmap
        // path. reset puts the byte back so the bitmap decoder sees the whole image.
        int magic = bis.read();
        boolean isBitmap = magic != 0;
        bis.reset();

        if (isBitmap) {
            Resource<Bitmap> bitmap = bitmapDecoder.decode(bis, width, height);
            try {
                Palette palette = new Palette.Builder(bitmap.get())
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

                // If the default filters leave no swatches, the palette is generated again with
                // the filters cleared, so colours they reject can still form swatches.
                if (palette.getSwatches().isEmpty()) {
                    Palette.Builder builder = new Palette.Builder(bitmap.get())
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

                result = new SimpleResource<>(palette);
            } finally {
                // The bitmap is recycled even when palette generation throws, since only the
                // Palette is kept.
                bitmap.recycle();
            }
        } else {
            // Consumes the zero marker that reset left in place, and throws if the byte is not
            // zero.
            magic = bis.read();
            if (magic != 0) {
                throw new IOException("Cannot read palette magic.");
            }
            result = paletteDecoder.decode(bis, width, height);
        }

        return result;
    }

    @Override
    public final String getId() {
        return PaletteStreamDecoder.class.getSimpleName();
    }
}
