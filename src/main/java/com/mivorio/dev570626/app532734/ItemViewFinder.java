package com.mivorio.dev570626.app532734;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Finds the views of an item in its data binding; null for the views the layout does not have.
 */
public interface ItemViewFinder {
    View getTitleView(ViewDataBinding binding);

    View getSubtitleView(ViewDataBinding binding);

    /**
     * CursorRecyclerAdapter clears the image load on this view when a row is recycled; null skips
     * that.
     */
    View getImageView(ViewDataBinding binding);

    View getFooterView(ViewDataBinding binding);

    View getDateView(ViewDataBinding binding);

    View getIconView(ViewDataBinding binding);
}
