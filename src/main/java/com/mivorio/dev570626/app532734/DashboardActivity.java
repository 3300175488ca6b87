/*
 * The launcher screen: it lists entries through TitleListAdapter and, on a click, opens the
 * activity whose package-relative class name sits at the clicked position in the
 * activity_000_classes array. It tells MivorioActivity that it has no parent to go up to and that
 * it shows the toolbar.
 */
package com.mivorio.dev570626.app532734;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;

import com.mivorio.dev570626.app532734.databinding.ListSquareTitleSubtitle01Binding;

/**
 * The launcher screen: the list of the app's feed screens.
 */
public class DashboardActivity extends MivorioActivity implements ListHost, ItemImageProvider {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed twice; it implements both ListHost and ItemImageProvider.
        recyclerView.setAdapter(new TitleListAdapter(this, this, null));
    }

    @Override
    public void onListItemClick(int position) {
        Intent intent = new Intent();
        // The position must be inside the array, or the array lookup throws
        // ArrayIndexOutOfBoundsException.
        intent.setClassName(this, IntentLauncher.getClassName(this, R.array.activity_000_classes, position));
        IntentLauncher.launch(this, intent);
    }

    @Override
    public View getItemImageViewFromBinding(ViewDataBinding binding) {
        // The cast holds only while each row uses the list_square_title_subtitle_01 layout; any
        // other binding throws ClassCastException.
        return ((ListSquareTitleSubtitle01Binding) binding).itemImage;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.rss_content_options_menu_no_refresh, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.dashboard_main);
    }

    @Override
    public String[] getParentClassNamesArray() {
        // An empty array; isParentReachable also returns false, so no Up arrow is shown.
        return new String[] {};
    }

    @Override
    protected boolean isParentReachable() {
        return false;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Dashboard";
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
}
