// Stand-in for android.support.v7.widget.LinearLayoutManager (support library): a vertical list.
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }

    @Override
    int getOrientation() {
        return LinearLayout.VERTICAL;
    }
}
