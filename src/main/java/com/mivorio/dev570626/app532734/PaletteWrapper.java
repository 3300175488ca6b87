/*
 * Serializable holder that writes a Palette in its own compact form: the palette field is
 * transient and the class supplies writeObject and readObject. The stream holds the swatch count
 * and each swatch's RGB and population, then the target count and, for each target, a string key
 * and the index of its chosen swatch. Reading looks each key up in keyToSwatch, so only the six
 * standard Palette targets and the eight CustomTargets come back as real targets.
 */
package com.mivorio.dev570626.app532734;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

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
    /**
     * Maps each known target's key back to the target object; it is filled once in the static
     * block. Targets with identical parameters would share a key, and the later put would win.
     */
    private static final Map<String, Target> keyToSwatch;

    static {
        keyToSwatch = new HashMap<>();
        keyToSwatch.put(keyFor(Target.VIBRANT), Target.VIBRANT);
        keyToSwatch.put(keyFor(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        keyToSwatch.put(keyFor(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        keyToSwatch.put(keyFor(Target.MUTED), Target.MUTED);
        keyToSwatch.put(keyFor(Target.DARK_MUTED), Target.DARK_MUTED);
        keyToSwatch.put(keyFor(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
        keyToSwatch.put(keyFor(CustomTargets.FIRST), CustomTargets.FIRST);
        keyToSwatch.put(keyFor(CustomTargets.SECOND), CustomTargets.SECOND);
        keyToSwatch.put(keyFor(CustomTargets.THIRD), CustomTargets.THIRD);
        keyToSwatch.put(keyFor(CustomTargets.FOURTH), CustomTargets.FOURTH);
        keyToSwatch.put(keyFor(CustomTargets.FIFTH), CustomTargets.FIFTH);
        keyToSwatch.put(keyFor(CustomTargets.SIXTH), CustomTargets.SIXTH);
        keyToSwatch.put(keyFor(CustomTargets.SEVENTH), CustomTargets.SEVENTH);
        keyToSwatch.put(keyFor(CustomTargets.EIGHTH), CustomTargets.EIGHTH);
    }

    transient Palette palette;

    public PaletteWrapper(Palette palette) {
        this.palette = palette;
    }

    /**
     * Identifies a target by value rather than by reference. The key joins the exclusive flag,
     * population weight, lightness weight, minimum/target/maximum lightness, saturation weight and
     * minimum/target/maximum saturation with underscores.
     */
    private static String keyFor(Target swatch) {
        StringBuilder result = new StringBuilder();
        result.append(swatch.isExclusive());
        result.append("_" + swatch.getPopulationWeight());
        result.append("_" + swatch.getLightnessWeight());
        result.append("_" + swatch.getMinimumLightness());
        result.append("_" + swatch.getTargetLightness());
        result.append("_" + swatch.getMaximumLightness());
        result.append("_" + swatch.getSaturationWeight());
        result.append("_" + swatch.getMinimumSaturation());
        result.append("_" + swatch.getTargetSaturation());
        result.append("_" + swatch.getMaximumSaturation());
        return result.toString();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        List<Palette.Swatch> swatches = palette.getSwatches();
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (Target target : targets) {
            out.writeUTF(keyFor(target));
            // A target with no chosen swatch gets a null from getSwatchForTarget, so indexOf
            // writes -1, which readObject maps back to null.
            out.writeInt(swatches.indexOf(palette.getSwatchForTarget(target)));
        }
    }

    private void readObject(ObjectInputStream in) throws IOException {
        List<Palette.Swatch> swatches = new ArrayList<>();
        // Values must be read in exactly the order writeObject wrote them; a count of zero or less
        // reads no entries.
        for (int i = in.readInt(); i > 0; i--) {
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }
        Map<Target, Palette.Swatch> chosen = new LinkedHashMap<>();
        for (int i = in.readInt(); i > 0; i--) {
            // An unknown key yields a null target, which LinkedHashMap accepts as a key; the map
            // keeps the targets in stream order.
            Target target = keyToSwatch.get(in.readUTF());
            int index = in.readInt();
            chosen.put(target, index >= 0 ? swatches.get(index) : null);
        }
        palette = new Palette(swatches, chosen);
    }
}
