/*
 * Pages through the items of one RSS channel in a ViewPager. onCreate reads the extras set by the
 * list activity (position, channel id, title, link mode, ad flags, up intent), gets the pager and
 * adapter from subclass hooks and starts loader 1. Each finished load swaps the cursor into the
 * adapter and moves the pager to the passed position. The options menu adds a share action for the
 * current page, and home launches the passed up intent when one is present.
 */
package com.mivorio.dev570626.app532734;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

@SuppressWarnings("UnusedDeclaration")
public abstract class RSSContentActivity extends MivorioActivity implements
        LoaderManager.LoaderCallbacks, ViewPager.OnPageChangeListener
{
    // The ViewPager which will show the contents
    protected ViewPager pager;

    // The PagerAdapter that will be attached to the ViewPager
    protected ContentPagerAdapter pagerAdapter;

    String feedTitle = "";
    boolean openLinkInApp = false;
    int initialPosition = -1;

    /**
     * Stays 0 only when the activity starts with no extras; otherwise CHANNELID is read with a
     * default of -1.
     */
    private long channelId = 0;

    /**
     * The index of the item to show first. It is 0 when extras lack POSITION and stays -1 when
     * there are no extras at all.
     */
    private int position = -1;

    private boolean suppressAds;
    private boolean suppressAdmob;
    private Intent upIntent;

    private boolean onlyShowFeedItems = false;

    /**
     * Utility method to get the content text best suited to display from the supplied Cursor
     * @param cursor The cursor to get the text from
     * @return String best suited
     */
    protected static String getContentText(Cursor cursor) {
        // Falls back from content to description to summary whenever the text is null or empty,
        // and returns "" if summary is null too. An empty summary is returned as it is.
        String contentText = cursor.getString(cursor.getColumnIndexOrThrow("content"));
        if (contentText == null || contentText.equals("")) {
            contentText = cursor.getString(cursor.getColumnIndexOrThrow("description"));
        }
        if (contentText == null || contentText.equals("")) {
            contentText = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
            if (contentText == null) {
                contentText = "";
            }
        }
        return contentText;
    }

    @SuppressWarnings({"UnusedDeclaration"})
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onClick(View view) {
    }

    /**
     * Create a new PagerAdapter. This must be overridden to provide the PagerAdapter
     *
     * @return PagerAdapter for the pager
     */
    protected abstract ContentPagerAdapter createPagerAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the position passed from the index activity
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            position = extras.getInt("POSITION", 0);
            channelId = extras.getLong("CHANNELID", -1);
            feedTitle = extras.getString("FEED_LIST_ACTIVITY_TITLE");
            openLinkInApp = extras.getBoolean("OPEN_LINK_IN_APP", false);
            suppressAdmob = extras.getBoolean("SUPPRESS_ADMOB", false);
            suppressAds = extras.getBoolean("SUPPRESS_ADS", false);
            upIntent = extras.getParcelable("UP_INTENT");
            onlyShowFeedItems = extras.getBoolean("ONLY_SHOW_ITEMS_IN_FEED", false);
        }

        // getString returns null when the title extra is absent, so it is replaced with "" before
        // it reaches the toolbar.
        if (feedTitle == null) {
            feedTitle = "";
        }

        setToolbarTitle(feedTitle);

        // Find the ViewPager
        pager = createPager();
        // Keeps two pages on each side of the current one alive.
        pager.setOffscreenPageLimit(2);

        // Create an adapter with the fragments we show on the ViewPager
        pagerAdapter = createPagerAdapter();

        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        // Started after the adapter is attached so that onLoadFinished has an adapter to swap the
        // cursor into.
        getSupportLoaderManager().initLoader(1, null, this);

        if (!suppressAds) {
            AdManager.loadAds(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.AdType.BANNER, suppressAdmob);
        }
    }

    /**
     * Create the pager for this activity. This must be overridden to provide the pager.
     *
     * @return ViewPager for pages to be displayed in
     */
    protected abstract ViewPager createPager();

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

        String selection = "channel_id = ?";
        String channelIdString = Long.toString(channelId);
        String[] selectionArgs = {channelIdString};
        // When set, only items whose last_update is at or after the date stored for this channel
        // id are selected. Without a stored date every item in the channel is shown.
        // RSSActivityBase always sends this flag as false.
        if (onlyShowFeedItems) {
            SharedPreferences refreshDates = getSharedPreferences("com.mivorio.dev570626.app532734.RssRefreshDates", MODE_PRIVATE);
            if (refreshDates != null) {
                String lastRefreshDate = refreshDates.getString(channelIdString, null);
                if (lastRefreshDate != null) {
                    selection = "channel_id = ?" + " AND last_update >= ?";
                    selectionArgs = new String[] {channelIdString, lastRefreshDate};
                }
            }
        }
        return new CursorLoader(this, RssContract.ItemsTable.CONTENT_URI, projection, selection, selectionArgs, null);
    }
    /**
     * Get the resId for the menu that this activity uses
     *
     * @return Menu resId
     */
    protected abstract int getMenuResId();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The subclass picks the menu resource, and the share item is added after inflation so it
        // can be shown as an action with its icon.
        getMenuInflater().inflate(getMenuResId(), menu);

        // Create the share menu item here so that we can specify the action bar action flags
        MenuItem menuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);

        if (menuItem != null) {
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            if (menuItem != null) {
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                menuItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadFinished(Loader loader, Object record) {
        Cursor cursor = (Cursor)record;
        switch (loader.getId()) {
            case 1:
                if (pagerAdapter != null) {
                    pagerAdapter.swapCursor(cursor);
                }
                if (pager != null) {
                    // Runs after every load, not just the first, so a reload moves the pager back
                    // to the position passed in.
                    pager.setCurrentItem(position, false);
                }
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onLoaderReset(Loader loader) {
        pagerAdapter.swapCursor(null);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageSelected(int position) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        Intent intent;
        switch (item.getItemId()) {
            case android.R.id.home:
                // An up intent from the list activity takes priority; otherwise the superclass
                // handles home.
                if (upIntent != null) {
                    IntentLauncher.launch(this, upIntent);
                    handled = true;
                    break;
                }
                // Without an up intent the launcher screen is the parent
                handled = super.onOptionsItemSelected(item);
                break;
            case R.id.share:
                int position = pager.getCurrentItem();
                Cursor cursor = pagerAdapter.getCursor();
                intent = null;
                // Sharing is skipped when there is no cursor or it has no rows; handled is still
                // true, so the item is consumed.
                if (position >= 0 && cursor != null && cursor.getCount() > 0) {
                    cursor.moveToPosition(position);
                    String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                    String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));

                    intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // An empty title sends only the link; otherwise the text is "title: link". The
                    // intent is started directly, with no chooser.
                    intent.putExtra(Intent.EXTRA_TEXT,  title.equals("") ? link : (title + ": " + link));
                }

                if (intent != null) {
                    startActivity(intent);
                }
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
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
