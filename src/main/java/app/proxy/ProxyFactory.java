/*
 * Holds the VideoRtcEngine to which ProxyInvocationHandler forwards every reflected call; the
 * constructor accepts a VideoCallController and stores it as that engine. Two nested classes carry
 * public mutable fields.
 */
package app.proxy;

import app.agora.rtc.VideoCallController;
import app.call.engine.CallStats;
import app.call.engine.Marker;
import app.call.engine.VideoRtcEngine;

import android.content.Context;
import android.view.ViewGroup;

public final class ProxyFactory {
    public final VideoRtcEngine delegate;

    public ProxyFactory(VideoCallController delegate) {
        this.delegate = delegate;
    }

    /**
     * Settings holder: all Integer, String and ViewGroup fields start null and renderRemote starts
     * false until assigned directly.
     */
    public static final class Builder {
        public Integer localUid;
        public String appId;
        public Integer remoteUid;
        public ViewGroup remoteContainer;
        public ViewGroup localContainer;
        public Integer videoDimension;
        public Integer frameRate;
        public String token;
        public String channelName;
        public Integer minBitrate;
        public Integer maxBitrate;
        public boolean renderRemote;
    }

    public static final class ProxyBuilder {
        public Object value;
        public CallStats stats;

        public ProxyBuilder(Context localValue, Marker deleteMessage) {
        }
    }
}
