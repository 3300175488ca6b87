package com.mivorio.dev570626.app532734;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.TypedValue;

public final class ThemeUtils {
    private static TypedValue resolve(Context context, int attr) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, references are followed to the final value. The result is null
        // when the theme lacks the attribute.
        return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }

    /**
     * @return the colour the theme gives the attribute, or 0 when it gives none
     */
    public static int resolveColor(Context context, int attr) {
        TypedValue value = resolve(context, attr);
        // 0 is also transparent black, so a missing attribute and a transparent colour can't be
        // told apart.
        return value != null ? value.data : 0;
    }

    /**
     * @return the resource the theme gives the attribute, or 0 when it gives none
     */
    public static int resolveResourceId(Context context, int attr) {
        TypedValue value = resolve(context, attr);
        return value != null ? value.resourceId : 0;
    }

    /**
     * @return the string the theme gives the attribute, or "" when it gives none
     */
    public static String resolveString(Context context, int attr) {
        TypedValue value = resolve(context, attr);
        return value != null && value.string != null ? value.string.toString() : "";
    }

    public static String resourceUri(Context context, int resId) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId;
    }

    /**
     * Before Lollipop a list item's footer binding can't be shared by the items, so each item inflates its own.
     */
    public static boolean inflatesPerItem() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * @return the theme the manifest gives the activity class, or 0 when it gives none
     */
    public static int themeIdForClass(Context context, String className) {
        try {
            // Flags of 0 request no extra data. An unknown class name gives 0 instead of throwing.
            return context.getPackageManager().getActivityInfo(new ComponentName(context, className), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
