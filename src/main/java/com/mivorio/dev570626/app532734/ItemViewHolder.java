package com.mivorio.dev570626.app532734;

/**
 * A feed row and its data binding.
 */
public class ItemViewHolder extends BindingViewHolder {
    public ItemViewHolder(android.databinding.k binding) {
        super(binding);
    }
}
