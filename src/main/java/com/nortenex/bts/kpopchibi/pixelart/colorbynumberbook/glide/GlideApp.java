/*
 * Gives callers the Glide request manager bound to a FragmentActivity, cast to the app's
 * GlideRequests type.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.glide;

import com.bumptech.glide.Glide;

public final class GlideApp {
    public static GlideRequests with(androidx.fragment.app.FragmentActivity host) {
        return (GlideRequests) Glide.with(host);
    }
}
