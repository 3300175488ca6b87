package com.mivorio.dev570626.app532734;

import android.support.v7.graphics.Palette;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteObjectEncoder implements com.bumptech.glide.load.f {
    @Override
    public final String a() {
        return PaletteObjectEncoder.class.getSimpleName();
    }

    @Override
    public final boolean a(Object data, OutputStream os) {
        return writePalette((com.bumptech.glide.load.b.l<Palette>) data, os);
    }

    private static boolean writePalette(com.bumptech.glide.load.b.l<Palette> palette, OutputStream outputStream) {
        PaletteWrapper wrapper = new PaletteWrapper(palette.a());
        boolean result;

        try {
            ObjectOutputStream oos = new ObjectOutputStream(outputStream);
            oos.writeObject(wrapper);
            oos.flush();
            result = true;
        } catch (IOException e) {
            result = false;
        }

        return result;
    }
}
