package com.mivorio.dev570626.app532734;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class IntentLauncher {
    public static void launch(Context context, Intent intent) {
        // A context that is not an Activity has no task to start into, so it needs NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * @return the qualified name of the activity class at the index of a package-relative class name array
     */
    public static String getClassName(Context context, int arrayResId, int index) {
        // Package a.b with entry Feed gives a.b.Feed; an index outside the array throws
        // ArrayIndexOutOfBoundsException.
        return context.getPackageName() + "." + context.getResources().getStringArray(arrayResId)[index];
    }
}
