package com.mivorio.dev570626.app532734;

import android.view.View;

/**
 * Finds the views of an item in its data binding; null for the views the layout does not have.
 */
public interface ItemViewFinder {
    View getTitleView(android.databinding.k binding);

    View getSubtitleView(android.databinding.k binding);

    View getImageView(android.databinding.k binding);

    View getFooterView(android.databinding.k binding);

    View getDateView(android.databinding.k binding);

    View getIconView(android.databinding.k binding);
}
