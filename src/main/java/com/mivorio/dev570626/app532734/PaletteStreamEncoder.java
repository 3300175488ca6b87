package com.mivorio.dev570626.app532734;

import android.support.v7.graphics.Palette;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteStreamEncoder implements com.bumptech.glide.load.f {
    private final com.bumptech.glide.load.f<Palette> paletteEncoder;

    public PaletteStreamEncoder(com.bumptech.glide.load.f<Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    @Override
    public final boolean a(Object data, OutputStream os) {
        return encodePalette((com.bumptech.glide.load.b.l<Palette>) data, os);
    }

    @Override
    public final String a() {
        return PaletteStreamEncoder.class.getSimpleName();
    }

    private boolean encodePalette(com.bumptech.glide.load.b.l<Palette> palette, OutputStream outputStream) {
        boolean result;

        try {
            // Leading zero byte tells the decoder that a palette follows.
            outputStream.write(0);
            result = paletteEncoder.a(palette, outputStream);
        } catch (IOException e) {
            result = false;
        }

        return result;
    }
}
