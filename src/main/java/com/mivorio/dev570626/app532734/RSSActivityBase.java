/*
 * Shows the items of one RSS channel in a RecyclerView and asks RssService to fetch the feed again
 * when it is stale or when the user taps refresh. refreshFeed finds the channel row and its id,
 * decides from last_update whether a fetch is due, clears last_update, registers
 * RSSResponseReceiver and starts the service. That receiver hides the progress indicator and
 * writes the finish time back. A CursorLoader over the items table, filtered by the channel id,
 * feeds the adapter. Tapping an item opens the subclass's detail activity or the browser,
 * depending on getDisplayMode. Receivers are registered in onCreate and onResume, and onPause
 * removes them and stops the service.
 */
package com.mivorio.dev570626.app532734;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

public abstract class RSSActivityBase extends MivorioActivity
        implements LoaderManager.LoaderCallbacks,
                   FeedAdapter.ItemClickListener,
                   FeedAdapter.ItemActionListener
{
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    protected FeedAdapter adapter;

    private RSSResponseReceiver responseReceiver;
    private RSSStartReceiver startReceiver;

    private String feedUrl;

    /**
     * Stays -1 until onCreate fills it from AppSettings, unless it was already set before then; it
     * is passed to AppSettings.getActivityTitle to build the title extra for the detail activity.
     */
    int channelTitleRes = -1;

    /**
     * Set by refreshFeed from the channel row's URI and used both as the loader's selection
     * argument and as the row key when last_update is written, so it must be resolved before the
     * loader is created.
     */
    private long channelId = -1;

    private int pageCount = 0;
    private int retryCount = 0;
    private int errorCount = 0;
    private int lastFetchCount = 0;

    private MenuItem refreshMenuItem;

    /**
     * Remembers a showRefreshing call made before the options menu existed, so onCreateOptionsMenu
     * can show the indicator once the refresh item is known.
     */
    private boolean refreshPending;

    /**
     * Flag constants for display modes
     */
    public static final class DisplayMode {
        /**
         * Show the content view
         */
        public static final int DETAIL = 1;
        /**
         * Open the link within this App
         */
        public static final int LINK_IN_APP = 2;
        /**
         * Open the browser
         */
        public static final int BROWSER = 3;

        private static final int[] VALUES = {DETAIL, LINK_IN_APP, BROWSER};

        public static int[] values() {
            // Returns a copy, so callers that change the array cannot alter the shared VALUES.
            return VALUES.clone();
        }

        protected DisplayMode() {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * A broadcast receiver that will show the activity indicator when this feed starts refreshing.
     */
    public class RSSStartReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String receivedFeedUrl = intent.getStringExtra("URL");
            // Broadcasts for other feeds carry a different URL and are ignored, so only this
            // activity's feed shows the indicator.
            if (receivedFeedUrl != null && receivedFeedUrl.equals(feedUrl)) {
                showRefreshing();
            }
        }
    }

    /**
     * A broadcast receiver that will listen for RSS feed responses.
     */
    public class RSSResponseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String receivedFeedUrl = intent.getStringExtra("URL");
            boolean isStarting = intent.getBooleanExtra("STARTING", false);

            String action = intent.getAction();
            // A FEED_STARTING action shows the indicator whatever its URL; any other action is
            // handled only when its URL matches this activity's feed.
            if (action.equals("com.mivorio.dev570626.app532734.intent.action.FEED_STARTING")) {
                showRefreshing();
            } else if (receivedFeedUrl != null && receivedFeedUrl.equals(feedUrl)) {
                // A STARTING flag keeps the indicator up; without it the broadcast means the fetch
                // has ended.
                if (isStarting) {
                    showRefreshing();
                } else {
                    hideRefreshing();
                    // Clearing responseReceiver is what allows refreshFeed to start another fetch
                    // later, since it does nothing while a receiver is registered.
                    unregisterResponseReceiver();

                    // Record the date/time that the refresh finished
                    String currentDate = DateUtils.getCurrentDateString();

                    // Mark the channel as having been refreshed
                    ContentResolver resolver = getContentResolver();
                    ContentValues channelValues = new ContentValues();
                    channelValues.put("last_update", currentDate);
                    // Storing the finish time marks the channel fresh: refreshFeed(false) skips
                    // fetching until five minutes after this value.
                    resolver.update(RssContract.ChannelsTable.CONTENT_URI, channelValues, "_id=?", new String[] {"" + channelId});
                }
            }
        }
    }

    private void registerStartReceiver() {
        // onCreate and onResume both call this, and the null check keeps a second receiver from
        // being registered when both run.
        if (startReceiver == null) {
            // Listen for feeds that start refreshing
            IntentFilter serviceFilter = new IntentFilter("com.mivorio.dev570626.app532734.intent.action.FEED_STARTING");
            serviceFilter.addCategory(Intent.CATEGORY_DEFAULT);
            startReceiver = new RSSStartReceiver();
            registerReceiver(startReceiver, serviceFilter);

        }
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return getAnalyticsType();
    }

    protected abstract String getAnalyticsType();

    protected abstract int getDisplayMode();

    protected abstract String getFeedUrl();

    protected abstract Intent getUpIntent();

    public abstract int getThemeResId();

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void onToolbarColorsReady(int primary, int primaryDark) {
        if (adapter != null) {
            adapter.setToolbarColor(primary);
        }
    }

    /**
     * Remove the response receiver from this activity
     */
    protected final void unregisterResponseReceiver() {
        if (responseReceiver != null) {
            unregisterReceiver(responseReceiver);
            responseReceiver = null;
        }
    }

    /**
     * Display the refreshing indicator in the action bar of this activity, or remember to show it
     * once the menu has been created.
     */
    protected final void showRefreshing() {
        // Swaps the refresh button for an indeterminate progress layout; without the menu item the
        // request is kept in refreshPending instead.
        if (refreshMenuItem != null) {
            int layoutRes = R.layout.actionbar_indeterminate_progress;
            MenuItemCompat.setActionView(refreshMenuItem, layoutRes);
            refreshPending = false;
        } else {
            refreshPending = true;
        }
    }

    /**
     * Hide the refreshing indicator in the action bar, if it is displaying.
     */
    protected final void hideRefreshing() {
        if (refreshMenuItem != null) {
            MenuItemCompat.setActionView(refreshMenuItem, (View) null);
        }

        // Runs on every call, including the one from onPause, so subclasses hear of a finish even
        // when no fetch was in progress.
        onRefreshFinished();

        refreshPending = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get a handle to the RecyclerView
        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        // Use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);

        // Set the LayoutManager for the view
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Specify the adapter, if available
        adapter = createAdapter();
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }

        // Use the theme's toolbar colors unless automatic colors are in use
        if (!isAutomaticBackgroundColorEnabled(this) || usingToolbarColorsFromTheme()) {
            onToolbarColorsFromTheme();
        }

        feedUrl = getFeedUrl();
        // Only fills the index when nothing set it earlier.
        if (channelTitleRes == -1) {
            channelTitleRes = AppSettings.indexOfCurrentActivity(this);
        }

        // Listen for feeds that start refreshing
        registerStartReceiver();

        // Runs before initLoader so that channelId is already taken from the channel row when
        // onCreateLoader builds its selection.
        refreshFeed(false);

        // With no feed URL there is no channel to list, so no loader is started and the adapter
        // keeps no cursor.
        if (feedUrl != null && !feedUrl.equals("")) {
            getSupportLoaderManager().initLoader(1, null, this);
        }

        AdManager.loadAds(this, (LinearLayout)findViewById(R.id.contentAdLayout));
    }

    protected abstract FeedAdapter createAdapter();

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] projection = {
                "_id",
                "title",
                "summary",
                "description",
                "content",
                "link",
                "media_link",
                "pubdate",
                "_data",
                "thumb"
        };

        String[] selectionArgs = {Long.toString(channelId)};
        // Selects only items whose channel_id equals the channelId known at the time the loader is
        // created.
        return new CursorLoader(this, RssContract.ItemsTable.CONTENT_URI, projection, "channel_id = ?", selectionArgs, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the refresh item so that showRefreshing and hideRefreshing can change its action
        // view, and replays a request that came before the menu existed.
        refreshMenuItem = menu.findItem(R.id.refresh);
        if (refreshPending) {
            showRefreshing();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(Cursor cursor, int position) {
        if (position >= 0) {
            String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
            Intent intent = null;
            // DETAIL and LINK_IN_APP build the same intent and differ only in OPEN_LINK_IN_APP.
            // BROWSER opens the link at once and leaves intent null. Any other mode also leaves it
            // null, so the tap does nothing.
            switch (getDisplayMode()) {
                case DisplayMode.DETAIL:
                    intent = new Intent(this, getDetailActivityClass());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // These extras are read in RSSContentActivity.onCreate: POSITION picks the
                    // first page to show, and CHANNELID selects which items the pager loads.
                    intent.putExtra("OPEN_LINK_IN_APP", false);
                    intent.putExtra("POSITION", position);
                    intent.putExtra("CHANNELID", channelId);
                    intent.putExtra("FEED_LIST_ACTIVITY_TITLE", AppSettings.getActivityTitle(this, channelTitleRes));
                    intent.putExtra("SUPPRESS_ADMOB", false);
                    intent.putExtra("SUPPRESS_ADS", false);
                    intent.putExtra("UP_INTENT", getUpIntent());
                    intent.putExtra("ONLY_SHOW_ITEMS_IN_FEED", false);
                    intent.putExtra("ThemeResourceId", getThemeResId());
                    break;
                case DisplayMode.LINK_IN_APP:
                    intent = new Intent(this, getDetailActivityClass());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    intent.putExtra("OPEN_LINK_IN_APP", true);
                    intent.putExtra("POSITION", position);
                    intent.putExtra("CHANNELID", channelId);
                    intent.putExtra("FEED_LIST_ACTIVITY_TITLE", AppSettings.getActivityTitle(this, channelTitleRes));
                    intent.putExtra("SUPPRESS_ADMOB", false);
                    intent.putExtra("SUPPRESS_ADS", false);
                    intent.putExtra("UP_INTENT", getUpIntent());
                    intent.putExtra("ONLY_SHOW_ITEMS_IN_FEED", false);
                    intent.putExtra("ThemeResourceId", getThemeResId());
                    break;
                case DisplayMode.BROWSER:
                    try {
                        UrlOpener.openInBrowser(this, link);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, R.string.error_loading_url, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }

            // Only the two detail modes reach this launch.
            if (intent != null) {
                try {
                    IntentLauncher.launch(this, intent);
                } catch (ActivityNotFoundException ignored) {

                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onLoadFinished(Loader loader, Object record) {
        Cursor cursor = (Cursor)record;
        // Only loader id 1 is started by this activity, so other ids are ignored.
        switch (loader.getId()) {
            case 1:
                adapter.swapCursor(cursor);
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onLoaderReset(Loader loader) {
        // Removes the cursor from the adapter when the loader's data is no longer valid.
        adapter.swapCursor(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.refresh:
                // A forced refresh skips the five-minute check and does not call onRefreshStarted.
                refreshFeed(true);
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Unregister the feed service receiver
        if (startReceiver != null) {
            // With the receivers removed and the service stopped, a fetch in progress no longer
            // reports back. Its channel keeps the empty last_update set when it started, so the
            // refreshFeed(false) in onResume treats the feed as never fetched and fetches again.
            unregisterReceiver(startReceiver);
            startReceiver = null;
        }

        unregisterResponseReceiver();

        // Hide the refreshing indicator
        hideRefreshing();

        // Stop the update service
        stopService(new Intent(this, RssService.class));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Listen for feeds that start refreshing
        registerStartReceiver();

        // Refresh the feed
        refreshFeed(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Refresh the RSS feed from the configured URL. Unless forced, the feed is only refreshed
     * when it was not updated during the last five minutes.
     * @param force True if the refresh should be performed even if not needed.
     */
    public final void refreshFeed(boolean force) {
        boolean shouldRefresh = false;

        // Only start a refresh when none is running
        if (responseReceiver == null) {
            if (feedUrl != null && !feedUrl.equals("")) {
                ContentResolver resolver = getContentResolver();

                // Make sure the channel exists
                ContentValues values = new ContentValues();
                values.put("title", feedUrl);
                values.put("link", feedUrl);

                // The channel row is keyed by the feed URL in both title and link, and the
                // returned URI is the one queried below and parsed for channelId.
                Uri channelUri = resolver.insert(RssContract.ChannelsTable.CONTENT_URI, values);

                String currentDate = DateUtils.getCurrentDateString();

                Cursor cursor = resolver.query(channelUri, null, null, null, null);
                // If the channel row cannot be read, shouldRefresh stays false and channelId keeps
                // its earlier value.
                if (cursor != null && cursor.moveToFirst()) {
                    channelId = ContentUris.parseId(channelUri);
                    if (force) {
                        shouldRefresh = true;
                    } else {
                        String lastUpdate = cursor.getString(cursor.getColumnIndexOrThrow("last_update"));
                        // last_update is empty both for a channel never fetched and for one whose
                        // fetch started but never reported back, because a fetch clears it when it
                        // starts.
                        if (lastUpdate == null || lastUpdate.equals("")) {
                            // If never refreshed the feed then we should refresh
                            shouldRefresh = true;
                        } else {
                            Date channelRefreshDate = DateUtils.parseDate(lastUpdate);
                            if (channelRefreshDate != null) {
                                // Refresh when the last update is more than five minutes ago
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(channelRefreshDate);
                                // For example, a last update at 10:00 gives 10:05. At 10:04
                                // compareTo is positive and no fetch runs; at 10:05 it is zero and
                                // no fetch runs; at 10:06 it is negative and the feed is fetched.
                                calendar.add(Calendar.MINUTE, 5);
                                Date refreshDate = calendar.getTime();

                                Date currentDateDate = DateUtils.parseDate(currentDate);
                                // If either date cannot be parsed, compare is forced to -1 and the
                                // feed is fetched.
                                int compare = refreshDate != null && currentDateDate != null ? refreshDate.compareTo(currentDateDate) : -1;
                                shouldRefresh = compare < 0;
                            } else {
                                // A stored date that cannot be parsed is treated as stale.
                                shouldRefresh = true;
                            }
                        }
                    }
                    cursor.close();
                }

                if (shouldRefresh) {
                    // onRefreshStarted is called only for automatic fetches, not for ones the user
                    // forced from the menu.
                    if (!force) {
                        onRefreshStarted();
                    }

                    // Register the response receiver to handle feed finished messages
                    IntentFilter responseFilter = new IntentFilter("com.mivorio.dev570626.app532734.intent.action.FEED_PROCESSED");
                    responseFilter.addCategory(Intent.CATEGORY_DEFAULT);
                    responseReceiver = new RSSResponseReceiver();
                    // Registered before the service starts, so a response from the service cannot
                    // arrive before there is a receiver for it.
                    registerReceiver(responseReceiver, responseFilter);

                    ContentValues channelValues = new ContentValues();
                    // Clearing the stamp makes an interrupted fetch look like a channel that was
                    // never fetched, so the next check fetches again.
                    channelValues.put("last_update", "");
                    resolver.update(RssContract.ChannelsTable.CONTENT_URI, channelValues, "_id=?", new String[] {"" + channelId});

                    Intent serviceIntent = new Intent(this, RssService.class);
                    serviceIntent.putExtra("URL", feedUrl);
                    serviceIntent.putExtra("CHANNEL_ID", channelId);
                    // The service gets the URL to fetch, the channel id to store items under and
                    // the subclass's media setting; REMOVE_ITEMS_NOT_IN_FEED is always false here.
                    serviceIntent.putExtra("MEDIA_SUPPORT", isMediaSupported());
                    serviceIntent.putExtra("REMOVE_ITEMS_NOT_IN_FEED", false);
                    startService(serviceIntent);
                } else {
                    unregisterResponseReceiver();
                }
            }
        }
    }

    protected abstract boolean isMediaSupported();

    protected abstract void onRefreshStarted();

    protected abstract void onRefreshFinished();

    protected abstract Class<?> getDetailActivityClass();

    @Override
    public void onItemShare(Cursor cursor, int position) {
        // A negative position means no item, so nothing is shared.
        if (position >= 0) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");

            String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
            // With a title the text reads "Title: link"; a null or empty title sends just the
            // link.
            sendIntent.putExtra(Intent.EXTRA_TEXT, (title == null || title.equals("") ? "" : title + ": ") + link);
            startActivity(Intent.createChooser(sendIntent, getString(R.string.share_using)));
        }
    }
}
