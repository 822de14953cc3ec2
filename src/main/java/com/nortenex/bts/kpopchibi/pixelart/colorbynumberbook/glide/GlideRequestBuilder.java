/*
 * Narrows Glide's request builder to the app's own subclass, so chained calls and copies keep the
 * GlideRequestBuilder type. Instances come from GlideRequests.as, which passes its own Glide
 * instance, manager and context.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Returns the copy under the subclass type. The cast holds because Object cloning keeps the
     * runtime class of the original.
     */
    @Override
    public final GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }
}
