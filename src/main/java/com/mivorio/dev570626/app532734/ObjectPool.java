package com.mivorio.dev570626.app532734;

/**
 * A pool of reusable objects, which its subclasses create and reset.
 */
public abstract class ObjectPool {
    protected abstract Object createInstance();

    protected abstract void resetItem(Object item);

    /**
     * Returns an array of the pooled type with room for count items.
     */
    protected abstract Object[] newArray(int count);
}
