package com.mivorio.dev570626.app532734;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * A screen whose list rows keep their image somewhere else than in the itemImage view.
 */
public interface ItemImageProvider {
    /**
     * The view holding the row image for this binding.
     */
    View getItemImageViewFromBinding(ViewDataBinding binding);
}
