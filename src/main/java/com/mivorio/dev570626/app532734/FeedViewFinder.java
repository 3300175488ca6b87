/*
 * Finds the title, subtitle, image and date views in a list_square_title_desc_date_01 row binding;
 * every cast throws ClassCastException for any other binding.
 */
package com.mivorio.dev570626.app532734;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.mivorio.dev570626.app532734.databinding.ListSquareTitleDescDate01Binding;

public final class FeedViewFinder implements ItemViewFinder {
    @Override
    public final View getTitleView(ViewDataBinding binding) {
        return ((ListSquareTitleDescDate01Binding) binding).titleView;
    }

    @Override
    public final View getSubtitleView(ViewDataBinding binding) {
        return ((ListSquareTitleDescDate01Binding) binding).subtitleView;
    }

    @Override
    public final View getImageView(ViewDataBinding binding) {
        return ((ListSquareTitleDescDate01Binding) binding).imageView;
    }

    @Override
    public final View getFooterView(ViewDataBinding binding) {
        // Null tells callers this row has no footer view, as ItemViewFinder allows.
        return null;
    }

    @Override
    public final View getDateView(ViewDataBinding binding) {
        return ((ListSquareTitleDescDate01Binding) binding).dateView;
    }

    @Override
    public final View getIconView(ViewDataBinding binding) {
        // Likewise, null means no icon view.
        return null;
    }
}
