package com.mivorio.dev570626.app532734;

import android.database.Cursor;
import android.support.v7.util.DiffUtil;

public final class IdDiffCallback extends DiffUtil.Callback
{
    private final long[] oldIds;
    private final long[] newIds;

    public IdDiffCallback(Cursor paramCursor1, Cursor paramCursor2, int paramInt1, int paramInt2)
    {
        int i1 = 0;
        this.oldIds = new long[paramCursor1.getCount()];
        this.newIds = new long[paramCursor2.getCount()];
        paramCursor1.moveToFirst();
        int i2 = 0;
        while (!paramCursor1.isAfterLast())
        {
            this.oldIds[i2] = paramCursor1.getLong(paramInt1);
            paramCursor1.moveToNext();
            i2++;
        }
        paramCursor2.moveToFirst();
        while (!paramCursor2.isAfterLast())
        {
            this.newIds[i1] = paramCursor2.getLong(paramInt2);
            paramCursor2.moveToNext();
            i1++;
        }
    }

    @Override
    public final int getOldListSize()
    {
        return this.oldIds != null ? this.oldIds.length : 0;
    }

    @Override
    public final boolean areItemsTheSame(int paramInt1, int paramInt2)
    {
        return this.newIds[paramInt2] == this.oldIds[paramInt1];
    }

    @Override
    public final int getNewListSize()
    {
        return this.newIds != null ? this.newIds.length : 0;
    }

    @Override
    public final boolean areContentsTheSame(int paramInt1, int paramInt2)
    {
        return this.newIds[paramInt2] == this.oldIds[paramInt1];
    }

    @Override
    public final Object getChangePayload(int paramInt1, int paramInt2)
    {
        return super.getChangePayload(paramInt1, paramInt2);
    }
}
