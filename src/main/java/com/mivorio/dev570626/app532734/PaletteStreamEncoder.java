/*
 * Glide encoder that writes a zero marker byte and then delegates to the wrapped palette encoder,
 * so PaletteStreamDecoder can tell a cached palette from image bytes, which its bitmap path
 * expects to start with a non-zero byte. Returns false if writing the marker fails; otherwise
 * returns the delegate's result.
 */
package com.mivorio.dev570626.app532734;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteStreamEncoder implements ResourceEncoder {
    private final ResourceEncoder<Palette> paletteEncoder;

    public PaletteStreamEncoder(ResourceEncoder<Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    @Override
    public final boolean encode(Object data, OutputStream os) {
        return encodePalette((Resource<Palette>) data, os);
    }

    @Override
    public final String getId() {
        return PaletteStreamEncoder.class.getSimpleName();
    }

    private boolean encodePalette(Resource<Palette> palette, OutputStream outputStream) {
        boolean result;

        try {
            // Leading zero byte tells the decoder that a palette follows.
            outputStream.write(0);
            result = paletteEncoder.encode(palette, outputStream);
        } catch (IOException e) {
            result = false;
        }

        return result;
    }
}
