/*
 * Robolectric tests of the detail screen, run against feed data that setUp fetches from a local
 * test server. setUp opens the screen at position 1 of that channel with a title, an up intent and
 * a theme. It then runs StartApp.runHost before looking up the pager, so the pages are loaded
 * before anything is checked. texts flattens every TextView under a view into lines ending in a
 * newline, and the tests use it to read what a page shows.
 */
package com.mivorio.dev570626.app532734;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<RSSClassicContentActivity> controller;
    private RSSClassicContentActivity activity;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        FeedServer.start();
        // Fetches the test feed into the provider and returns its channel id, which the screen
        // uses to query that channel's items.
        long channelId = RssServiceTest.fetch("http://localhost:8089/rss73409.xml");
        Intent intent = new Intent(app, RSSClassicContentActivity.class)
                .putExtra("POSITION", 1)
                .putExtra("CHANNELID", channelId)
                .putExtra("FEED_LIST_ACTIVITY_TITLE", "Mivorio News")
                .putExtra("UP_INTENT", AppSettings.createHomeIntent(app, Rss73409.class))
                .putExtra("ThemeResourceId", R.style.ActivityTheme_Rss73409);
        controller = Robolectric.buildActivity(RSSClassicContentActivity.class, intent).setup();
        activity = controller.get();
        StartApp.runHost();
        pager = (ViewPager) activity.findViewById(R.id.pager);
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        // A view that is neither a TextView nor a group adds nothing, because the loop condition
        // fails at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    @Test
    public void theDetailScreenOpensAtThePositionAndPages() {
        assertEquals("Mivorio News", activity.getTitle().toString());
        // Position 1 of the feed is the library item, whose title, content and link appear in that
        // order.
        assertEquals(1, pager.getCurrentItem());
        String page = texts(pager);
        assertTrue(page, page.startsWith("Library extends its opening hours\n"));
        assertTrue(page, page.contains("From January the library stays open until ten at night."));
        assertTrue(page, page.contains("http://localhost:8089/news/library"));

        // Without smooth scrolling the pager switches at once, so the new page's text can be
        // checked straight away.
        pager.setCurrentItem(2, false);
        assertTrue(texts(pager).startsWith("Market moves to the square\n"));
    }

    @Test
    public void shareSendsTheItemOnScreenAndUpGoesToTheFeed() {
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the title, a colon, then the link of the page on screen.
        assertEquals("Library extends its opening hours: http://localhost:8089/news/library", share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(Rss73409.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // the loader lets go of its cursor when the screen goes, after its fragments went
        controller.pause().stop().destroy();
        // After destroy the pager holds no page views.
        assertEquals(0, pager.getChildCount());
    }

    @Test
    public void anItemWithoutALinkOpenedWithoutAnUpIntentGoesUpToTheDashboard() throws Exception {
        ContentValues item = new ContentValues();
        // This item is inserted straight into the provider under channel 99, with a null link.
        item.put("channel_id", 99L);
        item.put("title", "No link");
        item.putNull("link");
        app.getContentResolver().insert(RssContract.ItemsTable.CONTENT_URI, item);
        // No up intent, position or title is given, and links are set to open in the app.
        Intent intent = new Intent(app, RSSClassicContentActivity.class).putExtra("CHANNELID", 99L).putExtra("OPEN_LINK_IN_APP", true);
        RSSClassicContentActivity screen = Robolectric.buildActivity(RSSClassicContentActivity.class, intent).setup().get();
        StartApp.runHost();
        // The menu is rebuilt and the main looper drained so the menu reflects the loaded item
        // before Home is clicked.
        screen.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertEquals(DashboardActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
