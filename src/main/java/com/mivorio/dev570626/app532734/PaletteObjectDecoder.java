/*
 * Glide decoder that reads a Palette back from Java serialization; the stream must contain a
 * PaletteWrapper, whose custom readObject rebuilds the palette. Width and height are ignored. Any
 * failure, including a wrong class or a failed cast, is rethrown as an IOException with the cause
 * attached.
 */
package com.mivorio.dev570626.app532734;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class PaletteObjectDecoder implements ResourceDecoder {
    @Override
    public final Resource decode(Object source, int width, int height) throws IOException {
        return readPalette((InputStream) source);
    }

    @Override
    public final String getId() {
        return PaletteObjectDecoder.class.getSimpleName();
    }

    private static Resource<Palette> readPalette(InputStream inputStream) throws IOException {
        Resource<Palette> result;

        try {
            ObjectInputStream ois = new ObjectInputStream(inputStream);
            PaletteWrapper wrapper = (PaletteWrapper) ois.readObject();
            result = new SimpleResource<>(wrapper.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }

        return result;
    }
}
