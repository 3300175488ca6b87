// Stand-in for android.support.v7.util.DiffUtil (support library): the Callback that compares two lists; the
// diff itself is android.support.v7.h.b, DiffUtil's obfuscated copy.
package android.support.v7.util;

public class DiffUtil {
    public abstract static class Callback {
        public abstract int getOldListSize();

        public abstract int getNewListSize();

        public abstract boolean areItemsTheSame(int oldItemPosition, int newItemPosition);

        public abstract boolean areContentsTheSame(int oldItemPosition, int newItemPosition);

        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            return null;
        }
    }
}
