package com.mivorio.dev570626.app532734;

import android.support.v7.graphics.Target;

/**
 * The palette targets the app picks its colours with: {min, target, max} saturation and lightness, and the
 * weights of saturation, lightness and population.
 */
final class CustomTargets {
    /**
     * VIBRANT and MUTED are the saturation ranges; LIGHT, NORMAL and DARK the lightness ranges.
     */
    private static final float[] VIBRANT = {0.35f, 1f, 1f};
    private static final float[] MUTED = {0f, 0.3f, 0.4f};
    private static final float[] ANY = {0f, 0.5f, 1f};
    private static final float[] LIGHT = {0.55f, 0.74f, 1f};
    private static final float[] NORMAL = {0.3f, 0.5f, 0.7f};
    private static final float[] DARK = {0f, 0.26f, 0.45f};
    private static final float[] WEIGHTS = {0.3f, 0.4f, 0.3f};

    /**
     * FIRST to SIXTH cross vibrant and muted saturation with normal, dark and light lightness.
     */
    static final Target FIRST = new Target(VIBRANT, NORMAL, WEIGHTS, true);
    static final Target SECOND = new Target(VIBRANT, DARK, WEIGHTS, true);
    static final Target THIRD = new Target(VIBRANT, LIGHT, WEIGHTS, true);
    static final Target FOURTH = new Target(MUTED, NORMAL, WEIGHTS, true);
    static final Target FIFTH = new Target(MUTED, DARK, WEIGHTS, true);
    static final Target SIXTH = new Target(MUTED, LIGHT, WEIGHTS, true);
    // Of the colours the targets above left: the most populous, and the most populous dark one
    static final Target SEVENTH = new Target(ANY, ANY, new float[] {0f, 0f, 1f}, false);
    /**
     * Aims at lightness 0.2 within 0 to 0.45, and weighs population over lightness, 0.7 to 0.3.
     */
    static final Target EIGHTH = new Target(ANY, new float[] {0f, 0.2f, 0.45f}, new float[] {0f, 0.3f, 0.7f}, false);
}
