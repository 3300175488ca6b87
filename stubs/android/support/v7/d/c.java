// Stand-in for android.support.v7.graphics.Target (support library Palette, obfuscated as d.c): the six standard
// targets a..f = LIGHT_VIBRANT, VIBRANT, DARK_VIBRANT, LIGHT_MUTED, MUTED, DARK_MUTED. Each holds its saturation
// targets g and lightness targets h as {min, target, max}, its weights i as {saturation, lightness, population},
// and j, whether a swatch it takes is taken from the later targets.
package android.support.v7.d;

public final class c {
    private static final float[] LIGHT = {0.55f, 0.74f, 1f};
    private static final float[] NORMAL = {0.3f, 0.5f, 0.7f};
    private static final float[] DARK = {0f, 0.26f, 0.45f};
    private static final float[] VIBRANT = {0.35f, 1f, 1f};
    private static final float[] MUTED = {0f, 0.3f, 0.4f};
    private static final float[] WEIGHTS = {0.24f, 0.52f, 0.24f};

    public static final c a = new c(VIBRANT, LIGHT, WEIGHTS, true);
    public static final c b = new c(VIBRANT, NORMAL, WEIGHTS, true);
    public static final c c = new c(VIBRANT, DARK, WEIGHTS, true);
    public static final c d = new c(MUTED, LIGHT, WEIGHTS, true);
    public static final c e = new c(MUTED, NORMAL, WEIGHTS, true);
    public static final c f = new c(MUTED, DARK, WEIGHTS, true);

    public final float[] g;
    public final float[] h;
    public final float[] i;
    public final boolean j;

    public c(float[] saturation, float[] lightness, float[] weights, boolean exclusive) {
        g = saturation.clone();
        h = lightness.clone();
        i = weights.clone();
        j = exclusive;
    }

    float score(b.d swatch, int maxPopulation) {
        float[] hsl = swatch.getHsl();
        return i[0] * (1f - Math.abs(hsl[1] - g[1]))
                + i[1] * (1f - Math.abs(hsl[2] - h[1]))
                + i[2] * swatch.getPopulation() / maxPopulation;
    }

    boolean accepts(b.d swatch) {
        float[] hsl = swatch.getHsl();
        return hsl[1] >= g[0] && hsl[1] <= g[2] && hsl[2] >= h[0] && hsl[2] <= h[2];
    }
}
