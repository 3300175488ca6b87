// Stand-in for android.support.v4.app.Fragment (support library): hands on to the framework's Fragment.
package android.support.v4.app;

/**
 * Unlike the library, extends the framework Fragment.
 */
public class Fragment extends android.app.Fragment {
}
