/*
 * Holds the settings for the cloud config loader: application context, server host and path,
 * refresh interval in seconds and signature provider. Values are set on the mutable
 * ConfigSettingsBuilder, then copied into final fields by the constructor, which checks them with
 * AppUtils.assertPresent. ConfigLoadTask reads intervalSeconds to schedule refreshes and context
 * to register its content observer.
 */
package app.cloudconfig.api;

import android.content.Context;

import app.cloudconfig.DefaultSignatureProvider;
import app.empty.AppUtils;
import app.text.AppHelper;

import com.alnera.video.vibe.DatingApplication;

/**
 * Configuration settings for ConfigManager
 */
public final class ConfigSettings {
    public final Context context;
    public final String host;
    public final String path;
    public final long intervalSeconds;
    public final SignatureProvider signatureProvider;
    /**
     * Fixed at 1 and not taken from the builder.
     */
    public final int attempts = 1;

    /**
     * Host and path must be non-null and non-empty and the interval above zero. Each condition
     * passed to assertPresent is true when the value is invalid.
     */
    public ConfigSettings(ConfigSettingsBuilder builder) {
        AppUtils.assertPresent(builder.host == null || builder.host.length() == 0, AppHelper.removeMarkers("ser(ver)Hos*t c+an',t e-mpt.y!"));
        AppUtils.assertPresent(builder.path == null || builder.path.length() == 0, AppHelper.removeMarkers("ser(ver)Pat*h c+an',t e-mpt.y!"));
        AppUtils.assertPresent(builder.intervalSeconds <= 0, AppHelper.removeMarkers("Con(fig)Set*tin+g f,etc-hIn.ter/val0InS1eco2nds3 ne4ed 5> 0"));

        // Only the application context is kept, so the settings hold no shorter-lived context.
        this.context = builder.context.getApplicationContext();
        this.host = builder.host;
        this.path = builder.path;
        this.intervalSeconds = builder.intervalSeconds;
        // When the builder leaves this null, a DefaultSignatureProvider built from the stored
        // application context is used.
        this.signatureProvider = builder.signatureProvider != null ? builder.signatureProvider : new DefaultSignatureProvider(context);
    }

    /**
     * Builder for ConfigSettings
     */
    public static final class ConfigSettingsBuilder {
        public final Context context;
        public String host;
        public String path;
        public long intervalSeconds = 30 * 60; // 30 minutes default
        public SignatureProvider signatureProvider;

        public ConfigSettingsBuilder(DatingApplication context) {
            this.context = context;
        }
    }
}
