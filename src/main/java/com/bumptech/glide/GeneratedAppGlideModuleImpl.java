/*
 * Connects Glide to the app's own module. Glide builds this class by its fixed name, passing a
 * Context. It calls applyOptions while configuring its builder and registerComponents once its
 * registry exists, and each call goes straight to the one MyAppGlideModule created in the
 * constructor.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.glide.MyAppGlideModule;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.glide.GlideRequests;

import java.util.Collections;
import java.util.Set;

/**
 * The module class that Glide looks up by this name at start-up; Glide's annotation processor
 * writes it from the app's AppGlideModule (MyAppGlideModule), and it is written by hand here. Its
 * request-manager factory builds GlideRequests, so GlideApp.with(..) hands those out.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Created once and kept for the object's life, so every forwarded call reaches the same module
     * instance.
     */
    private final MyAppGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new MyAppGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Glide reads this to decide whether to also load modules declared in the manifest; the
        // answer comes entirely from MyAppGlideModule.
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means this module asks Glide to skip no manifest-declared module class.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                    @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                // Glide calls this factory for each new RequestManager, so every manager it hands
                // out is a GlideRequests.
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}
