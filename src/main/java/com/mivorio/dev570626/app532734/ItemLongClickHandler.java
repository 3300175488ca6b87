/*
 * Called with the holder of the long-pressed row.
 */
package com.mivorio.dev570626.app532734;

public interface ItemLongClickHandler {
    boolean onItemLongClick(ItemViewHolder holder);
}
