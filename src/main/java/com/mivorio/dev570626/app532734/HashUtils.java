package com.mivorio.dev570626.app532734;

import java.lang.reflect.Array;

public final class HashUtils
{
    public static int combineHash(int paramInt1, int paramInt2)
    {
        return 37 * paramInt1 + paramInt2;
    }

    public static int addToHash(int paramInt, Object paramObject)
    {
        if (paramObject == null)
        {
            paramInt = combineHash(paramInt, 0);
        }
        else if (!paramObject.getClass().isArray())
        {
            paramInt = combineHash(paramInt, paramObject.hashCode());
        }
        else
        {
            // Arrays are hashed element by element
            int i = Array.getLength(paramObject);
            for (int j = 0; j < i; j++)
                paramInt = addToHash(paramInt, Array.get(paramObject, j));
        }
        return paramInt;
    }
}
