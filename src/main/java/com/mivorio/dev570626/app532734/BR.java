/*
 * Integer ids of data binding variables; CursorRecyclerAdapter sets the item and holder variables
 * by these ids on each row it binds.
 */
package com.mivorio.dev570626.app532734;

/**
 * The ids of the data binding variables.
 */
public final class BR {
    public static final int footer = 18;
    public static final int holder = 22;
    public static final int item = 25;
    public static final int position = 38;
    public static final int gravity = 47;
    public static final int selectedIndex = 48;
    public static final int headerText = 50;
}
