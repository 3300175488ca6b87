/*
 * Fixed SizeProvider whose constructor sets a span count of 25 and the
 * list_square_title_desc_date_01 layout, which the final getters return unchanged.
 */
package com.mivorio.dev570626.app532734;

public class DefaultSizeProvider implements SizeProvider {
    protected final int layoutId;
    protected final int spanCount;

    public DefaultSizeProvider() {
        spanCount = 25;
        layoutId = R.layout.list_square_title_desc_date_01;
    }

    @Override
    public final int getLayoutId() {
        return layoutId;
    }

    @Override
    public final int getSpanCount() {
        return spanCount;
    }
}
