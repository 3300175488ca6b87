package com.mivorio.dev570626.app532734;

import android.content.Context;

public interface ClassNameSource
{
    public abstract String[] getClassNamesArray(Context paramContext);
}
