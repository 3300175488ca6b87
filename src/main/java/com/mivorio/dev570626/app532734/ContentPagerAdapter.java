package com.mivorio.dev570626.app532734;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

/**
 * A page per row of a Cursor, each a fragment made by createFragment.
 */
public abstract class ContentPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private Cursor cursor;

    /**
     * The context is not kept.
     */
    public ContentPagerAdapter(Context context, FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * @param cursor The Cursor moved to the row of the page
     */
    public abstract Fragment createFragment(Cursor cursor);

    public Cursor getCursor() {
        return cursor;
    }

    /**
     * The old cursor is not closed here; whoever opened it closes it.
     */
    public void swapCursor(Cursor newCursor) {
        cursor = newCursor;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // No cursor means no pages.
        return cursor != null ? cursor.getCount() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Needs a cursor with a row at position; createFragment reads the row the cursor is on.
        cursor.moveToPosition(position);
        Fragment fragment = createFragment(cursor);
        // Committed now so the fragment is attached before the pager returns it; state loss is
        // allowed so this still works after the state is saved.
        fragmentManager.beginTransaction().add(container.getId(), fragment).commitNowAllowingStateLoss();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object page) {
        // The fragments are gone with their screen
        if (!fragmentManager.isDestroyed()) {
            fragmentManager.beginTransaction().remove((Fragment) page).commitNowAllowingStateLoss();
        }
    }
}
