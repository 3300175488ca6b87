// Stand-in for android.databinding.ViewDataBinding (data binding library, obfuscated as k): b = the root view,
// a(id, value) = setVariable (false for a variable the binding does not have), b() = executePendingBindings.
package android.databinding;

import android.view.View;

public abstract class k {
    public final View b;

    protected k(View root) {
        b = root;
    }

    public abstract boolean a(int variableId, Object value);

    public abstract void b();
}
