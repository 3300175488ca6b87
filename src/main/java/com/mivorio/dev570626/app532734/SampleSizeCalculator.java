package com.mivorio.dev570626.app532734;

import android.graphics.BitmapFactory;

public final class SampleSizeCalculator
{
    static int maxWidth;
    static int maxHeight;

    static int calculateInSampleSize(BitmapFactory.Options paramOptions, int paramInt1, int paramInt2)
    {
        int i = paramOptions.outHeight;
        int j = paramOptions.outWidth;
        int m;
        if (maxWidth > 0)
            m = maxWidth;
        else
            m = 1024;
        int n;
        if (maxHeight > 0)
            n = maxHeight;
        else
            n = 1024;
        if (1024 > m)
            paramInt1 = m;
        int i1 = 1;
        if (1024 > n)
            paramInt2 = n;
        // Double the sample size until the decoded image fits the requested bounds
        while ((i / i1 > paramInt2) || (j / i1 > paramInt1))
            i1 *= 2;
        return i1;
    }
}
