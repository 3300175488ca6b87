package com.mivorio.dev570626.app532734;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the item pages on the detail screen.
 */
public class WebViewPager extends ViewPager {
    public WebViewPager(Context context, AttributeSet attrs) {
        // This two-argument constructor is the one used when the pager is inflated from layout
        // XML.
        super(context, attrs);
    }
}
