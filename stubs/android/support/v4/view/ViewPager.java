// Stand-in for android.support.v4.view.ViewPager (support library): shows the page of the current item from its
// PagerAdapter and tells its OnPageChangeListener which page is selected.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };
    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private int currentItem;
    private Object page;
    private int pagePosition;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
            destroyPage();
        }
        this.adapter = adapter;
        currentItem = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            populate();
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setOffscreenPageLimit(int limit) {
        // Only the current page is kept; there are no off-screen pages to keep.
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Unlike the support ViewPager, smoothScroll is ignored and onPageScrolled and
     * onPageScrollStateChanged are never called.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        int count = adapter != null ? adapter.getCount() : 0;
        int target = Math.max(0, Math.min(item, count - 1));
        if (target != currentItem || page == null) {
            currentItem = target;
            populate();
            if (listener != null && count > 0) {
                listener.onPageSelected(target);
            }
        }
    }

    private void populate() {
        destroyPage();
        int count = adapter != null ? adapter.getCount() : 0;
        if (count > 0) {
            currentItem = Math.min(currentItem, count - 1);
            pagePosition = currentItem;
            // Only instantiateItem is called here; the support ViewPager also calls startUpdate,
            // setPrimaryItem and finishUpdate and keeps neighbouring pages.
            page = adapter.instantiateItem(this, pagePosition);
        }
    }

    private void destroyPage() {
        if (page != null) {
            adapter.destroyItem(this, pagePosition, page);
            page = null;
        }
    }
}
