/*
 * Builds hash codes by folding values into a running total with a multiply-by-37 step, going into
 * arrays so arrays with equal contents give equal hashes.
 */
package com.mivorio.dev570626.app532734;

import java.lang.reflect.Array;

public final class HashUtils
{
    public static int combineHash(int hash, int value)
    {
        // Example: combineHash(1, 5) gives 37 + 5 = 42; large totals wrap around as Java int
        // arithmetic does.
        return 37 * hash + value;
    }

    public static int addToHash(int hash, Object value)
    {
        if (value == null)
        {
            hash = combineHash(hash, 0);
        }
        else if (!value.getClass().isArray())
        {
            hash = combineHash(hash, value.hashCode());
        }
        else
        {
            // Arrays are hashed element by element
            int length = Array.getLength(value);
            // Nested arrays recurse, so every leaf element is folded in, and an empty array leaves
            // the hash unchanged.
            for (int i = 0; i < length; i++)
                hash = addToHash(hash, Array.get(value, i));
        }
        return hash;
    }
}
