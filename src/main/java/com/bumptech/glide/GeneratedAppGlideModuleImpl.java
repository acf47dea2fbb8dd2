/*
 * Forwards Glide's setup hooks to one MyGlideModule created in the constructor, so MyGlideModule's
 * own applyOptions and registerComponents code decides Glide's options and components. Manifest
 * parsing is turned off and no module classes are excluded. The factory it returns makes Glide
 * create GlideRequests objects.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;

import mcpe.box.maps.API.MyGlideModule;

/**
 * Registers MyGlideModule with Glide, as Glide's annotation processor would; Glide finds this class
 * by name and builds it with the application Context.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MyGlideModule appGlideModule;

    /**
     * The context argument goes unused, because MyGlideModule is built without it.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new MyGlideModule();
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
        // Returning false stops Glide from also loading modules declared in the manifest alongside
        // MyGlideModule.
        return false;
    }

    @Override
    @NonNull
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    @NonNull
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        return new GeneratedRequestManagerFactory();
    }
}
