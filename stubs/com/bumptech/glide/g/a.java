// Stand-in for com.bumptech.glide.signature.ApplicationVersionSignature (Glide 3, obfuscated as g.a): a(context) =
// obtain, a Key of the installed application's version.
package com.bumptech.glide.g;

import android.content.Context;
import android.content.pm.PackageManager;

import com.bumptech.glide.load.c_2;

public final class a {
    public static c_2 a(Context context) {
        try {
            return new c(String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode));
        } catch (PackageManager.NameNotFoundException ex) {
            return new c(context.getPackageName());
        }
    }
}
