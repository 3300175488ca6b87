// Stand-in for com.bumptech.glide.Glide (Glide 3, obfuscated as e, renamed e_2). It loads a URL off the main thread,
// decodes it with the caller's decoder and hands the result to an ImageView (after showing the placeholder) or to a
// Target, on the main thread. A load given an encoder keeps its result in the disk cache, keyed by URL, signature
// and decoder, and decodes it from there the next time. a(view) and a(target) = clear: the running load is dropped.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.f.b.a;
import com.bumptech.glide.f.b.f;
import com.bumptech.glide.f.b.h;
import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.c_2;
import com.bumptech.glide.load.e;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class e_2 {
    private static final ExecutorService LOADS = Executors.newFixedThreadPool(2, r -> {
        Thread thread = new Thread(r, "Glide");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The load running for each view or target; used on the main thread only. */
    private static final Map<Object, Future<?>> RUNNING = new WeakHashMap<>();

    public static void a(View view) {
        clear(view);
    }

    public static void a(h<?> target) {
        clear(target);
    }

    private static void clear(Object owner) {
        Future<?> load = RUNNING.remove(owner);
        if (load != null) {
            load.cancel(true);
        }
    }

    public static void a(final ImageView view, String url, c_2 signature, int placeholderResId,
                         e<InputStream, Bitmap> decoder) {
        view.setImageResource(placeholderResId);
        load(view, view.getContext(), url, signature, decoder, null, new a<Bitmap>() {
            @Override
            public void a(f callback) {
                callback.a(com.bumptech.glide.h.h.SIZE_ORIGINAL, com.bumptech.glide.h.h.SIZE_ORIGINAL);
            }

            @Override
            public void a(Bitmap resource, com.bumptech.glide.f.a.c<? super Bitmap> animation) {
                view.setImageBitmap(resource);
            }
        });
    }

    public static <Z> void a(Context context, String url, c_2 signature, e<InputStream, Z> decoder,
                             com.bumptech.glide.load.f<Z> encoder, h<Z> target) {
        target.a((Drawable) null);
        load(target, context, url, signature, decoder, encoder, target);
    }

    private static <Z> void load(Object owner, Context context, String url, c_2 signature, e<InputStream, Z> decoder,
                                 com.bumptech.glide.load.f<Z> encoder, h<Z> target) {
        clear(owner);
        if (url == null || url.isEmpty()) {
            target.a(new IOException("No image URL"), (Drawable) null);
            return;
        }
        int[] size = new int[2];
        target.a((width, height) -> {
            size[0] = width;
            size[1] = height;
        });
        Context app = context.getApplicationContext();
        File cache = encoder == null ? null : new File(new File(app.getCacheDir(), "glide"), cacheKey(url, signature, decoder));
        Future<?>[] self = new Future<?>[1];
        self[0] = LOADS.submit(() -> {
            Z resource = null;
            Exception error = null;
            try {
                resource = fetch(app, url, size, decoder, encoder, cache);
            } catch (IOException | RuntimeException ex) {
                error = ex;
            }
            Z result = resource;
            Exception failure = error;
            MAIN.post(() -> {
                if (RUNNING.get(owner) == self[0]) {
                    RUNNING.remove(owner);
                    if (failure != null) {
                        target.a(failure, (Drawable) null);
                    } else {
                        target.a(result, null);
                    }
                }
            });
        });
        RUNNING.put(owner, self[0]);
    }

    private static <Z> Z fetch(Context context, String url, int[] size, e<InputStream, Z> decoder,
                               com.bumptech.glide.load.f<Z> encoder, File cache) throws IOException {
        if (cache != null && cache.isFile()) {
            try (InputStream in = new FileInputStream(cache)) {
                return decoder.a(in, size[0], size[1]).a();
            }
        }
        l<Z> resource;
        try (InputStream in = url.startsWith("http")
                ? new URL(url).openStream() : context.getContentResolver().openInputStream(Uri.parse(url))) {
            resource = decoder.a(in, size[0], size[1]);
        }
        if (cache != null) {
            cache.getParentFile().mkdirs();
            boolean written;
            try (OutputStream out = new FileOutputStream(cache)) {
                written = encoder.a(resource, out);
            }
            if (!written) {
                cache.delete();
            }
        }
        return resource.a();
    }

    private static String cacheKey(String url, c_2 signature, e<?, ?> decoder) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update((url + '\n' + decoder.a() + '\n').getBytes(StandardCharsets.UTF_8));
            signature.updateDiskCacheKey(digest);
            return String.format("%064x", new BigInteger(1, digest.digest()));
        } catch (NoSuchAlgorithmException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
