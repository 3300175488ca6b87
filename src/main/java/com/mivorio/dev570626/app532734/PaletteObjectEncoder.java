/*
 * Writes a Palette into a Glide output stream by serializing a PaletteWrapper, which
 * PaletteObjectDecoder reads back. encode casts data to a Resource of Palette and returns true
 * once the object is written and flushed, or false on any IOException.
 */
package com.mivorio.dev570626.app532734;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteObjectEncoder implements ResourceEncoder {
    @Override
    public final String getId() {
        return PaletteObjectEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Object data, OutputStream os) {
        return writePalette((Resource<Palette>) data, os);
    }

    private static boolean writePalette(Resource<Palette> palette, OutputStream outputStream) {
        PaletteWrapper wrapper = new PaletteWrapper(palette.get());
        boolean result;

        try {
            ObjectOutputStream oos = new ObjectOutputStream(outputStream);
            oos.writeObject(wrapper);
            // The ObjectOutputStream is not closed here, so flushing pushes its buffered bytes
            // into the underlying stream before returning.
            oos.flush();
            result = true;
        } catch (IOException e) {
            result = false;
        }

        return result;
    }
}
