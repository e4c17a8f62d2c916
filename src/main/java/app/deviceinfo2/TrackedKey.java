package app.deviceinfo2;

/**
 * Milestones of the attribution session (init, install, referrers, deeplink, consent) that
 * DataCollectionManager records once each; {@link #key} is the text written to the session log.
 */
public enum TrackedKey {
    InitStarted,
    InitCompleted,
    InstallStarted,
    InstallReady,
    GoogleReferrerCompleted,
    HuaweiReferrerCompleted,
    SamsungReferrerCompleted,
    MetaReferrerCompleted,
    SamsungCloudAdvertisingIdCompleted,
    InstantAppDeeplinkReady,
    ConsentUnrestricted,
    PrivacySleepDisabled;

    public final String key = name();
}
