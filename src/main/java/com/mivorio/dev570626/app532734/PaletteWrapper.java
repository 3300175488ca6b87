package com.mivorio.dev570626.app532734;

import java.io.Serializable;
import java.util.HashMap;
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

    android.support.v7.d.b palette;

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
}
