/*
 * Binds one screen entry to a list row. setVariable stores the item, its position, a title gravity
 * and the shared selected index, and executePendingBindings writes them into the views. The row is
 * marked activated when highlighting is on and the selected index equals this row's position, so
 * one ObservableInt can mark a single row across the list. The item's image is loaded by Glide
 * into a new target that is also added to the item's list of targets. A click reports the row's
 * position to the item's host.
 */
package com.mivorio.dev570626.app532734.databinding;

import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivorio.dev570626.app532734.BR;
import com.mivorio.dev570626.app532734.BitmapStreamDecoder;
import com.mivorio.dev570626.app532734.BoundImageTarget;
import com.mivorio.dev570626.app532734.ListItem;
import com.mivorio.dev570626.app532734.R;

/**
 * The binding of list_square_title_subtitle_01.xml: a row of the list of screens.
 */
public class ListSquareTitleSubtitle01Binding extends ViewDataBinding {
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView descriptionView;
    public final ImageView itemImage;
    private ListItem item;
    private int position;
    private int gravity;
    private ObservableInt selectedIndex;

    public ListSquareTitleSubtitle01Binding(View root) {
        super(root);
        iconView = (ImageView) root.findViewById(R.id.iconView);
        titleView = (TextView) root.findViewById(R.id.titleView);
        subtitleView = (TextView) root.findViewById(R.id.subtitleView);
        descriptionView = (TextView) root.findViewById(R.id.descriptionView);
        itemImage = (ImageView) root.findViewById(R.id.itemImage);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        switch (variableId) {
            case BR.item:
                item = (ListItem) value;
                return true;
            case BR.position:
                // Position and gravity arrive boxed as Integer, so a null value here would throw
                // when it is unboxed.
                position = (Integer) value;
                return true;
            case BR.gravity:
                gravity = (Integer) value;
                return true;
            case BR.selectedIndex:
                selectedIndex = (ObservableInt) value;
                return true;
            default:
                return false;
        }
    }

    @Override
    public void executePendingBindings() {
        final ListItem boundItem = item;
        final int boundPosition = position;
        titleView.setText(boundItem.title);
        titleView.setGravity(gravity);
        titleView.setTextColor(boundItem.primaryColor);
        subtitleView.setText(boundItem.subtitle);
        descriptionView.setText(boundItem.description);
        iconView.setImageResource(boundItem.iconResId);
        // With a selectedIndex of 3, only the row bound at position 3 is activated; a null index
        // leaves every row plain.
        getRoot().setActivated(boundItem.highlightEnabled && selectedIndex != null && selectedIndex.get() == boundPosition);

        ListItem.Image image = boundItem.getImage();
        if (image != null) {
            BoundImageTarget target = new BoundImageTarget(itemImage, image.placeholderResId);
            boundItem.imageTargets.add(target);
            // The request uses the application context, so it is not tied to the activity's
            // lifecycle. The signature lets a changed image at the same URL replace the cached
            // one.
            Glide.with(getRoot().getContext().getApplicationContext()).load(image.url).asBitmap()
                    .imageDecoder(new BitmapStreamDecoder()).signature(image.signature).into(target);
        }
        getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boundItem.host.onListItemClick(boundPosition);
            }
        });
    }
}
