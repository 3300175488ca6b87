package com.mivorio.dev570626.app532734;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an image, sampled down to the requested size with SampleSizeCalculator.
 */
public final class BitmapStreamDecoder implements com.bumptech.glide.load.e<InputStream, Bitmap> {
    @Override
    public com.bumptech.glide.load.b.l<Bitmap> a(InputStream source, int width, int height) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = source.read(buffer); n >= 0; n = source.read(buffer)) {
            bytes.write(buffer, 0, n);
        }
        byte[] data = bytes.toByteArray();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = SampleSizeCalculator.calculateInSampleSize(options,
                width > 0 ? width : options.outWidth, height > 0 ? height : options.outHeight);
        options.inJustDecodeBounds = false;
        final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            throw new IOException("Cannot decode the image");
        }
        return new com.bumptech.glide.load.b.l<Bitmap>() {
            @Override
            public Bitmap a() {
                return bitmap;
            }

            @Override
            public void c() {
                bitmap.recycle();
            }
        };
    }

    @Override
    public String a() {
        return BitmapStreamDecoder.class.getSimpleName();
    }
}
