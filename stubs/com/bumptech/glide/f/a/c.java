// Stand-in for com.bumptech.glide.request.animation.GlideAnimation (Glide 3, obfuscated as f.a.c): how a resource
// is shown; the stand-in shows resources without animation, so none is handed on.
package com.bumptech.glide.f.a;

public interface c<R> {
}
