package com.mivorio.dev570626.app532734;

import android.databinding.ViewDataBinding;

/**
 * A feed row and its data binding.
 */
public class ItemViewHolder extends BindingViewHolder {
    /**
     * Adds nothing to BindingViewHolder; it types the rows of the feed adapters.
     */
    public ItemViewHolder(ViewDataBinding binding) {
        super(binding);
    }
}
