package com.mivorio.dev570626.app532734;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Decides how the items of a list can be selected.
 */
public abstract class SelectionPolicy {
    /**
     * Called with the list's view group and the position of the chosen item. The result is the
     * subclass's decision.
     */
    public abstract boolean onItemSelected(Activity activity, ViewGroup viewGroup, int position);

    protected abstract int getLayoutId();

    protected abstract boolean isSelectable();

    protected abstract boolean isSelectableView(Activity activity, View view);
}
