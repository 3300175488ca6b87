package com.mivorio.dev570626.app532734;

import android.view.View;

public interface PaletteListener {
    void onPaletteReady(android.support.v7.d.b palette);
    void onPaletteReady(android.support.v7.d.b palette, View view, int holderPosition);
}
