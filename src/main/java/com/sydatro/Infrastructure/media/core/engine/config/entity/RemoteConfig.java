/*
 * Holds a remote configuration made of capture, feature, processor and renderer sections plus a
 * version string, and orders two configurations by version. Instances come from createWithVersion,
 * which sets only the version, or from getDefault, which fills each section from that section
 * class's own getDefault. compareVersion then compares the two version strings part by part as
 * numbers.
 */
package com.sydatro.Infrastructure.media.core.engine.config.entity;

import com.sydatro.Infrastructure.media.core.engine.config.entity.capture.CaptureConfig;
import com.sydatro.Infrastructure.media.core.engine.config.entity.feature.FeatureConfig;
import com.sydatro.Infrastructure.media.core.engine.config.entity.processor.ProcessorConfig;
import com.sydatro.Infrastructure.media.core.engine.config.entity.renderer.RendererConfig;

import app.text.AppHelper;

public class RemoteConfig extends ApplyConfig {
    /**
     * Shared instance that getDefault refills and returns on every call, so all callers of
     * getDefault receive the same object and see each other's changes.
     */
    private static final RemoteConfig mDefault = new RemoteConfig();
    private               CaptureConfig   mCaptureConfig;
    private               FeatureConfig   mFeatureConfig;
    private               ProcessorConfig mProcessorConfig;
    private               RendererConfig  mRendererConfig;
    private               String          mVersion;

    /**
     * All four sections stay null here; only the version is set.
     */
    public static RemoteConfig createWithVersion(String version) {
        RemoteConfig remoteConfig = new RemoteConfig();
        remoteConfig.mVersion = version;
        return remoteConfig;
    }

    public static RemoteConfig getDefault() {
        RemoteConfig remoteConfig = mDefault;
        remoteConfig.mVersion = AppHelper.removeMarkers("000(.00)0.0*00.+000");
        remoteConfig.mCaptureConfig = CaptureConfig.getDefault();
        remoteConfig.mRendererConfig = RendererConfig.getDefault();
        remoteConfig.mProcessorConfig = ProcessorConfig.getDefault();
        remoteConfig.mFeatureConfig = FeatureConfig.getDefault();
        return remoteConfig;
    }

    /**
     * Returns the difference of the first unequal numeric parts, this part minus the other part,
     * not just -1, 0 or 1. A part that is absent or that Integer.parseInt rejects counts as 0, so
     * parts 2 and 2,0 compare equal, while parts 1,10 against 1,9 give 10 - 9 = 1. A null or empty
     * own version returns -1 before the argument is examined, even when both are empty. When the
     * own version is present, a null argument throws NullPointerException.
     */
    public int compareVersion(RemoteConfig remoteConfig) {
        String version = this.mVersion;
        if (version == null || version.isEmpty()) {
            return -1;
        }
        if (remoteConfig.getVersion() == null || remoteConfig.getVersion().isEmpty()) {
            return 1;
        }
        String[] parts = this.mVersion.split(AppHelper.removeMarkers("\\."));
        String[] otherParts = remoteConfig.getVersion().split(AppHelper.removeMarkers("\\."));
        for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
            int otherPart = 0;
            int part = 0;
            if (i < parts.length) {
                try {
                    part = Integer.parseInt(parts[i]);
                } catch (NumberFormatException e) {
                    part = 0;
                }
            }
            if (i < otherParts.length) {
                try {
                    otherPart = Integer.parseInt(otherParts[i]);
                } catch (NumberFormatException e) {
                    otherPart = 0;
                }
            }
            int diff = part - otherPart;
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    public CaptureConfig getCaptureConfig() {
        return this.mCaptureConfig;
    }

    public FeatureConfig getFeatureConfig() {
        return this.mFeatureConfig;
    }

    public ProcessorConfig getProcessorConfig() {
        return this.mProcessorConfig;
    }

    public RendererConfig getRendererConfig() {
        return this.mRendererConfig;
    }

    public String getVersion() {
        return this.mVersion;
    }
}
