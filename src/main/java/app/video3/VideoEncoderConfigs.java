/*
 * Keeps video encoder settings for the Agora engine in static fields, each built from FeatureFlags
 * indexes by buildEncoderConfig. The static block runs applyAppState(false) when the class loads,
 * and applyAppState can be called again to rebuild the fields after the flags change. The four
 * is*Enabled checks each look up the ConnectionState registered with RalraTia and report false
 * when none is registered.
 */
package app.video3;

import app.audio2.Logger;

import com.alnera.lib.ralratia.RalraTia;

import app.state.ConnectionState;

import app.rtc2.FeatureFlags;

import app.text.AppHelper;

import io.agora.rtc2.video.VideoEncoderConfiguration;
import io.agora.rtc2.video.VideoEncoderConfiguration.DEGRADATION_PREFERENCE;
import io.agora.rtc2.video.VideoEncoderConfiguration.FRAME_RATE;
import io.agora.rtc2.video.VideoEncoderConfiguration.ORIENTATION_MODE;
import io.agora.rtc2.video.VideoEncoderConfiguration.VideoDimensions;

public final class VideoEncoderConfigs {
    /**
     * Built from the video dimension flag and the shared frame rate flag.
     */
    public static VideoEncoderConfiguration hdConfig;
    /**
     * Built from the live dimension flag.
     */
    public static VideoEncoderConfiguration lowConfig;
    public static int configIndex;
    /**
     * Built from parallelVideoDimensions.
     */
    public static VideoEncoderConfiguration defaultConfig;

    static {
        // Running this first means the fields are populated before the log line and before any
        // caller reads them.
        applyAppState(false);
        Logger logger = Logger.INSTANCE;
        Logger.info(AppHelper.removeMarkers("dq-(Pus)her*Con+fig,Hel-per"), AppHelper.removeMarkers("upd(ate)Ago*raR+emo,teC-onf.ig"));
    }

    /**
     * Returns false when no ConnectionState is registered with RalraTia. Otherwise it reports
     * isConnected.
     */
    public static boolean isHdEnabled() {
        RalraTia.Companion.getClass();
        ConnectionState stateManager = (ConnectionState) RalraTia.RalraTiaCompanion.get(ConnectionState.class);
        if (stateManager != null) {
            return stateManager.isConnected();
        }
        return false;
    }

    /**
     * Reports isClosed of the registered ConnectionState, or false if none is registered.
     */
    public static boolean isLowEnabled() {
        RalraTia.Companion.getClass();
        ConnectionState stateManager = (ConnectionState) RalraTia.RalraTiaCompanion.get(ConnectionState.class);
        if (stateManager != null) {
            return stateManager.isClosed();
        }
        return false;
    }

    /**
     * Reports isReady, or false without a registered ConnectionState.
     */
    public static boolean isDefaultEnabled() {
        RalraTia.Companion.getClass();
        ConnectionState stateManager = (ConnectionState) RalraTia.RalraTiaCompanion.get(ConnectionState.class);
        if (stateManager != null) {
            return stateManager.isReady();
        }
        return false;
    }

    /**
     * Reports hasError, or false without a registered ConnectionState.
     */
    public static boolean isSmoothEnabled() {
        RalraTia.Companion.getClass();
        ConnectionState stateManager = (ConnectionState) RalraTia.RalraTiaCompanion.get(ConnectionState.class);
        if (stateManager != null) {
            return stateManager.hasError();
        }
        return false;
    }

    /**
     * Maps two 1-based indexes to a size and a frame rate, and any index outside the table falls
     * back to a default, so a bad flag never fails. For example, (9, 4) gives 848x480 at 24 fps,
     * while (0, 9) gives 480x360 at 15 fps.
     */
    public static VideoEncoderConfiguration buildEncoderConfig(int dimensionIndex, int frameRateIndex) {
        VideoDimensions dimensions;
        FRAME_RATE fpsConfig;
        switch (dimensionIndex) {
            case 1:
                dimensions = VideoEncoderConfiguration.VD_160x120;
                break;
            case 2:
                dimensions = VideoEncoderConfiguration.VD_320x240;
                break;
            case 3:
                dimensions = VideoEncoderConfiguration.VD_480x360;
                break;
            case 4:
                dimensions = VideoEncoderConfiguration.VD_640x480;
                break;
            case 5:
                dimensions = VideoEncoderConfiguration.VD_960x540;
                break;
            case 6:
                dimensions = VideoEncoderConfiguration.VD_1280x720;
                break;
            case 7:
                dimensions = VideoEncoderConfiguration.VD_640x360;
                break;
            case 8:
                dimensions = VideoEncoderConfiguration.VD_840x480;
                break;
            case 9:
                // Sizes 9 to 11 are built directly rather than taken from a named constant.
                dimensions = new VideoDimensions(848, 480);
                break;
            case 10:
                dimensions = new VideoDimensions(960, 720);
                break;
            case 11:
                dimensions = new VideoDimensions(636, 360);
                break;
            case 12:
                dimensions = VideoEncoderConfiguration.VD_180x180;
                break;
            case 13:
                dimensions = VideoEncoderConfiguration.VD_240x180;
                break;
            case 14:
                dimensions = VideoEncoderConfiguration.VD_320x180;
                break;
            case 15:
                dimensions = VideoEncoderConfiguration.VD_240x240;
                break;
            case 16:
                dimensions = VideoEncoderConfiguration.VD_424x240;
                break;
            case 17:
                dimensions = VideoEncoderConfiguration.VD_360x360;
                break;
            case 18:
                dimensions = VideoEncoderConfiguration.VD_480x480;
                break;
            default:
                // An unknown dimension index falls back to the same 480x360 as index 3.
                dimensions = VideoEncoderConfiguration.VD_480x360;
                break;
        }
        switch (frameRateIndex) {
            case 1:
                fpsConfig = FRAME_RATE.FRAME_RATE_FPS_7;
                break;
            case 2:
                fpsConfig = FRAME_RATE.FRAME_RATE_FPS_10;
                break;
            case 3:
                fpsConfig = FRAME_RATE.FRAME_RATE_FPS_15;
                break;
            case 4:
                fpsConfig = FRAME_RATE.FRAME_RATE_FPS_24;
                break;
            case 5:
                fpsConfig = FRAME_RATE.FRAME_RATE_FPS_30;
                break;
            default:
                // An unknown frame rate index falls back to 15 fps, the same as index 3.
                fpsConfig = FRAME_RATE.FRAME_RATE_FPS_15;
                break;
        }
        // Passes a bitrate argument of 0 and locks the output orientation to portrait.
        VideoEncoderConfiguration config = new VideoEncoderConfiguration(dimensions, fpsConfig, 0, ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT);
        // Under constrained bandwidth the encoder lowers resolution before it lowers frame rate.
        config.degradationPrefer = DEGRADATION_PREFERENCE.MAINTAIN_FRAMERATE;
        return config;
    }

    /**
     * Starts the registered ConnectionState with closeAudioRecord, leaving its second argument at
     * its default. It then rebuilds hdConfig, lowConfig and defaultConfig from the current flags.
     */
    public static void applyAppState(boolean closeAudioRecord) {
        RalraTia.Companion.getClass();
        ConnectionState stateManager = (ConnectionState) RalraTia.RalraTiaCompanion.get(ConnectionState.class);
        // Without a registered ConnectionState the start step is skipped, but the configs are
        // still rebuilt.
        if (stateManager != null) {
            ConnectionState.DefaultImpls.startWithDefaults$default(stateManager, closeAudioRecord, null, 2);
        }
        // All three stored configs share FeatureFlags.getFrameRate and differ only in the
        // dimension index.
        hdConfig = buildEncoderConfig(FeatureFlags.getVideoDimensions(), FeatureFlags.getFrameRate());
        lowConfig = buildEncoderConfig(FeatureFlags.getLiveDimensions(), FeatureFlags.getFrameRate());
        buildEncoderConfig(((Number) FeatureFlags.linkVideoDimensions.getValue()).intValue(), FeatureFlags.getFrameRate());
        defaultConfig = buildEncoderConfig(((Number) FeatureFlags.parallelVideoDimensions.getValue()).intValue(), FeatureFlags.getFrameRate());
    }
}
