/*
 * Extends Glide's request manager so that every builder it creates is a GlideRequestBuilder and
 * every stored option set is a GlideRequestOptions. Options pass through setRequestOptions, which
 * converts other types. String loads go from load to loadDrawable, which then calls the base load.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequests extends RequestManager {
    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Each typed request is built here. The casts to GlideRequestBuilder in loadDrawable hold as
     * long as the inherited load builds its request through this method.
     */
    @Override
    public final RequestBuilder as(Class resourceClass) {
        return new GlideRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    public final void setRequestOptions(RequestOptions options) {
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            // Any other option type is merged into a new GlideRequestOptions, so both branches
            // store the subclass.
            super.setRequestOptions((new GlideRequestOptions()).applyOptions(options));
        }

    }

    public final GlideRequestBuilder<Drawable> loadDrawable(String string) {
        // Calls super.load rather than load, because load delegates back here and would recurse
        // without end.
        return (GlideRequestBuilder) super.load(string);
    }

    @Override
    public final RequestBuilder load(String string) {
        return this.loadDrawable(string);
    }
}
