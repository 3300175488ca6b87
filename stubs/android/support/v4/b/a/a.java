// Stand-in for android.support.v4.graphics.drawable.DrawableCompat (support library, obfuscated as b.a.a):
// g(Drawable) = wrap, a(Drawable, int) = setTint; the framework drawables tint themselves.
package android.support.v4.b.a;

import android.graphics.drawable.Drawable;

public final class a {
    public static Drawable g(Drawable drawable) {
        return drawable;
    }

    public static void a(Drawable drawable, int tint) {
        drawable.setTint(tint);
    }
}
