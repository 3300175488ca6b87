/*
 * Called with the clicked view and the holder of its row.
 */
package com.mivorio.dev570626.app532734;

import android.view.View;

public interface ItemClickHandler {
    void onItemClick(View view, ItemViewHolder holder);
}
