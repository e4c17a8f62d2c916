/*
 * Configures Glide at startup. When the memory-option flag is on, GlideOptionsFactory becomes the
 * builder's default request options, so every request without its own options uses them.
 */
package com.alnera.video.vibe.lib_commons.glide.mudules;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

import app.call3.MemoryOptionFlags;

import com.bumptech.glide.util.Preconditions;

import glide.module.AppModule;

import app.core.GlideOptionsFactory;
import app.core.MemoryOptManager;

import logging.Logger;

import formatting.FlagLogHelper;

import app.text.AppHelper;

public final class CustomGlideModule extends AppModule {

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        boolean memoryOptimized = (Boolean) MemoryOptionFlags.INSTANCE.getMemoryOptionEnabledFlag();
        if (memoryOptimized) {
            MemoryOptManager manager = MemoryOptManager.INSTANCE;
            GlideOptionsFactory optionsFactory = new GlideOptionsFactory();
            Preconditions.checkNotNull(optionsFactory);
            builder.setDefaultRequestOptions(optionsFactory);
        }
        Logger logger = Logger.INSTANCE;
        String tag = AppHelper.removeMarkers("Mem(ory)Opt*Hel+per");
        // Runs whether or not the flag was set, so each applyOptions call logs the flag value
        // once.
        FlagLogHelper.logWithFlag("gli(deO)ptE*nab+le=", new StringBuilder(), memoryOptimized, tag);
    }
}
