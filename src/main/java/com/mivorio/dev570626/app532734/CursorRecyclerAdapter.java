/*
 * Adapts a Cursor to a RecyclerView: each position moves the one shared cursor to its row, a
 * subclass builds a ListItem from it, and that item's layoutId serves as the view type, so
 * onCreateViewHolder inflates exactly that layout through data binding. Binding sets the item and
 * holder variables, then the subclass's own, then runs the bindings at once. Swapping cursors
 * dispatches a diff computed by the subclass when both are non-null. When a row is recycled, the
 * image load on its image view is cleared.
 */
package com.mivorio.dev570626.app532734;

import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

/**
 * Shows the rows of a Cursor, each through the data binding of the layout its item names.
 */
public abstract class CursorRecyclerAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private final ItemViewFinder viewFinder;
    private Cursor cursor;

    public CursorRecyclerAdapter(ItemViewFinder viewFinder) {
        this.viewFinder = viewFinder;
    }

    protected abstract DiffUtil.DiffResult calculateDiff(Cursor oldCursor, Cursor newCursor, int oldIdIndex, int newIdIndex);

    public abstract ListItem buildItem(Cursor cursor);

    protected abstract void bindDataBinding(ViewDataBinding binding);

    /**
     * @return the Cursor moved to the row at the adapter position
     */
    public Cursor getCursorAt(int position) {
        if (cursor != null) {
            // Moving the shared cursor means the caller must read the row before any other call
            // moves it again.
            cursor.moveToPosition(position);
        }
        return cursor;
    }

    /**
     * Show the rows of another Cursor; the rows that changed are told by their _id.
     */
    public void swapCursor(Cursor newCursor) {
        Cursor oldCursor = cursor;
        cursor = newCursor;
        if (oldCursor != null && newCursor != null) {
            // Both cursors need an _id column, or getColumnIndexOrThrow throws; the diff tells the
            // RecyclerView which rows moved, came or went.
            calculateDiff(oldCursor, newCursor, oldCursor.getColumnIndexOrThrow("_id"),
                    newCursor.getColumnIndexOrThrow("_id")).dispatchUpdatesTo(this);
        } else {
            // With either cursor null there is nothing to compare, so every row is redrawn.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return cursor != null ? cursor.getCount() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return buildItem(getCursorAt(position)).layoutId;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ViewDataBinding binding = holder.binding;
        binding.setVariable(BR.item, buildItem(getCursorAt(position)));
        binding.setVariable(BR.holder, holder);
        bindDataBinding(binding);
        // Running the bindings now makes the row show its new item before it is laid out.
        binding.executePendingBindings();
    }

    @Override
    public void onViewRecycled(ItemViewHolder holder) {
        View imageView = viewFinder.getImageView(holder.binding);
        if (imageView != null) {
            Glide.clear(imageView);
        }
    }
}
