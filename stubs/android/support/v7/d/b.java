// Stand-in for android.support.v7.graphics.Palette (support library, obfuscated as d.b). The bitmap's colours are
// quantized to 5 bits a channel; the most populous colours become the swatches (field a), and each target takes
// the swatch that scores best on its saturation, lightness and population. Builder = b.a, Swatch = b.d.
package android.support.v7.d;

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

public final class b {
    private static final int MAX_COLORS = 16;
    private static final int MAX_AREA = 112 * 112;

    /** The swatches, most populous first. */
    public final List<d> a;
    private final Map<c, d> selected;

    public b(List<d> swatches, Map<c, d> selected) {
        this.a = new ArrayList<>(swatches);
        this.selected = new LinkedHashMap<>(selected);
    }

    public List<c> getTargets() {
        return new ArrayList<>(selected.keySet());
    }

    public d getSwatchForTarget(c target) {
        return selected.get(target);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof b && a.equals(((b) o).a) && selected.equals(((b) o).selected);
    }

    @Override
    public int hashCode() {
        return a.hashCode() * 31 + selected.hashCode();
    }

    /** Swatch: a colour of the bitmap and how many of its pixels have it. */
    public static final class d {
        private final int rgb;
        private final int population;

        public d(int rgb, int population) {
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
            return o instanceof d && ((d) o).rgb == rgb && ((d) o).population == population;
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

    /** Builder: a() = clearTargets, a(c) = addTarget, b() = generate; field a = the filters. */
    public static final class a {
        public final List<Predicate<float[]>> a = new ArrayList<>();
        private final Bitmap bitmap;
        private final List<c> targets = new ArrayList<>();

        public a(Bitmap bitmap) {
            this.bitmap = bitmap;
            // By default near-black and near-white colours are left out.
            this.a.add(hsl -> hsl[2] > 0.05f && hsl[2] < 0.95f);
            Collections.addAll(targets, c.a, c.b, c.c, c.d, c.e, c.f);
        }

        public a a() {
            targets.clear();
            return this;
        }

        public a a(c target) {
            if (!targets.contains(target)) {
                targets.add(target);
            }
            return this;
        }

        public b b() {
            List<d> swatches = quantize();
            Map<c, d> chosen = new LinkedHashMap<>();
            Set<d> taken = new HashSet<>();
            int maxPopulation = swatches.isEmpty() ? 1 : swatches.get(0).getPopulation();
            for (c target : targets) {
                d best = null;
                float bestScore = -Float.MAX_VALUE;
                for (d swatch : swatches) {
                    if (target.accepts(swatch) && !taken.contains(swatch)) {
                        float score = target.score(swatch, maxPopulation);
                        if (score > bestScore) {
                            best = swatch;
                            bestScore = score;
                        }
                    }
                }
                if (best != null && target.j) {
                    taken.add(best);
                }
                chosen.put(target, best);
            }
            return new b(swatches, chosen);
        }

        private List<d> quantize() {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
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
            List<d> swatches = new ArrayList<>();
            for (Map.Entry<Integer, Integer> entry : histogram.entrySet()) {
                int key = entry.getKey();
                d swatch = new d(Color.rgb(expand(key >> 10), expand(key >> 5), expand(key)), entry.getValue());
                if (passes(swatch.getHsl())) {
                    swatches.add(swatch);
                }
            }
            swatches.sort((x, y) -> y.getPopulation() != x.getPopulation()
                    ? y.getPopulation() - x.getPopulation() : x.getRgb() - y.getRgb());
            return swatches.size() > MAX_COLORS ? swatches.subList(0, MAX_COLORS) : swatches;
        }

        private boolean passes(float[] hsl) {
            for (Predicate<float[]> filter : a) {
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
