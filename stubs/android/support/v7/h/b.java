// Stand-in for android.support.v7.util.DiffUtil (support library, obfuscated as h.b): a(callback, detectMoves) =
// calculateDiff, returning the DiffResult b_2. The diff is the longest common subsequence of the two lists,
// dispatched as removals, insertions and changes; moves are not detected.
package android.support.v7.h;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

public class b {
    public static b_2 a(DiffUtil.Callback callback, boolean detectMoves) {
        int oldSize = callback.getOldListSize();
        int newSize = callback.getNewListSize();
        int[][] common = new int[oldSize + 1][newSize + 1];
        for (int i = oldSize - 1; i >= 0; i--) {
            for (int j = newSize - 1; j >= 0; j--) {
                common[i][j] = callback.areItemsTheSame(i, j)
                        ? common[i + 1][j + 1] + 1 : Math.max(common[i + 1][j], common[i][j + 1]);
            }
        }
        return new b_2(callback, common);
    }

    /** DiffResult. */
    public static class b_2 {
        private final DiffUtil.Callback callback;
        private final int[][] common;

        b_2(DiffUtil.Callback callback, int[][] common) {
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
}
