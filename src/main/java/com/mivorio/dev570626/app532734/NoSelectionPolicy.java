/*
 * A SelectionPolicy that turns selection off: items are reported as not selectable, no view counts
 * as selectable, and selecting an item returns false as not handled.
 */
package com.mivorio.dev570626.app532734;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoSelectionPolicy extends SelectionPolicy
{
    @Override
    public final boolean onItemSelected(Activity activity, ViewGroup viewGroup, int position)
    {
        return false;
    }

    @Override
    protected final int getLayoutId()
    {
        // 0 is not a valid Android resource id, so no layout is supplied.
        return 0;
    }

    @Override
    protected final boolean isSelectable()
    {
        return false;
    }

    @Override
    protected final boolean isSelectableView(Activity activity, View view)
    {
        return false;
    }
}
