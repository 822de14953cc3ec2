/*
 * Keeps Glide request options in the app's subclass: apply and clone both hand back
 * GlideRequestOptions. This lets GlideRequests merge any foreign options into a fresh instance of
 * this type.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.glide;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    public final GlideRequestOptions applyOptions(BaseRequestOptions<?> options) {
        return (GlideRequestOptions) super.apply(options);
    }

    /**
     * Routes the inherited apply through applyOptions, so both entry points share one merge and
     * one result type.
     */
    @Override
    public final RequestOptions apply(BaseRequestOptions<?> options) {
        return this.applyOptions(options);
    }

    @Override
    public final RequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }
}
