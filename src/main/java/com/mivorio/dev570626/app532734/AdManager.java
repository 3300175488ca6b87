package com.mivorio.dev570626.app532734;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows the ads of a screen in its ad layout. The app's holders are the ads-off ones, so the layout stays hidden.
 */
public final class AdManager {
    /**
     * A banner that is not suppressed.
     */
    public static void loadAds(Activity activity, LinearLayout adLayout) {
        loadAds(activity, adLayout, AdConfig.AdType.BANNER, false);
    }

    public static void loadAds(Activity activity, LinearLayout adLayout, AdConfig.AdType type, boolean suppressAdmob) {
        AdHolder holder;
        // Any type other than INTERSTITIAL or NATIVE gets the banner holder.
        switch (type) {
            case INTERSTITIAL:
                holder = new NoOpInterstitialHolder();
                break;
            case NATIVE:
                holder = new NoOpNativeAdHolder();
                break;
            default:
                holder = new NoOpBannerHolder();
                break;
        }
        // With a null layout nothing is shown or hidden, though the holder is still made.
        if (adLayout != null) {
            // The && order means isVisibleFor is asked only when not suppressed and the holder is
            // active.
            boolean show = !suppressAdmob && holder.isActive() && holder.isVisibleFor(activity, adLayout);
            adLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
