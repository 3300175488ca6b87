/*
 * Opens a URL in another app by passing a VIEW intent to IntentLauncher.
 */
package com.mivorio.dev570626.app532734;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class UrlOpener {
    public static void openInBrowser(Context context, String url) {
        IntentLauncher.launch(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
