/*
 * Base for the app's screens. onCreate applies the theme from the ThemeResourceId extra before
 * super.onCreate, has the subclass set its content view, then hides or keeps the action bar and
 * sets its Up arrow. When the automatic_background_color preference is on and the theme names a
 * wide image, Glide loads that image as a Palette, and its chosen swatch colours the action bar
 * and the status bar; with no swatch, the theme's colours are applied. Options items go to
 * AppSettings first.
 */
package com.mivorio.dev570626.app532734;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;
import android.view.MenuItem;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.model.stream.StreamStringLoader;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;
import com.bumptech.glide.signature.EmptySignature;

import java.io.InputStream;

/**
 * The base of the app's screens: theme, content view, toolbar title and colours, Up, and the options menu.
 */
public abstract class MivorioActivity extends AppCompatActivity {
    /**
     * Preference key read by isAutomaticBackgroundColorEnabled, which defaults to false.
     */
    static final String AUTOMATIC_BACKGROUND_COLOR = "automatic_background_color";

    /**
     * Made on the first getItemBindingUtils call and reused after that.
     */
    private ItemBindingUtils itemBindingUtils;

    /**
     * Tells whether a screen's parent, the launcher screen, can be reached from it.
     */
    public static class ActivityHelper {
        /**
         * True only when a launcher intent names a component whose class is not the calling
         * context's class, so the launcher screen itself gets false.
         */
        public boolean isAvailable(Context context, String style) {
            Intent launcher = AppSettings.createLauncherIntent(context);
            return launcher.getComponent() != null
                    && !launcher.getComponent().getClassName().equals(context.getClass().getName());
        }
    }

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isParentReachable();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isToolbarEnabled();

    /**
     * Set the content view of this screen.
     */
    protected abstract void setContentView();

    /**
     * @return True if the screen colours the status bar itself
     */
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    public ItemBindingUtils getItemBindingUtils() {
        if (itemBindingUtils == null) {
            itemBindingUtils = new ItemBindingUtilsImpl();
        }
        return itemBindingUtils;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate builds the window; 0 keeps the manifest
        // theme.
        int themeResId = getIntent().getIntExtra("ThemeResourceId", 0);
        if (themeResId != 0) {
            setTheme(themeResId);
        }
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so the theme applied above is in effect when the subclass
        // inflates its layout.
        setContentView();

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is null for a theme without an action bar, so those screens skip
        // this setup.
        if (actionBar != null) {
            if (!isToolbarEnabled()) {
                actionBar.hide();
            }
            actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
        }

        if (isAutomaticBackgroundColorEnabled(this) && !usingToolbarColorsFromTheme()) {
            loadToolbarColorsFromImage();
        }
    }

    static boolean isAutomaticBackgroundColorEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(AUTOMATIC_BACKGROUND_COLOR, false);
    }

    /**
     * @return True if the toolbar keeps the theme's colours because the theme has no image to take them from
     */
    boolean usingToolbarColorsFromTheme() {
        return ThemeUtils.resolveString(this, R.attr.activity_wide_image_url).equals("");
    }

    void onToolbarColorsFromTheme() {
        applyToolbarColors(ThemeUtils.resolveColor(this, R.attr.colorPrimary),
                ThemeUtils.resolveColor(this, R.attr.colorPrimaryDark));
    }

    /**
     * Take the toolbar colours from the palette of the theme's wide image.
     */
    private void loadToolbarColorsFromImage() {
        PaletteListener listener = new PaletteListener() {
            @Override
            public void onPaletteReady(Palette palette) {
                // The first swatch is the fallback; the first target in the palette's order that
                // matched a colour wins; null only when the palette found no swatch.
                Palette.Swatch swatch = palette.getSwatches().isEmpty() ? null : palette.getSwatches().get(0);
                for (Target target : palette.getTargets()) {
                    if (palette.getSwatchForTarget(target) != null) {
                        swatch = palette.getSwatchForTarget(target);
                        break;
                    }
                }
                if (swatch == null) {
                    onToolbarColorsFromTheme();
                } else {
                    float[] hsv = new float[3];
                    Color.colorToHSV(swatch.getRgb(), hsv);
                    // Scales brightness to 80% for the status bar; e.g. a value of 0.9 becomes
                    // 0.72, with hue and saturation unchanged.
                    hsv[2] *= 0.8f;
                    applyToolbarColors(swatch.getRgb(), Color.HSVToColor(hsv));
                }
            }

            @Override
            public void onPaletteReady(Palette palette, View view, int holderPosition) {
                // The view and position play no part in the toolbar colours.
                onPaletteReady(palette);
            }
        };
        // A decoded palette is kept in the disk cache and read from there the next time.
        PaletteStreamDecoder decoder = new PaletteStreamDecoder(new PaletteObjectDecoder(), new BitmapStreamDecoder());
        Glide.with(getApplicationContext())
                .using(new StreamStringLoader(this), InputStream.class)
                .load(ThemeUtils.resolveString(this, R.attr.activity_wide_image_url))
                .as(Palette.class)
                .sourceEncoder(new StreamEncoder())
                .decoder(decoder)
                .cacheDecoder(new FileToStreamDecoder<Palette>(decoder))
                .encoder(new PaletteStreamEncoder(new PaletteObjectEncoder()))
                .signature(EmptySignature.obtain())
                .into(new PaletteTarget(listener));
    }

    private void applyToolbarColors(int primary, int primaryDark) {
        ActionBar actionBar = getSupportActionBar();
        // Null for a theme without an action bar; the status bar is still coloured below.
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(primary));
        }
        // Subclasses that colour the status bar themselves return true from
        // getHandleCustomWindowColor to keep their colour.
        if (!getHandleCustomWindowColor()) {
            getWindow().setStatusBarColor(primaryDark);
        }
        // Subclasses hear of the colours after both have been applied, whether taken from the
        // image or the theme.
        onToolbarColorsReady(primary, primaryDark);
    }

    /**
     * Called when the toolbar got its colours.
     */
    protected void onToolbarColorsReady(int primary, int primaryDark) {
    }

    public void setToolbarTitle(CharSequence title) {
        setTitle(title);
    }

    public void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // AppSettings gets the item first; the framework sees it only when AppSettings returns
        // false.
        return AppSettings.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }
}
