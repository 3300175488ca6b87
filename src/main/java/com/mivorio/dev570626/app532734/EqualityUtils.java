/*
 * Equality helpers for longs and objects, where equalObjects counts two nulls as equal and
 * otherwise defers to the first object's equals.
 */
package com.mivorio.dev570626.app532734;

public final class EqualityUtils
{
    public static boolean equalLongs(long a, long b)
    {
        return a == b;
    }

    public static boolean equalObjects(Object a, Object b)
    {
        return a == null ? b == null : a.equals(b);
    }
}
