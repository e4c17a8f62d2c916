package app.referrer2;

/**
 * Outcome of one install-referrer gathering (Google Play and Huawei). ReferrerStateListener maps
 * the referrer client's setup response codes onto these; the referrer jobs retry or finish with
 * them. key is what InstallReferrerData and HuaweiReferrerInfo store under "status" and match
 * again on load; an unknown or missing key reads back as NotGathered.
 */
public enum ReferrerStatus {
    Ok("ok"),
    NotGathered("not_gathered"),
    TimedOut("timed_out"),
    NoData("no_data"),
    ServiceUnavailable("service_unavailable"),
    FeatureNotSupported("feature_not_supported"),
    DeveloperError("developer_error"),
    PermissionError("permission_error"),
    ServiceDisconnected("service_disconnected"),
    MissingDependency("missing_dependency"),
    OtherError("other_error");

    public final String key;

    ReferrerStatus(String key) {
        this.key = key;
    }
}
