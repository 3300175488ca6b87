/*
 * Checks the image-to-palette pipeline: decoding an image stream into a Palette over the custom
 * targets, and writing a palette in cache form and reading it back. It also covers SwatchList
 * indexing and equality, and SampleSizeCalculator's downscaling factor. Finally, with the
 * automatic background colour preference on, a feed screen must take its status bar and date
 * colours from the feed image.
 */
package com.mivorio.dev570626.app532734;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.request.target.Target;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaletteTest {
    private static final int ORANGE = Color.rgb(231, 82, 0);
    private static final int BLUE = Color.rgb(8, 16, 90);

    /**
     * One stream decoder handles both plain images and cached palettes, so the round trip below
     * goes through the same decode call.
     */
    private final PaletteStreamDecoder decoder = new PaletteStreamDecoder(new PaletteObjectDecoder(), new BitmapStreamDecoder());

    /**
     * Builds an image one pixel high, with one pixel per colour in order, as lossless PNG so each
     * colour survives exactly.
     */
    private static byte[] png(int... colors) {
        Bitmap bitmap = Bitmap.createBitmap(colors.length, 1, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < colors.length; x++) {
            bitmap.setPixel(x, 0, colors[x]);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private Palette decode(byte[] data) throws IOException {
        // SIZE_ORIGINAL on both sides asks for no downscaling.
        return (Palette) decoder.decode(new ByteArrayInputStream(data), Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
    }

    @Test
    public void anImageDecodesToAPaletteThatRoundTripsThroughTheCache() throws Exception {
        // Three orange and two blue pixels give two swatches, orange on FIRST and blue on SECOND.
        Palette palette = decode(png(ORANGE, ORANGE, ORANGE, BLUE, BLUE));
        assertEquals(2, palette.getSwatches().size());
        assertEquals(ORANGE, palette.getSwatchForTarget(CustomTargets.FIRST).getRgb());
        assertEquals(BLUE, palette.getSwatchForTarget(CustomTargets.SECOND).getRgb());
        assertNull(palette.getSwatchForTarget(CustomTargets.THIRD));
        // exclusive targets took both colours
        assertNull(palette.getSwatchForTarget(CustomTargets.SEVENTH));

        ByteArrayOutputStream cached = new ByteArrayOutputStream();
        new PaletteStreamEncoder(new PaletteObjectEncoder()).encode(new SimpleResource<>(palette), cached);
        // A cached palette begins with a zero byte, and decoding those bytes must give back an
        // equal palette.
        assertEquals(0, cached.toByteArray()[0]);
        assertEquals(palette, decode(cached.toByteArray()));

        try {
            // The bytes after the zero marker cannot be read as a palette, so decode throws.
            decode(new byte[] {0, 1, 2});
            fail("after its zero byte a cached palette is a serialized one");
        } catch (IOException expected) {
            assertEquals("Cannot read palette", expected.getMessage());
        }
    }

    @Test
    public void aSwatchListKeepsAndComparesItsPalettesByIndex() throws Exception {
        Palette palette = decode(png(ORANGE));
        SwatchList list = new SwatchList(3);
        list.setSwatch(1, palette);
        list.setSwatch(3, palette);
        assertEquals(2, list.size);
        assertEquals(palette, list.getSwatch(1));
        assertNull(list.getSwatch(0));
        assertNull(list.getSwatch(3));

        // Equality and hash go by which palette sits at which index: the same palette at index 1
        // matches, and at index 2 it does not.
        SwatchList same = new SwatchList(3);
        same.setSwatch(1, palette);
        assertEquals(list, same);
        assertEquals(list.hashCode(), same.hashCode());
        SwatchList moved = new SwatchList(3);
        moved.setSwatch(2, palette);
        assertNotEquals(list, moved);
    }

    @Test
    public void theSampleSizeDoublesUntilTheImageFits() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 4000;
        options.outHeight = 3000;
        // For 4000 by 3000 into 1000 by 1000, a factor of 2 still leaves the image 2000 wide, so
        // the factor doubles to 4, giving 1000 by 750, which fits.
        assertEquals(4, SampleSizeCalculator.calculateInSampleSize(options, 1000, 1000));
        assertEquals(1, SampleSizeCalculator.calculateInSampleSize(options, 4000, 3000));
        // A width cap of 100 forces a factor of 64, because 4000/32 is 125 and 4000/64 is 62.5.
        // The finally block restores 0, the value the first two assertions ran under, since the
        // static is shared by every test.
        SampleSizeCalculator.maxWidth = 100;
        try {
            assertEquals(64, SampleSizeCalculator.calculateInSampleSize(options, 1000, 1000));
        } finally {
            SampleSizeCalculator.maxWidth = 0;
        }
    }

    @Test
    public void withThePreferenceOnAFeedScreenTakesItsColoursFromItsImageOnceFetched() throws Exception {
        FeedServer.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(MivorioActivity.AUTOMATIC_BACKGROUND_COLOR, true).commit();
        Activity first = Robolectric.buildActivity(Rss73409.class).setup().get();
        StartApp.runHost();
        float[] hsv = new float[3];
        // The expected status bar colour is orange with its HSV value scaled by 0.8.
        Color.colorToHSV(Color.rgb(231, 82, 0), hsv);
        hsv[2] *= 0.8f;
        assertEquals(Color.HSVToColor(hsv), first.getWindow().getStatusBarColor());
        RecyclerView list = (RecyclerView) first.findViewById(R.id.recycler);
        assertEquals(ORANGE, ((TextView) list.getChildAt(0).findViewById(R.id.dateView)).getCurrentTextColor());

        // the image changes, but the palette comes from the disk cache
        FeedServer.OVERRIDES.put("/rss73409.png", png(BLUE));
        // Without this, the second screen could find the palette still in memory, and the check
        // would say nothing about the disk copy.
        Glide.get(first).clearMemory();
        Activity second = Robolectric.buildActivity(Rss73409.class).setup().get();
        StartApp.runHost();
        assertEquals(Color.HSVToColor(hsv), second.getWindow().getStatusBarColor());
    }
}
