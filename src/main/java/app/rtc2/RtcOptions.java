package app.rtc2;

import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class RtcOptions {
    public final String tag;
    public final int priority;
    public final ViewGroup layout;
    public final boolean enabled;
    public final int retry;
    public final int version;

    /** Options with only a tag; priority, layout, enabled and retry take their defaults. */
    public RtcOptions(String tag) {
        this(tag, 0, null, false, 0, 30);
    }

    /** Options with a tag and priority; layout, enabled and retry take their defaults. */
    public RtcOptions(String tag, int priority) {
        this(tag, priority, null, false, 0, 28);
    }

    /** Options with a tag, priority, layout and enabled flag; retry takes its default. */
    public RtcOptions(String tag, int priority, FrameLayout layout, boolean enabled) {
        this(tag, priority, layout, enabled, 0, 16);
    }

    /** Options with every argument given (CallRingFragment's play_effect: retry is the sound id). */
    public RtcOptions(String tag, int priority, FrameLayout layout, boolean enabled, int retry) {
        this(tag, priority, layout, enabled, retry, 0);
    }

    /**
     * Each set bit in signatureMask replaces an argument with its default: 2 sets priority to 0, 4
     * sets layout to null, 8 sets enabled to false, and 16 sets retry to 0. Other bits are
     * ignored.
     */
    public RtcOptions(String tag, int priority, FrameLayout layout, boolean enabled, int retry, int signatureMask) {
        FrameLayout defaultFrameLayout;
        int defaultTimeout;
        boolean defaultIsVisible;
        int defaultFlags;
        if ((signatureMask & 2) != 0) {
            defaultTimeout = 0;
        } else {
            defaultTimeout = priority;
        }

        if ((signatureMask & 4) != 0) {
            defaultFrameLayout = null;
        } else {
            defaultFrameLayout = layout;
        }

        if ((signatureMask & 8) != 0) {
            defaultIsVisible = false;
        } else {
            defaultIsVisible = enabled;
        }

        if ((signatureMask & 16) != 0) {
            defaultFlags = 0;
        } else {
            defaultFlags = retry;
        }

        // The tag is always taken as passed.
        this.tag = tag;
        this.priority = defaultTimeout;
        this.layout = defaultFrameLayout;
        this.enabled = defaultIsVisible;
        this.retry = defaultFlags;
        // Version is always 0 and no argument sets it.
        this.version = 0;
    }
}
