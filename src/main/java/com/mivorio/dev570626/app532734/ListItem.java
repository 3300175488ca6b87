/*
 * Holds what one list row's binding reads: texts, up to three images, an icon, a layout id,
 * colours, the host for clicks and a context. Image bundles a URL with a Glide signature Key and a
 * placeholder resource. getImage picks which of the three images to show, and the Builder fills
 * one instance and returns it from build.
 */
package com.mivorio.dev570626.app532734;

import android.content.Context;

import com.bumptech.glide.load.Key;

import java.util.Collection;

/**
 * What a list row shows; built with its Builder and handed to the row's data binding.
 */
public class ListItem {
    /**
     * An image: its URL, the signature of its version, and the placeholder shown until it arrives.
     */
    public static final class Image {
        public final String url;
        public final Key signature;
        public final int placeholderResId;

        Image(String url, Key signature, int placeholderResId) {
            this.url = url;
            this.signature = signature;
            this.placeholderResId = placeholderResId;
        }
    }

    /**
     * These three have no Builder setter and are set on the item directly.
     */
    public ItemCache cache;
    public Object payload;
    public Collection<BoundImageTarget> imageTargets;

    public CharSequence title;
    public String subtitle;
    public String description;
    public Image wideImage;
    public Image defaultImage;
    public Image squareImage;
    public int iconResId;
    /**
     * CursorRecyclerAdapter uses this as the row's view type and inflates it.
     */
    public int layoutId;
    public int primaryColor;
    public boolean highlightEnabled;
    public ListHost host;
    public Context context;

    /**
     * @return the wide image, else the square one, else the default one, that has a URL; null when none has
     */
    public final Image getImage() {
        // Order of preference is wide, square, default; e.g. a wide image with a null url and a
        // square one with a url gives the square one.
        Image[] images = {wideImage, squareImage, defaultImage};
        for (Image image : images) {
            // An image whose url is null is skipped, so it counts as no image.
            if (image != null && image.url != null) {
                return image;
            }
        }
        return null;
    }

    public static class Builder {
        private final ListItem item = new ListItem();

        public Builder setHighlightEnabled(boolean highlightEnabled) {
            item.highlightEnabled = highlightEnabled;
            return this;
        }

        public Builder setTitle(String title) {
            // Stored in a CharSequence field, so FeedListItem.Builder can also set styled text.
            item.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            item.subtitle = subtitle;
            return this;
        }

        public Builder setDescription(String description) {
            item.description = description;
            return this;
        }

        public Builder setWideImageRequest(String url, Key signature) {
            // 0 is not a valid resource id, so images set through these two carry no placeholder
            // resource.
            return setWideImage(url, signature, 0);
        }

        public Builder setDefaultImageRequest(String url, Key signature) {
            return setDefaultImage(url, signature, 0);
        }

        public Builder setWideImage(String url, Key signature, int placeholderResId) {
            item.wideImage = new Image(url, signature, placeholderResId);
            return this;
        }

        public Builder setDefaultImage(String url, Key signature, int placeholderResId) {
            item.defaultImage = new Image(url, signature, placeholderResId);
            return this;
        }

        public Builder setSquareImage(String url, Key signature, int placeholderResId) {
            item.squareImage = new Image(url, signature, placeholderResId);
            return this;
        }

        public Builder setLayoutId(int layoutId) {
            item.layoutId = layoutId;
            return this;
        }

        public Builder setHost(ListHost host) {
            item.host = host;
            return this;
        }

        public Builder setIconResId(int iconResId) {
            item.iconResId = iconResId;
            return this;
        }

        public Builder setPrimaryColor(int primaryColor) {
            item.primaryColor = primaryColor;
            return this;
        }

        public Builder setContext(Context context) {
            item.context = context;
            return this;
        }

        /**
         * Returns the same instance each time, so setters called after build still change it.
         */
        public ListItem build() {
            return item;
        }
    }
}
