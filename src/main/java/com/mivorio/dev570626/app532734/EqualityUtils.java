package com.mivorio.dev570626.app532734;

public final class EqualityUtils
{
    public static boolean equalLongs(long paramLong1, long paramLong2)
    {
        return paramLong1 == paramLong2;
    }

    public static boolean equalObjects(Object paramObject1, Object paramObject2)
    {
        return paramObject1 == null ? paramObject2 == null : paramObject1.equals(paramObject2);
    }
}
