package com.mivorio.dev570626.app532734;

import android.graphics.drawable.Drawable;
import android.support.v4.b.a.a;
import android.view.MenuItem;

public final class TintHelper {
    public static void tintMenuIcon(MenuItem item, int color) {
        if (item != null) {
            Drawable drawable = item.getIcon();
            if (drawable != null) {
                drawable = a.g(drawable);
                a.a(drawable.mutate(), color);
                item.setIcon(drawable);
            }
        }
    }
}
