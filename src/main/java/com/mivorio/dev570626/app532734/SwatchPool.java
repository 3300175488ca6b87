/*
 * ObjectPool of SwatchList instances, each created with the capacity from the last
 * onBoundCountChanged call. Before a list is reused, resetItem nulls its first size slots and sets
 * size to zero. onItemBind reports a one-item change at the given position to the attached
 * observer, if any.
 */
package com.mivorio.dev570626.app532734;

import android.support.v7.widget.RecyclerView;

public final class SwatchPool extends ObjectPool {
    private int poolCapacity;
    public RecyclerView.AdapterDataObserver observer;

    public final void onBoundCountChanged(int boundCount, int itemCount) {
        poolCapacity = itemCount;
    }

    public final void onItemBind(int position) {
        if (observer != null) {
            observer.onItemRangeChanged(position, 1);
        }
    }

    @Override
    protected final Object createInstance() {
        // Before any onBoundCountChanged call the capacity is 0, so such a list ignores every
        // setSwatch.
        return new SwatchList(poolCapacity);
    }

    @Override
    protected final void resetItem(Object proto) {
        SwatchList swatchList = (SwatchList) proto;
        if (swatchList.items != null) {
            for (int i = swatchList.size; i > 0; ) {
                swatchList.items[--i] = null;
            }
            swatchList.size = 0;
        }
    }

    @Override
    protected final Object[] newArray(int count) {
        return new SwatchList[count];
    }
}
