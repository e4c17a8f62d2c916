package jobs;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The ids of the tracker's jobs, in one place, as the jobs and their dependency lists name them.
 * Worked out from its callers: AttributionJob runs under GET_ATTRIBUTION and waits on INIT_JOB,
 * ATTRIBUTION_TRACKER and INSTALL_JOB; AttributionJobHandler, DeeplinkJobHandler and
 * ClickJobHandler take ATTRIBUTION_TRACKER, DEEPLINK_TRACKER and CLICK_TRACKER as their tags;
 * DelayedPayloadJob, InstallCheckJob and DelayedTrackerJob take payloadKey, checkKey and
 * trackerKey as theirs, TrackerTask (the rate-limit host) TRACKER. Each job's static block reads {@link #names} before it sets its own id and
 * logger, so this class (and the list of every id) is set up first. INIT_JOB and INSTALL_JOB are
 * the ids JobInit and InstallJob set for themselves; the others name the job that uses them.
 */
public final class VersionInfo {
    public static final String INIT_JOB = "JobInit";
    public static final String INSTALL_JOB = "JobInstall";
    public static final String GET_ATTRIBUTION = "JobGetAttribution";
    public static final String ATTRIBUTION_TRACKER = "JobAttributionTracker";
    public static final String DEEPLINK_TRACKER = "JobDeeplinkTracker";
    public static final String CLICK_TRACKER = "JobClickTracker";
    public static final String PRIVACY_JOB = "JobPrivacy";
    public static final String payloadKey = "JobDelayedPayload";
    public static final String checkKey = "JobInstallCheck";
    public static final String trackerKey = "JobDelayedTracker";
    /** TrackerTask's id: the host that holds dependent jobs back while the shared rate limiter denies. */
    public static final String TRACKER = "JobRateLimit";
    /**
     * app.events8.IncomingEventJob's id, group and dependency (nothing in the tree gives them; ids of
     * this class's own choosing): the job filters one incoming event, events run one at a time in
     * their own group, and each waits for JobInit, which sets up the tracker's state the filter reads.
     */
    public static final String jobName = "JobIncomingEvent";
    public static final String jobGroup = "GroupIncomingEvents";
    public static final String jobTag = INIT_JOB;
    /** The names app.tracker's page-view, screen-view and exception events log under (EVENT_TYPE). */
    public static final String PAGE_VIEW = "PageView";
    public static final String SCREEN_VIEW = "ScreenView";
    public static final String EXCEPTION = "Exception";
    /** The name app.deviceinfo2.TrackerEvent (the tracker's own custom event) logs under, as its
     *  siblings above log under theirs; nothing else in the tree names it. */
    public static final String version = "Event";

    /** Every job id of the tracker: the ones above and the ids the jobs set for themselves. */
    public static final List<String> names = Collections.unmodifiableList(Arrays.asList(
            INIT_JOB, INSTALL_JOB, GET_ATTRIBUTION, ATTRIBUTION_TRACKER, DEEPLINK_TRACKER, CLICK_TRACKER,
            PRIVACY_JOB, payloadKey, checkKey, trackerKey, TRACKER, jobName,
            "JobUpdateInstall", "JobPayloadQueueClicks", "JobPayloadQueueEvents",
            "JobPayloadQueueIdentityLinks", "JobPayloadQueueSessions", "JobPayloadQueueUpdates",
            "JobGoogleReferrer", "JobHuaweiReferrer", "JobMetaReferrer", "JobSamsungReferrer",
            "JobGoogleAdvertisingId", "JobGoogleAppSetId", "JobAmazonAdvertisingId",
            "JobHuaweiAdvertisingId", "JobSamsungCloudAdvertisingId", "JobMetaAttributionId"));

    private VersionInfo() {
    }
}
