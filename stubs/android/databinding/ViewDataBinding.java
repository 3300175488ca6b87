// Stand-in for android.databinding.ViewDataBinding (data binding library): setVariable answers false for a variable
// the binding does not have; executePendingBindings writes the variables into the views.
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public abstract boolean setVariable(int variableId, Object value);

    public abstract void executePendingBindings();
}
