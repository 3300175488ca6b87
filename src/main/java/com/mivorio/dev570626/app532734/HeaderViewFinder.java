package com.mivorio.dev570626.app532734;

import android.view.View;

import com.mivorio.dev570626.app532734.databinding.HeaderItemBinding;

public final class HeaderViewFinder implements ItemViewFinder {
    @Override
    public final View getTitleView(android.databinding.k binding) {
        return ((HeaderItemBinding) binding).titleView;
    }

    @Override
    public final View getSubtitleView(android.databinding.k binding) {
        return ((HeaderItemBinding) binding).subtitleView;
    }

    @Override
    public final View getImageView(android.databinding.k binding) {
        return ((HeaderItemBinding) binding).imageView;
    }

    @Override
    public final View getFooterView(android.databinding.k binding) {
        return null;
    }

    @Override
    public final View getDateView(android.databinding.k binding) {
        return ((HeaderItemBinding) binding).dateView;
    }

    @Override
    public final View getIconView(android.databinding.k binding) {
        return ((HeaderItemBinding) binding).iconView;
    }
}
