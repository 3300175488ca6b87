/*
 * Adapts a cursor of feed rows into list items for a RecyclerView. buildItem reads the media_link,
 * thumb, title, summary and pubdate columns and builds a FeedListItem that uses this adapter as
 * its click and long-click handler. Those handlers fetch the cursor at the clicked adapter
 * position and forward it to the listeners given to the constructor. Cursor swaps are diffed with
 * IdDiffCallback over the given position range, and setToolbarColor rebinds all rows with a new
 * fallback colour.
 */
package com.mivorio.dev570626.app532734;

import android.content.Context;
import android.database.Cursor;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.util.DiffUtil;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.EmptySignature;
import com.bumptech.glide.signature.StringSignature;

import java.util.Date;

public final class FeedAdapter extends CursorRecyclerAdapter implements ItemClickHandler, ItemLongClickHandler {
    public interface ItemClickListener {
        void onItemClick(Cursor cursor, int position);
    }

    public interface ItemActionListener {
        void onItemShare(Cursor cursor, int position);
    }

    /**
     * Fallback row colour, taken from the theme's colorPrimary until setToolbarColor replaces it;
     * a non-zero ThemeColors.accent takes precedence over it.
     */
    private int accentColor;
    private boolean showSummary;
    private String emptyMessage;

    protected int layoutResId;
    /**
     * When true and images are shown, a non-empty media_link replaces thumb as the row image.
     */
    protected boolean useMediaLink;
    protected boolean showImages;
    protected boolean selected;

    protected int leftPadding = 0;
    protected int topPadding = 0;
    protected int gravity = Gravity.CENTER;

    private ItemActionListener longClickListener;
    private ItemClickListener clickListener;
    private int placeholderResId;

    /**
     * Every inline image in a title resolves to this one shared transparent drawable, so
     * Html.fromHtml loads nothing and such images show nothing.
     */
    protected static ColorDrawable placeholderDrawable = new ColorDrawable(Color.TRANSPARENT);
    static Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public final Drawable getDrawable(String s) {
            return placeholderDrawable;
        }
    };

    public FeedAdapter(Context context, ItemClickListener listener, ItemActionListener itemActionListener, boolean showImages, String emptyMessage) {
        super(new FeedViewFinder());
        clickListener = listener;
        longClickListener = itemActionListener;
        layoutResId = R.layout.list_square_title_desc_date_01;
        this.showImages = showImages;
        selected = false;
        showSummary = false;
        accentColor = ThemeUtils.resolveColor(context, R.attr.colorPrimary);
        placeholderResId = R.drawable.ic_rss_feed_black_48dp;
        this.emptyMessage = emptyMessage;
    }

    /**
     * Colour the rows with the toolbar's colour.
     */
    public final void setToolbarColor(int color) {
        accentColor = color;
        // The colour is read when an item is built, so rows must be bound again to pick up the new
        // value.
        notifyDataSetChanged();
    }

    /**
     * Glide cache signature derived from the publication date string, so the same URL with a
     * different date maps to a different cache entry. A null or empty date falls back to
     * EmptySignature.
     */
    private static Key createSignature(String value) {
        return (value != null && !value.equals("")) ?
                new StringSignature(value) : EmptySignature.obtain();
    }

    /**
     * Passing false turns off move detection, which makes the diff cheaper to compute.
     */
    @Override
    protected final DiffUtil.DiffResult calculateDiff(Cursor oldCursor, Cursor newCursor, int startPos, int endPos) {
        return DiffUtil.calculateDiff(new IdDiffCallback(oldCursor, newCursor, startPos, endPos), false);
    }

    /**
     * A null cursor gives a null item. getColumnIndexOrThrow makes a missing column throw instead
     * of reading the wrong column.
     */
    @Override
    public final ListItem buildItem(Cursor cur) {
        FeedListItem result = null;

        if (cur != null) {
            String url = null;
            String mediaUrl = null;

            // With images off, both URLs stay null. Otherwise thumb is used unless useMediaLink is
            // set and media_link is non-empty. For example, useMediaLink false with media_link
            // "x.jpg" shows the thumb URL, while mediaUrl still carries "x.jpg" to setMediaImage.
            if (showImages) {
                int imageIndex = cur.getColumnIndexOrThrow("media_link");
                mediaUrl = cur.getString(imageIndex);
                if (!useMediaLink || mediaUrl == null || mediaUrl.equals("")) {
                    int thumbIndex = cur.getColumnIndexOrThrow("thumb");
                    url = cur.getString(thumbIndex);
                } else {
                    url = mediaUrl;
                }
            }

            int imageSubstituteResId = placeholderResId;
            int mediaSubstituteResId = placeholderResId;

            int titleIndex = cur.getColumnIndexOrThrow("title");
            String title = cur.getString(titleIndex);
            Spanned spannedTitle = Html.fromHtml(title, imageGetter, null);
            int summaryIndex = cur.getColumnIndexOrThrow("summary");
            String summary = cur.getString(summaryIndex);
            if (summary != null) {
                // A summary that repeats the title or is empty is dropped.
                if (!summary.equals(spannedTitle.toString()) && !summary.equals("")) {
                    // The comparison uses the plain text of the parsed title, so HTML markup in
                    // the title does not prevent a match. Leading whitespace is stripped only
                    // after the summary passes both checks.
                    summary = summary.replaceAll("^\\s+", "");
                } else {
                    summary = null;
                }
            }

            int pubDateIndex = cur.getColumnIndexOrThrow("pubdate");
            String pubDateStr = cur.getString(pubDateIndex);
            // A null or empty pubdate gives a null date; otherwise DateUtils.parseDate decides the
            // result.
            Date pubDate = (pubDateStr == null || pubDateStr.equals("")) ?
                    null : DateUtils.parseDate(pubDateStr);

            // Both image slots share the pubdate signature and the placeholder icon. Colour uses
            // ThemeColors.accent when it is non-zero, treating 0 as unset, and otherwise uses
            // accentColor.
            result = new FeedListItem.Builder()
                    .setTitle(spannedTitle)
                    .setSummary(summary)
                    .setDate(pubDate)
                    .setImage(url, createSignature(pubDateStr), imageSubstituteResId)
                    .setMediaImage(mediaUrl, createSignature(pubDateStr), mediaSubstituteResId)
                    .setShowSummary(showSummary)
                    .setLayout(layoutResId)
                    .setClickHandler((ItemClickHandler) this)
                    .setLongClickHandler((ItemLongClickHandler) this)
                    .setColor(ThemeColors.accent != 0 ? ThemeColors.accent : accentColor)
                    .build();
        }

        return result;
    }

    /**
     * Binds the empty-state message passed to the constructor to the headerText variable.
     */
    @Override
    protected final void bindDataBinding(ViewDataBinding binding) {
        binding.setVariable(BR.headerText, emptyMessage);
    }

    /**
     * Reports the long press as consumed only when a listener exists; the cursor comes from the
     * holder's current adapter position.
     */
    @Override
    public final boolean onItemLongClick(ItemViewHolder holder) {
        boolean result = false;

        int pos = holder.getAdapterPosition();
        Cursor cur = getCursorAt(pos);
        if (longClickListener != null) {
            longClickListener.onItemShare(cur, pos);
            result = true;
        }

        return result;
    }

    /**
     * Without a listener the click is ignored.
     */
    @Override
    public final void onItemClick(View view, ItemViewHolder holder) {
        int pos = holder.getAdapterPosition();
        Cursor cur = getCursorAt(pos);
        if (clickListener != null) {
            clickListener.onItemClick(cur, pos);
        }
    }
}
