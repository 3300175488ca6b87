/*
 * Callback receiving a finished Palette, either alone or together with a view and a holder
 * position.
 */
package com.mivorio.dev570626.app532734;

import android.support.v7.graphics.Palette;
import android.view.View;

public interface PaletteListener {
    void onPaletteReady(Palette palette);
    void onPaletteReady(Palette palette, View view, int holderPosition);
}
