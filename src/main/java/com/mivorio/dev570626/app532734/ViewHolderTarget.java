package com.mivorio.dev570626.app532734;

import android.widget.ImageView;

/**
 * The image target of a list row's itemImage view.
 */
public class ViewHolderTarget extends BoundImageTarget {
    public ViewHolderTarget(BindingViewHolder holder) {
        // Uses the row's itemImage view, with a placeholder id of 0.
        super((ImageView) holder.itemView.findViewById(R.id.itemImage), 0);
    }
}
