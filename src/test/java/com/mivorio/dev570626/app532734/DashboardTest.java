/*
 * Robolectric tests of the dashboard and its menu, and of the AppSettings lookups that map
 * launcher names and array entries to activity classes and titles. Activities are started through
 * Robolectric, and the intents they fire are read from the application's shadow one at a time
 * through nextStartedClass. withLauncherName wraps the app in a context whose resources report a
 * chosen launcher name, so createLauncherIntent can be checked with empty, unknown and
 * non-activity names.
 */
package com.mivorio.dev570626.app532734;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.preference.PreferenceActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private String nextStartedClass() {
        // Takes the oldest intent not yet read from the app's queue of started activities, so each
        // call checks the next launch in order.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theDashboardListsTheFeedsAndOpensOne() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(DashboardActivity.class.getName(), launch.getComponent().getClassName());
        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class, launch).setup().get();
        RecyclerView list = (RecyclerView) dashboard.findViewById(R.id.recycler);
        // Three feed rows are expected, in the order checked below; tapping the third row opens
        // Rss77993.
        assertEquals(3, list.getChildCount());
        String[] titles = {"Mivorio News", "Mivorio Blog", "Mivorio Digest"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) list.getChildAt(i).findViewById(R.id.titleView)).getText().toString());
        }

        list.getChildAt(2).performClick();
        assertEquals(Rss77993.class.getName(), nextStartedClass());
    }

    @Test
    public void theMenuShowsAboutAndPreferencesAndGoesUp() {
        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        shadowOf(dashboard).clickMenuItem(R.id.about);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Mivorio RSS", shadowOf(about).getTitle().toString());
        assertEquals("Version 1.0", shadowOf(about).getMessage().toString());

        shadowOf(dashboard).clickMenuItem(R.id.preferences);
        assertEquals(MivorioPreferencesActivity.class.getName(), nextStartedClass());
        PreferenceActivity preferences = Robolectric.buildActivity(MivorioPreferencesActivity.class).setup().get();
        // The preferences screen must contain the automatic background colour setting under the
        // key that MivorioActivity declares.
        assertNotNull(preferences.findPreference(MivorioActivity.AUTOMATIC_BACKGROUND_COLOR));

        Activity feed = Robolectric.buildActivity(Rss73412.class).setup().get();
        // Pressing Up from a feed must start the dashboard and close the feed.
        shadowOf(feed).clickMenuItem(android.R.id.home);
        assertEquals(DashboardActivity.class.getName(), nextStartedClass());
        assertTrue(feed.isFinishing());
    }

    private Context withLauncherName(final String name) {
        Resources base = app.getResources();
        // Only the launcher name string is replaced; every other id falls through to the app's
        // real resources.
        final Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.activity_launcher_name ? name : super.getString(id);
            }
        };
        return new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }

    @Test
    public void theLauncherIntentNamesOnlyAnExistingActivity() {
        assertEquals(DashboardActivity.class.getName(), AppSettings.createLauncherIntent(app).getComponent().getClassName());
        // An empty name, an unknown class and a class that is not an activity each leave the
        // intent without a component.
        assertNull(AppSettings.createLauncherIntent(withLauncherName("")).getComponent());
        assertNull(AppSettings.createLauncherIntent(withLauncherName("NoSuchActivity")).getComponent());
        assertNull(AppSettings.createLauncherIntent(withLauncherName("AppSettings")).getComponent());
    }

    @Test
    public void classNamesAndTitlesAreLookedUpInTheArrays() {
        // The lookup matches regardless of case, so rss73412 gives the package-qualified Rss73412,
        // and a name not in the array gives an empty string.
        assertEquals(app.getPackageName() + ".Rss73412", AppSettings.findQualifiedClassName(app, "rss73412"));
        assertEquals("", AppSettings.findQualifiedClassName(app, "Rss1"));

        assertEquals("Mivorio Digest", AppSettings.getActivityTitle(app, 2));
        // Indexes past either end of the titles array give an empty string instead of throwing.
        assertEquals("", AppSettings.getActivityTitle(app, 3));
        assertEquals("", AppSettings.getActivityTitle(app, -1));

        // The application itself is not a listed activity, so the result is -1; Rss73412 is at
        // index 1.
        assertEquals(-1, AppSettings.indexOfCurrentActivity(app));
        assertEquals(1, AppSettings.indexOfCurrentActivity(Robolectric.buildActivity(Rss73412.class).get()));
    }
}
