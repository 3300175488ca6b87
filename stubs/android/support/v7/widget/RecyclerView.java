// Stand-in for android.support.v7.widget.RecyclerView (support library): one child view per adapter position,
// created and bound through the Adapter, again after the changes the adapter notifies (once per frame).
// No recycling or scrolling.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {
    public abstract static class LayoutManager {
        abstract int getOrientation();
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        /**
         * This stub's default forwards to onChanged, while the library's default does nothing;
         * here that is how a changed item reaches the rebuild.
         */
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> observers = new ArrayList<>();

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return -1L;
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public void onViewRecycled(VH holder) {
        }

        public boolean onFailedToRecycleView(VH holder) {
            return false;
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver observer : new ArrayList<>(observers)) {
                observer.onChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            for (AdapterDataObserver observer : new ArrayList<>(observers)) {
                observer.onItemRangeChanged(position, 1);
            }
        }

        public final void notifyItemInserted(int position) {
            // The library tells observers onItemRangeInserted, but this stub reports a whole-set
            // change, so every row is rebuilt.
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            // This is a whole-set change here, not the library's onItemRangeRemoved.
            notifyDataSetChanged();
        }
    }

    private final Runnable rebuild = this::rebuild;
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            removeCallbacks(rebuild);
            post(rebuild);
        }
    };
    private final List<ViewHolder> holders = new ArrayList<>();
    private Adapter adapter;

    public RecyclerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        // Every change rebuilds the rows, so there is no layout pass for the hint to save.
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        // This stub keeps only the orientation, while the library keeps the layout manager and
        // lets it lay out the children.
        setOrientation(layoutManager.getOrientation());
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            clear();
            this.adapter.unregisterAdapterDataObserver(observer);
            this.adapter.onDetachedFromRecyclerView(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
            adapter.onAttachedToRecyclerView(this);
        }
        rebuild();
    }

    @SuppressWarnings("unchecked")
    private void clear() {
        for (ViewHolder holder : holders) {
            adapter.onViewRecycled(holder);
        }
        holders.clear();
        removeAllViews();
    }

    @SuppressWarnings("unchecked")
    private void rebuild() {
        if (adapter == null) {
            return;
        }
        clear();
        for (int i = 0, n = adapter.getItemCount(); i < n; i++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            holders.add(holder);
            addView(holder.itemView);
        }
    }
}
