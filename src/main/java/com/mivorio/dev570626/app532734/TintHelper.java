/*
 * Tints a menu item's icon by wrapping it with DrawableCompat and mutating it before tinting, so
 * other users of the same drawable keep their colour. Null items and null icons are left
 * untouched.
 */
package com.mivorio.dev570626.app532734;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class TintHelper {
    public static void tintMenuIcon(MenuItem item, int color) {
        if (item != null) {
            Drawable drawable = item.getIcon();
            if (drawable != null) {
                drawable = DrawableCompat.wrap(drawable);
                DrawableCompat.setTint(drawable.mutate(), color);
                item.setIcon(drawable);
            }
        }
    }
}
