// Stand-in for com.bumptech.glide.request.target.SizeReadyCallback (Glide 3, obfuscated as f.b.f): a(width, height)
// = onSizeReady.
package com.bumptech.glide.f.b;

public interface f {
    void a(int width, int height);
}
