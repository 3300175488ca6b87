/*
 * Runs the list screen for one configured feed by filling in the hooks of RSSActivityBase: display
 * mode, feed URL resource, adapter, detail screen, theme and up navigation. Pull-to-refresh calls
 * refreshFeed(true), and the base class's onRefreshStarted and onRefreshFinished callbacks drive
 * the spinner.
 */
package com.mivorio.dev570626.app532734;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;

public class Rss73409 extends RSSActivityBase
{
    // Config values
    private boolean showAds = true;

    /**
     * Returned by getDisplayMode.
     */
    int themeType = RSSActivityBase.DisplayMode.DETAIL;

    /**
     * Static, so one instance is created lazily and shared by every instance of this activity.
     */
    private static ItemBindingUtilsImpl itemBindingUtils;
    private static MivorioActivity.ActivityHelper parentChecker = new MivorioActivity.ActivityHelper();

    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected final int getDisplayMode()
    {
        return themeType;
    }

    @Override
    protected final String getFeedUrl()
    {
        return getString(R.string.Rss73409_rss_feed_url);
    }

    @Override
    protected final boolean isMediaSupported()
    {
        // The same flag is passed to the adapter, so it controls both this hook and the adapter's
        // ad behaviour.
        return showAds;
    }

    @Override
    protected final FeedAdapter createAdapter()
    {
        return new FeedAdapter(this, this, this, showAds, "16:9");
    }

    @Override
    protected final String getAnalyticsType()
    {
        return "RSS";
    }


    @Override
    protected final void onRefreshFinished() {
        // The null check covers layouts without swipe_container; the spinner callbacks then do
        // nothing.
        if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected final void onRefreshStarted() {
        if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }


    @Override
    public ItemBindingUtils getItemBindingUtils()
    {
        if (itemBindingUtils == null)
        {
            itemBindingUtils = new ItemBindingUtilsImpl();
        }
        return itemBindingUtils;
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final Class<?> getDetailActivityClass()
    {
        return RSSClassicContentActivity.class;
    }

    @Override
    protected final Intent getUpIntent() {
        return AppSettings.createHomeIntent(this, Rss73409.class);
    }

    @Override
    protected boolean isParentReachable() {
        // Up navigation to the parent is offered only when the helper reports "material" available
        // for this activity.
        return parentChecker.isAvailable(this, "material");
    }

    @Override
    public final int getThemeResId() {
        return R.style.ActivityTheme_Rss73409;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Rss73409_activity_title);

        // Looked up after super.onCreate; when the layout has no swipe_container view, no refresh
        // listener is attached.
        this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    refreshFeed(true);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.rss_main);
    }
}
