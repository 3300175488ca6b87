// Stand-in for android.support.v7.graphics.Target (support library Palette): the six standard targets. Each holds
// its saturation and lightness targets as {min, target, max}, its weights as {saturation, lightness, population},
// and whether a swatch it takes is taken from the later targets.
package android.support.v7.graphics;

public final class Target {
    private static final float[] LIGHT = {0.55f, 0.74f, 1f};
    private static final float[] NORMAL = {0.3f, 0.5f, 0.7f};
    private static final float[] DARK = {0f, 0.26f, 0.45f};
    private static final float[] VIBRANT_SATURATION = {0.35f, 1f, 1f};
    private static final float[] MUTED_SATURATION = {0f, 0.3f, 0.4f};
    private static final float[] WEIGHTS = {0.24f, 0.52f, 0.24f};

    public static final Target LIGHT_VIBRANT = new Target(VIBRANT_SATURATION, LIGHT, WEIGHTS, true);
    public static final Target VIBRANT = new Target(VIBRANT_SATURATION, NORMAL, WEIGHTS, true);
    public static final Target DARK_VIBRANT = new Target(VIBRANT_SATURATION, DARK, WEIGHTS, true);
    public static final Target LIGHT_MUTED = new Target(MUTED_SATURATION, LIGHT, WEIGHTS, true);
    public static final Target MUTED = new Target(MUTED_SATURATION, NORMAL, WEIGHTS, true);
    public static final Target DARK_MUTED = new Target(MUTED_SATURATION, DARK, WEIGHTS, true);

    private final float[] saturationTargets;
    private final float[] lightnessTargets;
    private final float[] weights;
    private final boolean exclusive;

    public Target(float[] saturation, float[] lightness, float[] weights, boolean exclusive) {
        saturationTargets = saturation.clone();
        lightnessTargets = lightness.clone();
        this.weights = weights.clone();
        this.exclusive = exclusive;
    }

    public float getMinimumSaturation() {
        return saturationTargets[0];
    }

    public float getTargetSaturation() {
        return saturationTargets[1];
    }

    public float getMaximumSaturation() {
        return saturationTargets[2];
    }

    public float getMinimumLightness() {
        return lightnessTargets[0];
    }

    public float getTargetLightness() {
        return lightnessTargets[1];
    }

    public float getMaximumLightness() {
        return lightnessTargets[2];
    }

    public float getSaturationWeight() {
        return weights[0];
    }

    public float getLightnessWeight() {
        return weights[1];
    }

    public float getPopulationWeight() {
        return weights[2];
    }

    public boolean isExclusive() {
        return exclusive;
    }

    /**
     * Weights are used as given here; the support library first scales a target's weights to sum
     * to 1, which the six standard targets already do (0.24 + 0.52 + 0.24).
     */
    float score(Palette.Swatch swatch, int maxPopulation) {
        float[] hsl = swatch.getHsl();
        return weights[0] * (1f - Math.abs(hsl[1] - saturationTargets[1]))
                + weights[1] * (1f - Math.abs(hsl[2] - lightnessTargets[1]))
                + weights[2] * swatch.getPopulation() / maxPopulation;
    }

    boolean accepts(Palette.Swatch swatch) {
        float[] hsl = swatch.getHsl();
        return hsl[1] >= saturationTargets[0] && hsl[1] <= saturationTargets[2]
                && hsl[2] >= lightnessTargets[0] && hsl[2] <= lightnessTargets[2];
    }
}
