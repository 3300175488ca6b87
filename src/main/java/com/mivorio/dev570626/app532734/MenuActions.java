/*
 * Handles two menu actions for a screen: going up to the launcher activity while clearing the
 * screens above it, and showing an about dialog with the app's name and version name.
 */
package com.mivorio.dev570626.app532734;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AppCompatActivity;

final class MenuActions {
    /**
     * Go up to the launcher screen.
     * @return false when the app has no launcher screen to go to
     */
    static boolean navigateUp(AppCompatActivity activity) {
        Intent intent = AppSettings.createLauncherIntent(activity);
        // With no component, the intent names no screen to start.
        if (intent.getComponent() == null) {
            return false;
        }
        // CLEAR_TOP finishes the screens above the launcher if the launcher is already in the
        // task; this screen then finishes as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentLauncher.launch(activity, intent);
        activity.finish();
        return true;
    }

    /**
     * Show the app's name and version.
     */
    static boolean showAbout(AppCompatActivity activity) {
        String version;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.about_version, version))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }
}
