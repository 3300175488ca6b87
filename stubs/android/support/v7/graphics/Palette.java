// Stand-in for android.support.v7.graphics.Palette (support library). The bitmap's colours are quantized to 5 bits
// a channel; the most populous colours become the swatches, and each target takes the swatch that scores best on
// its saturation, lightness and population.
package android.support.v7.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public final class Palette {
    private static final int MAX_COLORS = 16;
    private static final int MAX_AREA = 112 * 112;

    /** The swatches, most populous first. */
    private final List<Swatch> swatches;
    private final Map<Target, Swatch> selected;

    public Palette(List<Swatch> swatches, Map<Target, Swatch> selected) {
        this.swatches = new ArrayList<>(swatches);
        this.selected = new LinkedHashMap<>(selected);
    }

    public List<Swatch> getSwatches() {
        return Collections.unmodifiableList(swatches);
    }

    public List<Target> getTargets() {
        return new ArrayList<>(selected.keySet());
    }

    public Swatch getSwatchForTarget(Target target) {
        return selected.get(target);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Palette && swatches.equals(((Palette) o).swatches) && selected.equals(((Palette) o).selected);
    }

    @Override
    public int hashCode() {
        return swatches.hashCode() * 31 + selected.hashCode();
    }

    /** Swatch: a colour of the bitmap and how many of its pixels have it. */
    public static final class Swatch {
        private final int rgb;
        private final int population;

        public Swatch(int rgb, int population) {
            this.rgb = rgb;
            this.population = population;
        }

        public int getRgb() {
            return rgb;
        }

        public int getPopulation() {
            return population;
        }

        public float[] getHsl() {
            float r = Color.red(rgb) / 255f;
            float g = Color.green(rgb) / 255f;
            float b = Color.blue(rgb) / 255f;
            float max = Math.max(r, Math.max(g, b));
            float min = Math.min(r, Math.min(g, b));
            float l = (max + min) / 2f;
            float delta = max - min;
            if (delta == 0f) {
                return new float[] {0f, 0f, l};
            }
            float h = max == r ? ((g - b) / delta) % 6f : max == g ? (b - r) / delta + 2f : (r - g) / delta + 4f;
            return new float[] {(h * 60f + 360f) % 360f, delta / (1f - Math.abs(2f * l - 1f)), l};
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Swatch && ((Swatch) o).rgb == rgb && ((Swatch) o).population == population;
        }

        @Override
        public int hashCode() {
            return 31 * rgb + population;
        }

        @Override
        public String toString() {
            return String.format("#%08X x%d", rgb, population);
        }
    }

    public static final class Builder {
        private final List<Predicate<float[]>> filters = new ArrayList<>();
        private final Bitmap bitmap;
        private final List<Target> targets = new ArrayList<>();

        /**
         * The default filter here drops only near-black and near-white colours; the support
         * library's default also drops colours near the red I-line.
         */
        public Builder(Bitmap bitmap) {
            this.bitmap = bitmap;
            // By default near-black and near-white colours are left out.
            this.filters.add(hsl -> hsl[2] > 0.05f && hsl[2] < 0.95f);
            Collections.addAll(targets, Target.LIGHT_VIBRANT, Target.VIBRANT, Target.DARK_VIBRANT,
                    Target.LIGHT_MUTED, Target.MUTED, Target.DARK_MUTED);
        }

        public Builder clearFilters() {
            filters.clear();
            return this;
        }

        public Builder clearTargets() {
            targets.clear();
            return this;
        }

        public Builder addTarget(Target target) {
            if (!targets.contains(target)) {
                targets.add(target);
            }
            return this;
        }

        public Palette generate() {
            List<Swatch> swatches = quantize();
            Map<Target, Swatch> chosen = new LinkedHashMap<>();
            Set<Swatch> taken = new HashSet<>();
            int maxPopulation = swatches.isEmpty() ? 1 : swatches.get(0).getPopulation();
            for (Target target : targets) {
                Swatch best = null;
                float bestScore = -Float.MAX_VALUE;
                for (Swatch swatch : swatches) {
                    if (target.accepts(swatch) && !taken.contains(swatch)) {
                        float score = target.score(swatch, maxPopulation);
                        if (score > bestScore) {
                            best = swatch;
                            bestScore = score;
                        }
                    }
                }
                if (best != null && target.isExclusive()) {
                    taken.add(best);
                }
                chosen.put(target, best);
            }
            return new Palette(swatches, chosen);
        }

        private List<Swatch> quantize() {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The support library scales the bitmap down to MAX_AREA; here every step-th pixel of
            // every step-th row is sampled instead, so a 448x448 bitmap gives step 4 and 112x112
            // samples.
            int step = Math.max(1, (int) Math.ceil(Math.sqrt((double) width * height / MAX_AREA)));
            int[] row = new int[width];
            Map<Integer, Integer> histogram = new HashMap<>();
            for (int y = 0; y < height; y += step) {
                bitmap.getPixels(row, 0, width, 0, y, width, 1);
                for (int x = 0; x < width; x += step) {
                    int pixel = row[x];
                    if (Color.alpha(pixel) >= 128) {
                        int key = (Color.red(pixel) >> 3) << 10 | (Color.green(pixel) >> 3) << 5 | Color.blue(pixel) >> 3;
                        histogram.merge(key, 1, Integer::sum);
                    }
                }
            }
            List<Swatch> swatches = new ArrayList<>();
            for (Map.Entry<Integer, Integer> entry : histogram.entrySet()) {
                int key = entry.getKey();
                Swatch swatch = new Swatch(Color.rgb(expand(key >> 10), expand(key >> 5), expand(key)), entry.getValue());
                if (passes(swatch.getHsl())) {
                    swatches.add(swatch);
                }
            }
            swatches.sort((x, y) -> y.getPopulation() != x.getPopulation()
                    ? y.getPopulation() - x.getPopulation() : x.getRgb() - y.getRgb());
            // Unlike the support library's median-cut quantizer, which splits colour boxes and
            // averages each, this keeps the 16 most populous 5-bit buckets, each at its bucket's
            // own colour.
            return swatches.size() > MAX_COLORS ? swatches.subList(0, MAX_COLORS) : swatches;
        }

        private boolean passes(float[] hsl) {
            for (Predicate<float[]> filter : filters) {
                if (!filter.test(hsl)) {
                    return false;
                }
            }
            return true;
        }

        private static int expand(int fiveBits) {
            int value = fiveBits & 0x1F;
            return value << 3 | value >> 2;
        }
    }
}
