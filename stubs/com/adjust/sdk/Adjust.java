// Stand-in for the Adjust Android SDK 4.x (com.adjust.sdk.Adjust), which no registry serves.
// Attribution is a service: nothing is sent anywhere. Events are kept in memory for a test to read;
// there is no attribution until a test sets one.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public class Adjust {
    private static final List<AdjustEvent> trackedEvents = new ArrayList<>();
    private static boolean enabled = true;
    private static AdjustConfig config;
    private static AdjustAttribution attribution;

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static synchronized void trackEvent(AdjustEvent event) {
        if (enabled && event != null) {
            trackedEvents.add(event);
        }
    }

    public static synchronized void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static synchronized boolean isEnabled() {
        return enabled;
    }

    public static String getSdkVersion() {
        return "android4-stand-in";
    }

    public static synchronized AdjustAttribution getAttribution() {
        return attribution;
    }

    /** Test hook: the events tracked so far. */
    public static synchronized List<AdjustEvent> getTrackedEvents() {
        return new ArrayList<>(trackedEvents);
    }

    /** Test hook: sets the attribution and tells the listener of the config given to onCreate. */
    public static void setAttributionForTest(AdjustAttribution newAttribution) {
        OnAttributionChangedListener listener;
        synchronized (Adjust.class) {
            attribution = newAttribution;
            listener = config != null ? config.onAttributionChangedListener : null;
        }
        if (listener != null) {
            listener.onAttributionChanged(newAttribution);
        }
    }
}
