/*
 * Reads the whole input stream into a byte array so the image can be decoded twice: first for its
 * bounds only, then for its pixels with a sample size from SampleSizeCalculator. The resulting
 * bitmap is wrapped in a Glide Resource whose byte size and recycling both follow that bitmap.
 */
package com.mivorio.dev570626.app532734;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an image, sampled down to the requested size with SampleSizeCalculator.
 */
public final class BitmapStreamDecoder implements ResourceDecoder<InputStream, Bitmap> {
    @Override
    public Resource<Bitmap> decode(InputStream source, int width, int height) throws IOException {
        // Buffering the bytes is what allows the second decode, since the stream can be read only
        // once.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // read returns -1 at the end of the stream, which ends the loop; a read of 0 bytes writes
        // nothing and the loop goes on.
        for (int n = source.read(buffer); n >= 0; n = source.read(buffer)) {
            bytes.write(buffer, 0, n);
        }
        byte[] data = bytes.toByteArray();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // A width or height of zero or less falls back to the image's own size from the bounds
        // pass, so that side asks for no smaller size.
        options.inSampleSize = SampleSizeCalculator.calculateInSampleSize(options,
                width > 0 ? width : options.outWidth, height > 0 ? height : options.outHeight);
        options.inJustDecodeBounds = false;
        final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // decodeByteArray returns null for data it cannot decode; throwing makes Glide treat the
        // load as failed instead of passing on a null bitmap.
        if (bitmap == null) {
            throw new IOException("Cannot decode the image");
        }
        return new Resource<Bitmap>() {
            @Override
            public Bitmap get() {
                return bitmap;
            }

            @Override
            public int getSize() {
                // Glide counts this byte size against its memory cache.
                return Util.getBitmapByteSize(bitmap);
            }

            @Override
            public void recycle() {
                bitmap.recycle();
            }
        };
    }

    @Override
    public String getId() {
        // Glide uses this id in its cache keys, so renaming the class changes the key.
        return BitmapStreamDecoder.class.getSimpleName();
    }
}
