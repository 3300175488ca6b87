/*
 * Picks a power-of-two BitmapFactory sample size so that a decoded image fits the requested
 * bounds, with optional caps from the static maxWidth and maxHeight.
 */
package com.mivorio.dev570626.app532734;

import android.graphics.BitmapFactory;

public final class SampleSizeCalculator
{
    static int maxWidth;
    static int maxHeight;

    static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        int height = options.outHeight;
        int width = options.outWidth;
        int maxDecodeWidth;
        if (maxWidth > 0)
            maxDecodeWidth = maxWidth;
        else
            maxDecodeWidth = 1024;
        int maxDecodeHeight;
        if (maxHeight > 0)
            maxDecodeHeight = maxHeight;
        else
            maxDecodeHeight = 1024;
        // A cap below 1024 replaces the requested width outright, while a cap at or above 1024, or
        // no cap, leaves reqWidth as passed; the height check below works the same way.
        if (1024 > maxDecodeWidth)
            reqWidth = maxDecodeWidth;
        int inSampleSize = 1;
        if (1024 > maxDecodeHeight)
            reqHeight = maxDecodeHeight;
        // Double the sample size until the decoded image fits the requested bounds
        while ((height / inSampleSize > reqHeight) || (width / inSampleSize > reqWidth))
            inSampleSize *= 2;
        // Example: a 3000x2000 image with 1000x1000 requested doubles to 4, since 3000/2 = 1500 is
        // still too wide and 3000/4 = 750 and 2000/4 = 500 both fit.
        return inSampleSize;
    }
}
