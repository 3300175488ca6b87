/*
 * Shows one configured RSS feed as a list screen on top of RSSActivityBase, which drives loading
 * through the hooks overridden here. The feed URL, title and theme come from this activity's own
 * resources. createAdapter builds the list adapter with media support on and a "16:9" argument.
 * onCreate connects the swipe container so that pulling down reloads the feed, and the refresh
 * start and finish hooks toggle its spinner.
 */
package com.mivorio.dev570626.app532734;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuInflater;

public class Rss77993 extends RSSActivityBase
{
	/**
	 * Serves as the isMediaSupported result and as the adapter's flag, so both change together.
	 */
	private boolean refreshEnabled = true;
	int activityType = DisplayMode.DETAIL;
	
	/**
	 * One helper shared by all instances because the field is static.
	 */
	private static MivorioActivity.ActivityHelper activityHelper = new MivorioActivity.ActivityHelper();
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Created once on demand and then reused by every instance through the static field.
	 */
	private static ItemBindingUtilsImpl itemBindingUtils;

    @Override
    protected final int getDisplayMode() {
        return activityType;
    }
	
	@Override
	protected final String getFeedUrl() {
		return getString(R.string.Rss77993_rss_feed_url);
	}
	
	@Override
	protected final boolean isMediaSupported() {
		return refreshEnabled;
	}

	@Override
	protected final FeedAdapter createAdapter() {
		return new FeedAdapter(this, this, this, refreshEnabled, "16:9");
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public ItemBindingUtils getItemBindingUtils() {
		// The first call creates the instance; every later call returns it unchanged.
		if (itemBindingUtils == null)
			itemBindingUtils = new ItemBindingUtilsImpl();
		return itemBindingUtils;
	}
	
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected final String getAnalyticsType() {
		return "RSS";
	}
	
	@Override
	protected final Class<?> getDetailActivityClass() {
		return RSSClassicContentActivity.class;
	}
	
	@Override
	protected final Intent getUpIntent() {
		// Up navigation targets the home intent that AppSettings creates for this class.
		return com.mivorio.dev570626.app532734.AppSettings.createHomeIntent(this, Rss77993.class);
	}
	
	@Override
	protected boolean isParentReachable() {
		// The shared helper decides reachability, given the "material" key as it stands.
		return activityHelper.isAvailable(this, "material");
	}
	
	@Override
	protected final void onRefreshFinished() {
		// Without a swipe_container view in the layout, the field stays null and refresh state is
		// not shown.
		if (swipeRefreshLayout != null)
			swipeRefreshLayout.setRefreshing(false);
	}
	
	@Override
	protected final void onRefreshStarted() {
		if (swipeRefreshLayout != null)
			swipeRefreshLayout.setRefreshing(true);
	}
	
	@Override
	public final int getThemeResId() {
		return R.style.ActivityTheme_Rss77993;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = this.getMenuInflater();
		menuInflater.inflate(R.menu.rss_list_options_menu, menu);
		// Inflating before calling super lets the base class see the filled menu and choose the
		// return value.
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.rss_main);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Rss77993_activity_title);
		// Found only after super.onCreate; if absent, no refresh listener is set, and every other
		// use checks for null.
		swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_container);
    	if (swipeRefreshLayout != null)
    		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
			    	// Pulling down reloads the feed via the base class.
			    	refreshFeed(true);
				}
    		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}
}
