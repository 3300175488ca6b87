/*
 * Supplies a list item layout resource id and a span count.
 */
package com.mivorio.dev570626.app532734;

public interface SizeProvider {
    int getLayoutId();

    int getSpanCount();
}
