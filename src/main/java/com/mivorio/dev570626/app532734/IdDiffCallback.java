/*
 * Feeds DiffUtil a comparison of two cursors by their id columns. The constructor walks each
 * cursor once and copies the long at the given column index into an array. Every later callback
 * answers from those arrays alone, so the cursors are not read again and are left after their last
 * row. Two items count as the same, and as having the same contents, exactly when their ids match.
 */
package com.mivorio.dev570626.app532734;

import android.database.Cursor;
import android.support.v7.util.DiffUtil;

public final class IdDiffCallback extends DiffUtil.Callback
{
    private final long[] oldIds;
    private final long[] newIds;

    public IdDiffCallback(Cursor oldCursor, Cursor newCursor, int oldIdIndex, int newIdIndex)
    {
        int newPosition = 0;
        // The arrays are sized from getCount before the rows are read, and each loop writes one
        // slot per row.
        this.oldIds = new long[oldCursor.getCount()];
        this.newIds = new long[newCursor.getCount()];
        // moveToFirst rewinds a cursor that may already have been read; on an empty cursor
        // isAfterLast is true at once and the loop is skipped.
        oldCursor.moveToFirst();
        int oldPosition = 0;
        while (!oldCursor.isAfterLast())
        {
            this.oldIds[oldPosition] = oldCursor.getLong(oldIdIndex);
            oldCursor.moveToNext();
            oldPosition++;
        }
        newCursor.moveToFirst();
        while (!newCursor.isAfterLast())
        {
            this.newIds[newPosition] = newCursor.getLong(newIdIndex);
            newCursor.moveToNext();
            newPosition++;
        }
    }

    @Override
    public final int getOldListSize()
    {
        return this.oldIds != null ? this.oldIds.length : 0;
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition)
    {
        return this.newIds[newItemPosition] == this.oldIds[oldItemPosition];
    }

    @Override
    public final int getNewListSize()
    {
        return this.newIds != null ? this.newIds.length : 0;
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition)
    {
        // Contents are compared by id only, so a row whose other columns changed under the same id
        // is reported unchanged.
        return this.newIds[newItemPosition] == this.oldIds[oldItemPosition];
    }

    @Override
    public final Object getChangePayload(int oldItemPosition, int newItemPosition)
    {
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
