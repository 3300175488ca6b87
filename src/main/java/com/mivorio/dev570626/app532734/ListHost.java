package com.mivorio.dev570626.app532734;

/**
 * The screen that shows a list of ListItems and acts on their clicks.
 */
public interface ListHost {
    /**
     * position is the adapter position of the clicked row.
     */
    void onListItemClick(int position);
}
