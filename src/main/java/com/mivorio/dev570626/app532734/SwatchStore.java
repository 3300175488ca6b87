/*
 * Index-based get and set of Palette entries, implemented by SwatchList.
 */
package com.mivorio.dev570626.app532734;

import android.support.v7.graphics.Palette;

public interface SwatchStore {
    Palette getSwatch(int index);

    void setSwatch(int index, Palette swatch);
}
