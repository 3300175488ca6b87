package com.mivorio.dev570626.app532734;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class PaletteObjectDecoder implements com.bumptech.glide.load.e {
    @Override
    public final com.bumptech.glide.load.b.l a(Object source, int width, int height) throws IOException {
        return readPalette((InputStream) source);
    }

    @Override
    public final String a() {
        return PaletteObjectDecoder.class.getSimpleName();
    }

    private static com.bumptech.glide.load.b.l<Palette> readPalette(InputStream inputStream) throws IOException {
        com.bumptech.glide.load.b.l<Palette> result;

        try {
            ObjectInputStream ois = new ObjectInputStream(inputStream);
            PaletteWrapper wrapper = (PaletteWrapper) ois.readObject();
            result = new c_2<>(wrapper.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }

        return result;
    }
}
