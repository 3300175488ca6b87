/*
 * Shows one feed item, built from the arguments that newInstance stores in a Bundle so they
 * survive the fragment being re-created. When openLinkInApp is set, the view is a WebView that
 * loads the item's link, and the options menu is turned on so the refresh item can reload the
 * page. Otherwise the view is a padded vertical column of title, date, content and link inside a
 * ScrollView. The webView field is set only in the first case, which is how onOptionsItemSelected
 * tells the two cases apart.
 */
package com.mivorio.dev570626.app532734;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * One item on the detail screen: its title, date, content and link; or, to open links in the app, the page of its link.
 */
public class RSSContentFragment extends Fragment {
    private WebView webView;

    public static RSSContentFragment newInstance(String title, String link, String content, String dateText, boolean openLinkInApp) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("link", link);
        args.putString("content", content);
        args.putString("dateText", dateText);
        args.putBoolean("openLinkInApp", openLinkInApp);
        RSSContentFragment fragment = new RSSContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The menu is shown only in in-app link mode, because refresh is the only item this
        // fragment handles.
        setHasOptionsMenu(getArguments().getBoolean("openLinkInApp"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        Context context = inflater.getContext();
        if (args.getBoolean("openLinkInApp")) {
            webView = new WebView(context);
            webView.loadUrl(args.getString("link"));
            return webView;
        }

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16dp converted to pixels, for example 32 pixels at a density of 2.0, and used on all
        // four sides.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        TextView titleView = addText(layout, Html.fromHtml(args.getString("title")));
        titleView.setTextSize(20);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        addText(layout, args.getString("dateText"));
        TextView contentView = addText(layout, Html.fromHtml(args.getString("content")));
        // Html.fromHtml turns links in the content into URL spans, but they respond to taps only
        // with this movement method.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        Linkify.addLinks(addText(layout, args.getString("link")), Linkify.WEB_URLS);

        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(layout);
        return scrollView;
    }

    private static TextView addText(LinearLayout layout, CharSequence text) {
        TextView textView = new TextView(layout.getContext());
        textView.setText(text);
        // The bottom padding is half the layout's padding, so 16 pixels when the layout padding is
        // 32.
        textView.setPadding(0, 0, 0, layout.getPaddingTop() / 2);
        layout.addView(textView);
        return textView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh && webView != null) {
            webView.reload();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
