// Stand-in for android.support.v7.util.DiffUtil (support library): the diff of two lists that a Callback compares
// is their longest common subsequence, dispatched as removals, insertions and changes; moves are not detected.
package android.support.v7.util;

import android.support.v7.widget.RecyclerView;

public class DiffUtil {
    /**
     * In this stub the detectMoves argument is ignored, so a moved item comes out as a removal
     * plus an insertion. The library reports such an item through notifyItemMoved when the flag is
     * true.
     */
    public static DiffResult calculateDiff(Callback callback, boolean detectMoves) {
        int oldSize = callback.getOldListSize();
        int newSize = callback.getNewListSize();
        int[][] common = new int[oldSize + 1][newSize + 1];
        for (int i = oldSize - 1; i >= 0; i--) {
            for (int j = newSize - 1; j >= 0; j--) {
                common[i][j] = callback.areItemsTheSame(i, j)
                        ? common[i + 1][j + 1] + 1 : Math.max(common[i + 1][j], common[i][j + 1]);
            }
        }
        return new DiffResult(callback, common);
    }

    public static class DiffResult {
        private final Callback callback;
        private final int[][] common;

        DiffResult(Callback callback, int[][] common) {
            this.callback = callback;
            this.common = common;
        }

        public void dispatchUpdatesTo(RecyclerView.Adapter adapter) {
            int oldSize = common.length - 1;
            int newSize = common[0].length - 1;
            int i = 0;
            int j = 0;
            int position = 0;
            while (i < oldSize || j < newSize) {
                if (i < oldSize && j < newSize && callback.areItemsTheSame(i, j)
                        && common[i][j] == common[i + 1][j + 1] + 1) {
                    // This stub never asks getChangePayload and notifies one item at a time, while
                    // the library passes the payload on and merges neighbouring changes into range
                    // calls.
                    if (!callback.areContentsTheSame(i, j)) {
                        adapter.notifyItemChanged(position);
                    }
                    i++;
                    j++;
                    position++;
                } else if (j < newSize && (i == oldSize || common[i][j + 1] >= common[i + 1][j])) {
                    adapter.notifyItemInserted(position);
                    j++;
                    position++;
                } else {
                    adapter.notifyItemRemoved(position);
                    i++;
                }
            }
        }
    }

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
