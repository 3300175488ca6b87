package com.mivorio.dev570626.app532734;

import android.view.View;

import com.mivorio.dev570626.app532734.databinding.ListSquareTitleDescDate01Binding;

public final class FeedViewFinder implements ItemViewFinder {
    @Override
    public final View getTitleView(android.databinding.k binding) {
        return ((ListSquareTitleDescDate01Binding) binding).titleView;
    }

    @Override
    public final View getSubtitleView(android.databinding.k binding) {
        return ((ListSquareTitleDescDate01Binding) binding).subtitleView;
    }

    @Override
    public final View getImageView(android.databinding.k binding) {
        return ((ListSquareTitleDescDate01Binding) binding).imageView;
    }

    @Override
    public final View getFooterView(android.databinding.k binding) {
        return null;
    }

    @Override
    public final View getDateView(android.databinding.k binding) {
        return ((ListSquareTitleDescDate01Binding) binding).dateView;
    }

    @Override
    public final View getIconView(android.databinding.k binding) {
        return null;
    }
}
