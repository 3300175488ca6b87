/*
 * Maps the ItemViewFinder view roles onto a FooterItemBinding: title, subtitle, image and footer
 * views come from its fields, while the date and icon views are always null. Passing any other
 * binding type fails with a ClassCastException at the cast.
 */
package com.mivorio.dev570626.app532734;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.mivorio.dev570626.app532734.databinding.FooterItemBinding;

public final class FooterViewFinder implements ItemViewFinder {
    @Override
    public final View getTitleView(ViewDataBinding binding) {
        return ((FooterItemBinding) binding).titleView;
    }

    @Override
    public final View getSubtitleView(ViewDataBinding binding) {
        return ((FooterItemBinding) binding).subtitleView;
    }

    @Override
    public final View getImageView(ViewDataBinding binding) {
        return ((FooterItemBinding) binding).imageView;
    }

    @Override
    public final View getFooterView(ViewDataBinding binding) {
        return ((FooterItemBinding) binding).footerView;
    }

    @Override
    public final View getDateView(ViewDataBinding binding) {
        return null;
    }

    @Override
    public final View getIconView(ViewDataBinding binding) {
        return null;
    }
}
