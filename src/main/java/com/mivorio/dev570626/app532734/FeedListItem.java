/*
 * Extends ListItem with what a feed row shows: summary, date, an image and a media image, click
 * and long-click handlers and a colour. The Builder fills one instance field by field, and build
 * returns that same instance, so setter calls made after build still change it.
 */
package com.mivorio.dev570626.app532734;


import com.bumptech.glide.load.Key;

import java.util.Date;

/**
 * What a feed row shows.
 */
public class FeedListItem extends ListItem {
    public String summary;
    public Date date;
    public Image image;
    public Image mediaImage;
    public boolean showSummary;
    public ItemClickHandler clickHandler;
    public ItemLongClickHandler longClickHandler;
    public int color;

    public static class Builder {
        private final FeedListItem item = new FeedListItem();

        public Builder setTitle(CharSequence title) {
            // title is a ListItem field; this setter takes any CharSequence, unlike
            // ListItem.Builder's String.
            item.title = title;
            return this;
        }

        public Builder setSummary(String summary) {
            item.summary = summary;
            return this;
        }

        public Builder setDate(Date date) {
            item.date = date;
            return this;
        }

        public Builder setImage(String url, Key signature, int placeholderResId) {
            // Each call makes a new Image and replaces the previous one.
            item.image = new Image(url, signature, placeholderResId);
            return this;
        }

        public Builder setMediaImage(String url, Key signature, int placeholderResId) {
            item.mediaImage = new Image(url, signature, placeholderResId);
            return this;
        }

        public Builder setShowSummary(boolean showSummary) {
            item.showSummary = showSummary;
            return this;
        }

        public Builder setLayout(int layoutId) {
            // layoutId is the view type CursorRecyclerAdapter inflates, so it must name a data
            // binding layout.
            item.layoutId = layoutId;
            return this;
        }

        public Builder setClickHandler(ItemClickHandler clickHandler) {
            item.clickHandler = clickHandler;
            return this;
        }

        public Builder setLongClickHandler(ItemLongClickHandler longClickHandler) {
            item.longClickHandler = longClickHandler;
            return this;
        }

        public Builder setColor(int color) {
            item.color = color;
            return this;
        }

        public FeedListItem build() {
            return item;
        }
    }
}
