package app.proxy;

import app.agora.rtc.VideoCallController;
import app.call.engine.CallStats;
import app.call.engine.Marker;
import app.call.engine.VideoRtcEngine;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Holds the engine that ProxyInvocationHandler forwards calls to.
 */
public final class ProxyFactory {
    public final VideoRtcEngine delegate;

    public ProxyFactory(VideoCallController delegate) {
        // The controller is stored as a VideoRtcEngine, so it must be one.
        this.delegate = delegate;
    }

    public static final class ProxyLayoutParams {
        public Integer iconRes;
        public String subtitle;
        public Integer backgroundRes;
        public ViewGroup leftContainer;
        public ViewGroup rightContainer;
        public Integer height;
        public Integer gravity;
        public String title;
        public String text;
        public Integer textColor;
        public Integer textSize;
        public boolean visible;
    }

    public static final class ProxyBuilder {
        public Object value;
        public CallStats stats;

        /**
         * Both arguments are ignored, and value and stats start as null.
         */
        public ProxyBuilder(Context localValue, Marker deleteMessage) {
        }
    }
}
