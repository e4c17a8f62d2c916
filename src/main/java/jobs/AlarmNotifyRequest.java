package jobs;

import app.deviceinfo2.DataCollectionManager;
import app.install2.ProfileController;
import app.privacy.PrivacyManager;
import app.tracker.TrackerConfig;
import ratelimit.RateLimiter;
import scheduler.JobBase;
import session.tracking.SessionTracker;

/**
 * The parameters every tracker job runs with: the parts Tracker2 builds from one config and hands
 * its JobScheduler. Worked out from its callers: Tracker2 builds it from its profile controller,
 * config, data collection manager, session tracker, privacy manager and rate limiter, in that
 * order; the jobs cast the JobBase they are given to it and read profile, config, session and
 * dataManager (AttributionJob, AttributionJobHandler, DeeplinkJobHandler, ClickQueueJob,
 * ClickJobHandler) and TrackerTask reads rateLimiter. The start time is the config's, which the
 * scheduler's job hosts measure elapsed time from.
 */
public final class AlarmNotifyRequest extends JobBase {
    public final ProfileController profile;
    public final TrackerConfig config;
    public final DataCollectionManager dataManager;
    public final SessionTracker session;
    public final PrivacyManager privacy;
    public final RateLimiter rateLimiter;

    public AlarmNotifyRequest(ProfileController profile, TrackerConfig config, DataCollectionManager dataManager,
                              SessionTracker session, PrivacyManager privacy, RateLimiter rateLimiter) {
        super(config.startTime);
        this.profile = profile;
        this.config = config;
        this.dataManager = dataManager;
        this.session = session;
        this.privacy = privacy;
        this.rateLimiter = rateLimiter;
    }
}
