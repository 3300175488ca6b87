/*
 * Declares a way to get an array of class names from an Android context.
 */
package com.mivorio.dev570626.app532734;

import android.content.Context;

public interface ClassNameSource
{
    String[] getClassNamesArray(Context context);
}
