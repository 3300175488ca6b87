// Stand-in for android.databinding.ObservableInt (data binding library): an int that bindings read.
package android.databinding;

/**
 * Lacks the library's set() and change callbacks; always 0 here.
 */
public class ObservableInt {
    private int value;

    public int get() {
        return value;
    }
}
