package com.mivorio.dev570626.app532734;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PaletteWrapper implements Serializable {
    private static final Map<String, android.support.v7.d.c> keyToSwatch;

    static {
        keyToSwatch = new HashMap<>();
        keyToSwatch.put(keyFor(android.support.v7.d.c.b), android.support.v7.d.c.b);
        keyToSwatch.put(keyFor(android.support.v7.d.c.a), android.support.v7.d.c.a);
        keyToSwatch.put(keyFor(android.support.v7.d.c.c), android.support.v7.d.c.c);
        keyToSwatch.put(keyFor(android.support.v7.d.c.e), android.support.v7.d.c.e);
        keyToSwatch.put(keyFor(android.support.v7.d.c.f), android.support.v7.d.c.f);
        keyToSwatch.put(keyFor(android.support.v7.d.c.d), android.support.v7.d.c.d);
        keyToSwatch.put(keyFor(CustomTargets.FIRST), CustomTargets.FIRST);
        keyToSwatch.put(keyFor(CustomTargets.SECOND), CustomTargets.SECOND);
        keyToSwatch.put(keyFor(CustomTargets.THIRD), CustomTargets.THIRD);
        keyToSwatch.put(keyFor(CustomTargets.FOURTH), CustomTargets.FOURTH);
        keyToSwatch.put(keyFor(CustomTargets.FIFTH), CustomTargets.FIFTH);
        keyToSwatch.put(keyFor(CustomTargets.SIXTH), CustomTargets.SIXTH);
        keyToSwatch.put(keyFor(CustomTargets.SEVENTH), CustomTargets.SEVENTH);
        keyToSwatch.put(keyFor(CustomTargets.EIGHTH), CustomTargets.EIGHTH);
    }

    transient android.support.v7.d.b palette;

    public PaletteWrapper(android.support.v7.d.b palette1) {
        palette = palette1;
    }

    private static String keyFor(android.support.v7.d.c swatch) {
        StringBuilder result = new StringBuilder();
        result.append(swatch.j);
        result.append("_" + swatch.i[2]);
        result.append("_" + swatch.i[1]);
        result.append("_" + swatch.h[0]);
        result.append("_" + swatch.h[1]);
        result.append("_" + swatch.h[2]);
        result.append("_" + swatch.i[0]);
        result.append("_" + swatch.g[0]);
        result.append("_" + swatch.g[1]);
        result.append("_" + swatch.g[2]);
        return result.toString();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        List<android.support.v7.d.b.d> swatches = palette.a;
        out.writeInt(swatches.size());
        for (android.support.v7.d.b.d swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<android.support.v7.d.c> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (android.support.v7.d.c target : targets) {
            out.writeUTF(keyFor(target));
            out.writeInt(swatches.indexOf(palette.getSwatchForTarget(target)));
        }
    }

    private void readObject(ObjectInputStream in) throws IOException {
        List<android.support.v7.d.b.d> swatches = new ArrayList<>();
        for (int i = in.readInt(); i > 0; i--) {
            swatches.add(new android.support.v7.d.b.d(in.readInt(), in.readInt()));
        }
        Map<android.support.v7.d.c, android.support.v7.d.b.d> chosen = new LinkedHashMap<>();
        for (int i = in.readInt(); i > 0; i--) {
            android.support.v7.d.c target = keyToSwatch.get(in.readUTF());
            int index = in.readInt();
            chosen.put(target, index >= 0 ? swatches.get(index) : null);
        }
        palette = new android.support.v7.d.b(swatches, chosen);
    }
}
