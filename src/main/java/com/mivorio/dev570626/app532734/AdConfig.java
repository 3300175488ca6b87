/*
 * Names the three kinds of ad a screen can ask AdManager for.
 */
package com.mivorio.dev570626.app532734;

public final class AdConfig {
    public enum AdType {
        BANNER,
        INTERSTITIAL,
        NATIVE
    }
}
