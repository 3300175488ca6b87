/*
 * Classic version of the content activity: each page is an RSSContentFragment built from that
 * position's cursor row, holding its title, link, best content text and a publication date shown
 * relative to now. Its own layout supplies a WebViewPager as the pager. The menu resource is
 * chosen from the current page's link and the open-link-in-app flag.
 */
package com.mivorio.dev570626.app532734;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import java.util.Date;

public class RSSClassicContentActivity extends RSSContentActivity {

    public final class ClassicPagerAdapter extends ContentPagerAdapter {
        public ClassicPagerAdapter(Context context, FragmentManager fragmentManager) {
            super(context, fragmentManager);
        }

        @Override
        public final Fragment createFragment(Cursor cursor) {
            String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
            // Uses content, then description, then summary, whichever is first non-empty.
            String content = getContentText(cursor);

            String dateText = "";
            String pubDate = cursor.getString(cursor.getColumnIndexOrThrow("pubdate"));
            if (pubDate != null && !pubDate.equals("")) {
                Date date = DateUtils.parseDate(pubDate);
                Date currentDate = new Date();

                // A date that cannot be parsed leaves the date text empty, as does a missing
                // pubdate.
                dateText = date != null ? DateUtils.formatRelativeDate(date, currentDate) : "";
            }

            // openLinkInApp comes from the OPEN_LINK_IN_APP extra read in the parent's onCreate.
            return RSSContentFragment.newInstance(title, link, content, dateText, openLinkInApp);
        }
    }

    @Override
    final protected ContentPagerAdapter createPagerAdapter() {
        return new ClassicPagerAdapter(this, getSupportFragmentManager());
    }

    @Override
    final protected ViewPager createPager() {
        return (WebViewPager)findViewById(R.id.pager);
    }

    @Override
    protected final int getMenuResId() {
        String link = "";
        // Moves the adapter's own cursor to the current page to read its link. Before the first
        // load there is no cursor, so link stays empty.
        Cursor cursor = pagerAdapter.getCursor();
        if (cursor != null && pager != null) {
            cursor.moveToPosition(pager.getCurrentItem());
            link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
        }

        // The menu with refresh is used only when links open in the app and the current item has a
        // non-empty link; otherwise the no-refresh menu is inflated.
        return openLinkInApp && link != null && !link.equals("") ? R.menu.rss_content_options_menu : R.menu.rss_content_options_menu_no_refresh;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.rss_details_main);
    }

    @SuppressWarnings({"SameReturnValue"})
    @Override
    public String[] getParentClassNamesArray() {
        // Returns an empty array, so no parent class names are given.
        return new String[] {};
    }

    @Override
    protected boolean isParentReachable() {
        return true;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "RSS Content";
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
}
