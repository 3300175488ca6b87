/*
 * Fixed-capacity, index-addressed store of Palettes. The backing array is allocated at maxSize on
 * the first in-range setSwatch, and size is one past the highest index that has received a
 * non-null palette. Writes outside 0..maxSize-1 are ignored, and reads outside 0..size-1 return
 * null. SwatchPool resets items and size directly when recycling a list.
 */
package com.mivorio.dev570626.app532734;

import android.support.v7.graphics.Palette;

import java.util.Arrays;

public final class SwatchList implements SwatchStore {
    int size;

    Palette[] items;
    private int maxSize;

    public SwatchList() {
        this(10);
    }

    public SwatchList(int capacity) {
        maxSize = capacity;
    }

    @Override
    public final Palette getSwatch(int index) {
        return (index >= 0 && index < size && items != null) ? items[index] : null;
    }

    @Override
    public final void setSwatch(int index, Palette swatch) {
        if (index >= 0 && index < maxSize) {
            if (items == null) {
                items = new Palette[maxSize];
            }
            items[index] = swatch;
            // For example, with capacity 10, setSwatch(4, p) sets size to 5 and indices 0 to 3
            // read null; setting index 4 back to null keeps size at 5.
            if (swatch != null && index >= size) {
                size = index + 1;
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result;
        if (obj == this) {
            result = true;
        } else if (obj == null) {
            result = false;
        } else if (!getClass().equals(obj.getClass())) {
            result = false;
        } else {
            SwatchList that = (SwatchList) obj;
            // Compares size and the whole backing array, including slots past size. A list whose
            // array was never allocated differs from one with an allocated but empty array.
            result = EqualityUtils.equalLongs(this.size, that.size)
                    && Arrays.equals(this.items, that.items);
        }
        return result;
    }

    @Override
    public final int hashCode() {
        int hash = 23;
        hash = HashUtils.combineHash(hash, this.size);
        hash = HashUtils.addToHash(hash, this.items);
        return hash;
    }

    @Override
    public final String toString() {
        String result = getClass().getName() + "{";
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                result += ", ";
            }
            if (items[i] == null) {
                result += i + ":null";
            } else {
                result += i + ":" + items[i].toString();
            }
        }
        result += "}";
        return result;
    }
}
