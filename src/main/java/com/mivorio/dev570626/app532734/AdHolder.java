package com.mivorio.dev570626.app532734;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the ads of one type for a screen.
 */
public abstract class AdHolder {
    /**
     * AdManager shows the ad layout only when this and isVisibleFor both hold.
     */
    protected abstract boolean isActive();

    /**
     * Asked only for an active holder with a non-null layout.
     */
    protected abstract boolean isVisibleFor(Activity activity, View view);

    public abstract boolean consumeEvent(Activity activity, ViewGroup viewGroup, int id);

    protected abstract int getMaxCount();
}
