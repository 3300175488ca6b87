/*
 * Shows the settings screen, whose list of preferences is built from the preferences XML resource
 * when the activity is created.
 */
package com.mivorio.dev570626.app532734;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The app's settings.
 */
public class MivorioPreferencesActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
