package com.mivorio.dev570626.app532734;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list row and its data binding, with the image loads running for it.
 */
public class BindingViewHolder extends RecyclerView.ViewHolder {
    final ViewDataBinding binding;
    /**
     * Starts empty for every row.
     */
    final Collection<BoundImageTarget> imageTargets = new ArrayList<BoundImageTarget>();

    public BindingViewHolder(ViewDataBinding binding) {
        // The row's view is the binding's root, so the binding must be inflated before the holder
        // is made.
        super(binding.getRoot());
        this.binding = binding;
    }
}
