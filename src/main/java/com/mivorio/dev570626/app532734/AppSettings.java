/*
 * Static helpers that turn activity entries from string and string-array resources into intents,
 * titles and class names, and route options-menu selections. Entries in activity_000_classes are
 * stored relative to the package, so findQualifiedClassName and indexOfCurrentActivity both join
 * the package name, a dot and the entry. getActivityTitle reads the titles array by position, so a
 * caller can pass it the index that indexOfCurrentActivity returns.
 */
package com.mivorio.dev570626.app532734;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class AppSettings {
    /**
     * Resolves the activity_launcher_name string as package name plus "." plus that string; for
     * example, package "a.b" and name "Main" give class "a.b.Main". An empty name, a class that
     * cannot be found or a class that is not an Activity each yields a bare Intent with no
     * component.
     */
    static Intent createLauncherIntent(Context context) {
        Intent result = new Intent();
        String pack = context.getPackageName();
        context.getClass().getName();
        String launcherActivity = context.getResources().getString(R.string.activity_launcher_name);
        if (!launcherActivity.equals("")) {
            String qualifiedLauncher = pack + "." + launcherActivity;
            try {
                Class<?> launcherClass = Class.forName(qualifiedLauncher);
                result = Activity.class.isAssignableFrom(launcherClass) ? new Intent(context, launcherClass) : new Intent();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                result = new Intent();
            }
        }
        return result;
    }

    /**
     * CLEAR_TOP finishes activities above an existing instance in the task, and NEW_TASK allows
     * starting from a context that is not an activity. The HomeAsUp extra is set to true for the
     * receiving activity to read.
     */
    static Intent createHomeIntent(Context context, Class<?> activityClass) {
        Intent i = new Intent(context, activityClass);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("HomeAsUp", true);
        return i;
    }

    static String getActivityTitle(Context context, int index) {
        String[] activityTitles = context.getResources().getStringArray(R.array.activity_000_titles);
        // An index outside the array gives "" rather than throwing, so the -1 returned for an
        // unlisted activity yields an empty title.
        if (activityTitles != null && index >= 0 && index < activityTitles.length) {
            return activityTitles[index];
        }
        return "";
    }

    /**
     * Matches case-insensitively but returns the entry as stored, with the package prefixed, or ""
     * when no entry matches.
     */
    static String findQualifiedClassName(Context context, String name) {
        int[] allClassSets = new int[]{R.array.activity_000_classes};
        for (int i = 0; i <= 0; i++) {
            String[] classNames = context.getResources().getStringArray(allClassSets[i]);
            for (String className : classNames) {
                if (className.equalsIgnoreCase(name)) {
                    return context.getPackageName() + "." + className;
                }
            }
        }
        return "";
    }

    /**
     * Up and About return whatever MenuActions reports. Preferences clears activities above an
     * existing MivorioPreferencesActivity instead of stacking another one. Unknown ids return
     * false so the caller can pass them on.
     */
    static boolean handleOptionsItem(AppCompatActivity activity, MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                result = MenuActions.navigateUp(activity);
                break;
            case R.id.about:
                result = MenuActions.showAbout(activity);
                break;
            case R.id.preferences:
                Intent preferences = new Intent(activity, MivorioPreferencesActivity.class);
                preferences.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(preferences);
                result = true;
                break;
            default:
                result = false;
        }
        return result;
    }

    /**
     * Compares the context's runtime class name exactly and case-sensitively with each prefixed
     * entry, unlike findQualifiedClassName. Returns the first matching index, or -1 when none
     * matches.
     */
    static int indexOfCurrentActivity(Context context) {
        String[] allClassNames = context.getResources().getStringArray(R.array.activity_000_classes);
        String clsName = context.getClass().getName();
        String prefix = context.getPackageName() + ".";
        int idx = -1;
        for (int i = 0, n = allClassNames.length; i < n; i++) {
            if (clsName.equals(prefix + allClassNames[i])) {
                idx = i;
                break;
            }
        }
        return idx;
    }
}
