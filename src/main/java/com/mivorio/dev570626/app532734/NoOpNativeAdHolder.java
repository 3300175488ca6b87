/*
 * AdHolder for native ads that stays off: it reports inactive, returns false for every visibility
 * check and event, and permits a maximum count of zero.
 */
package com.mivorio.dev570626.app532734;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpNativeAdHolder extends AdHolder {
    @Override
    protected final boolean isActive() {
        return false;
    }

    @Override
    protected final boolean isVisibleFor(Activity activity, View view) {
        return false;
    }

    @Override
    public final boolean consumeEvent(Activity activity, ViewGroup viewGroup, int id) {
        return false;
    }

    @Override
    protected final int getMaxCount() {
        return 0;
    }
}
