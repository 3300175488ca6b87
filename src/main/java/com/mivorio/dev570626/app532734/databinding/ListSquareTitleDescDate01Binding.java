/*
 * Binds one feed entry to a row. setVariable stores the item and its view holder, and
 * executePendingBindings later writes them into the views that the constructor finds once. Both
 * variables must be set before the bindings run, because the item is read without a null check.
 * The click listeners capture the item and holder when the bindings run, so a row rebound to
 * another item gets new listeners on the next run.
 */
package com.mivorio.dev570626.app532734.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivorio.dev570626.app532734.BR;
import com.mivorio.dev570626.app532734.DateUtils;
import com.mivorio.dev570626.app532734.FeedListItem;
import com.mivorio.dev570626.app532734.ItemViewHolder;
import com.mivorio.dev570626.app532734.MivorioActivity;
import com.mivorio.dev570626.app532734.R;

import java.util.Date;

/**
 * The binding of list_square_title_desc_date_01.xml: a feed row.
 */
public class ListSquareTitleDescDate01Binding extends ViewDataBinding {
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView dateView;
    private FeedListItem item;
    private ItemViewHolder holder;

    public ListSquareTitleDescDate01Binding(View root) {
        super(root);
        imageView = (ImageView) root.findViewById(R.id.imageView);
        titleView = (TextView) root.findViewById(R.id.titleView);
        subtitleView = (TextView) root.findViewById(R.id.subtitleView);
        dateView = (TextView) root.findViewById(R.id.dateView);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        switch (variableId) {
            case BR.item:
                item = (FeedListItem) value;
                return true;
            case BR.holder:
                holder = (ItemViewHolder) value;
                return true;
            default:
                return false;
        }
    }

    @Override
    public void executePendingBindings() {
        // These are copied to final locals so the listeners below keep this item and holder even
        // if setVariable stores others later.
        final FeedListItem boundItem = item;
        final ItemViewHolder boundHolder = holder;
        titleView.setText(boundItem.title);
        subtitleView.setText(boundItem.summary);
        // The summary line is hidden when the item turns summaries off or has no summary, so an
        // empty line takes up no space.
        subtitleView.setVisibility(boundItem.showSummary && boundItem.summary != null ? View.VISIBLE : View.GONE);
        // Items without a date get an empty label instead of a time measured from now.
        dateView.setText(boundItem.date != null ? DateUtils.formatRelativeDate(boundItem.date, new Date()) : "");
        dateView.setTextColor(boundItem.color);
        ((MivorioActivity) getRoot().getContext()).getItemBindingUtils().loadImage(imageView, boundItem.image.url,
                boundItem.image.signature, boundItem.image.placeholderResId);
        getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boundItem.clickHandler.onItemClick(view, boundHolder);
            }
        });
        getRoot().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return boundItem.longClickHandler.onItemLongClick(boundHolder);
            }
        });
    }
}
