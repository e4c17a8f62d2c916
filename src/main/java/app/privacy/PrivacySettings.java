package app.privacy;

/**
 * Privacy settings that decide whether tracking may run.
 */
public interface PrivacySettings {

    /**
     * Told whether tracking is allowed; GameSupport starts TrackingManager once on true.
     */
    interface Listener {
        void setTrackingEnabled(boolean z);
    }
}
