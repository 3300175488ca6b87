/*
 * Holds a footer row's four views, which are looked up by id once when the binding is made. The
 * layout has no variables, so the binding accepts none and writes nothing when its bindings run.
 */
package com.mivorio.dev570626.app532734.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.mivorio.dev570626.app532734.R;

/**
 * The binding of footer_item.xml, which has no variables.
 */
public class FooterItemBinding extends ViewDataBinding {
    public final View titleView;
    public final View subtitleView;
    public final View imageView;
    public final View footerView;

    public FooterItemBinding(View root) {
        super(root);
        titleView = root.findViewById(R.id.titleView);
        subtitleView = root.findViewById(R.id.subtitleView);
        imageView = root.findViewById(R.id.imageView);
        footerView = root.findViewById(R.id.footerView);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returning false tells the caller that the layout has no variable with this id.
        return false;
    }

    @Override
    public void executePendingBindings() {
        // No variables, so nothing to write into the views.
    }
}
