/*
 * Builds, sends and records the install payload. onStart resets the failure counter and records
 * that the install started. createResult reuses the payload saved in install state, or creates a
 * new Install event, applies consent, and saves it back before deciding. The decision is to finish
 * without sending, wait for the rate limiter, retry after a delay, or finish with the dispatch
 * result. onComplete then updates install state: the local flag, the install time, the session
 * count and the last-install record. It also clears the saved payload. shouldComplete reads the
 * same state to decide whether the job is already done.
 */
package app.install;

import android.content.Context;
import android.util.Pair;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.deviceinfo2.DataCollectionManager;
import app.deviceinfo2.TrackedKey;
import app.fileutil.FileUtils;
import app.install2.DeviceSession;
import app.install2.InstallState;
import app.install2.ProfileController;
import app.install2.ProfileListener;
import app.live.ui3.BottomInsetListener;
import app.privacy.PrivacyManager;
import app.state2.EventType;
import app.state2.TrackedEvent;
import app.state2.TrackedItem;
import app.task4.JobPriority;
import app.text.AppHelper;
import attribution.AttributionOutcome;
import attribution.AttributionResult;
import billing.query.ActionMessage;
import billing.query.BaseJob;
import billing.query.BillingManager;
import billing.query.JobOutcome;
import billing.query.JobResult;
import jobs.AlarmNotifyRequest;
import jobs.VersionInfo;
import logging.Defaults;
import logging.LogPrinter;
import logging.TaggedLogger;
import scheduler.JobBase;
import session.tracking.SessionTracker;
import app.tracker.TrackerConfig;

public final class InstallJob extends BaseJob
{
    public static final String jobName;

    static
    {
        final List<String> jobNames = VersionInfo.names;
        jobName = "JobInstall";
        final LogPrinter printer = Defaults.getPrinter();
        logger = BottomInsetListener.createPair(printer, printer, AppHelper.removeMarkers("Tra(cke)r"), "JobInstall");
    }

    public static final TaggedLogger logger;
    /**
     * Set to 1 by onStart and incremented after each dispatch that returns no data. It is passed
     * to dispatch on the next attempt, so retries see how many attempts have failed.
     */
    public int failureCount;

    // First start time or config start time while within 30 days of it, otherwise the current time.
    public static long latestTimestamp(final AlarmNotifyRequest jobContext)
    {
        final long currentTimeMillis = System.currentTimeMillis();
        final DeviceSession identityStore = ((ProfileController)jobContext.profile).getIdentityStore();
        final long firstStartTime;
        synchronized (identityStore)
        {
            firstStartTime = identityStore.firstStartTime;
        }
        long n;
        // Example: first start on day 0 and now day 10 returns the first start. With now day 40
        // and a config start on day 35, it returns the config start. With now day 70 and the same
        // config start, it returns the current time.
        if (currentTimeMillis < firstStartTime + TimeUnit.DAYS.toMillis(30L))
        {
            n = firstStartTime;
        }
        else
        {
            final long startTime = jobContext.config.startTime;
            if (currentTimeMillis < startTime + TimeUnit.DAYS.toMillis(30L))
            {
                n = startTime;
            }
            else
            {
                n = currentTimeMillis;
            }
        }
        return n;
    }

    @Override
    public final JobOutcome createResult(final JobBase job, final BillingManager jobWaitState)
    {
        final AlarmNotifyRequest jobContext = (AlarmNotifyRequest)job;
        final InstallState sessionState = ((ProfileController)jobContext.profile).getSessionState();
        TrackedItem payload;
        synchronized (sessionState)
        {
            // A payload saved by an earlier attempt is reused, so retries send the same event
            // instead of building a new one.
            payload = sessionState.payload;
        }
        if (payload == null)
        {
            payload = TrackedEvent.create(EventType.Install, jobContext.config.startTime, ((ProfileController)jobContext.profile).getIdentityStore().getStartCount(), latestTimestamp(jobContext), ((SessionTracker)jobContext.session).getElapsedMillis(), ((SessionTracker)jobContext.session).isActive(), ((SessionTracker)jobContext.session).getSessionCount());
        }
        // Consent is applied on every attempt, even to a reused payload, and the result is saved
        // before any branch. A retry or a later completion can therefore find it in install state.
        payload.applyConsent(jobContext.config.context, jobContext.dataManager);
        ((ProfileController)jobContext.profile).getSessionState().setPayload(payload);
        JobResult jobResult;
        // When the init response's general.active flag is true, the job completes with a null
        // first element. onComplete treats that as a local install without any network send.
        if (((ProfileController)jobContext.profile).getInitStore().getResponse().general.active)
        {
            InstallJob.logger.verbose(AppHelper.removeMarkers("SDK( di)sab*led+, a,bor-tin.g"));
            // A null first element in the pair is the signal onComplete uses to choose the
            // local-completion path.
            jobResult = JobResult.completeWith(new Pair<>(null, payload));
        }
        else
        {
            final Context context = jobContext.config.context;
            if (!payload.isEligible(jobContext.dataManager))
            {
                InstallJob.logger.verbose(AppHelper.removeMarkers("Pay(loa)d d*isa+ble,d, -abo.rti/ng"));
                jobResult = JobResult.completeWith(new Pair<>(null, payload));
            }
            else if (!jobContext.rateLimiter.tryAcquire().allowed)
            {
                InstallJob.logger.verbose(AppHelper.removeMarkers("Rat(e l)imi*ted+, w,ait-ing. fo/r l0imi1t t2o b3e l4ift5ed"));
                // A denied rate limiter produces no result and a -1 delay. The job waits on
                // dependencies instead of failing or counting a failure.
                jobResult = new JobResult(BillingManager.GoWaitForDependencies, null, -1L);
            }
            else
            {
                final TaggedLogger logger = InstallJob.logger;
                final StringBuilder sb = new StringBuilder();
                sb.append(AppHelper.removeMarkers("Sen(din)g i*nst+all, at- "));
                sb.append(FileUtils.INSTANCE.elapsedSeconds(jobContext.config.startTime));
                sb.append(AppHelper.removeMarkers(" se(con)ds"));
                Defaults.log(logger, sb.toString());
                // failureCount and the configured retry intervals are handed to dispatch. On
                // failure, dispatch supplies the delay to use.
                final AttributionOutcome dispatch = payload.dispatch(jobContext.config.context, this.failureCount, ((ProfileController)jobContext.profile).getInitStore().getResponse().intervals.getIntervalsMillis());
                // If the job was stopped while dispatch ran, it completes with no result.
                // onComplete then skips both state-update paths, because the pair is null.
                if (!this.isRunning())
                {
                    jobResult = JobResult.complete();
                }
                else if (!dispatch.hasData)
                {
                    final StringBuilder sb2 = new StringBuilder();
                    sb2.append(AppHelper.removeMarkers("Tra(nsm)it *fai+led,, r-etr.yin/g a0fte1r "));
                    // The delay is divided by 1000.0 only for the log, so 2,500 ms prints as 2.5.
                    sb2.append(dispatch.delayMillis / 1000.0);
                    sb2.append(AppHelper.removeMarkers(" se(con)ds"));
                    logger.verbose(sb2.toString());
                    ++this.failureCount;
                    // The retry delay comes from dispatch. The payload stays saved in install
                    // state for the next attempt.
                    jobResult = JobResult.delayed(dispatch.delayMillis);
                }
                else
                {
                    jobResult = JobResult.completeWith(new Pair<>(dispatch, payload));
                }
            }
        }
        return jobResult;
    }

    @Override
    public final void onComplete(final JobBase job, final Object o, final boolean b)
    {
        final AlarmNotifyRequest jobContext = (AlarmNotifyRequest)job;
        final Pair pair = (Pair)o;
        // State is updated only on success with a result pair. A plain complete() without a pair
        // leaves install state untouched.
        if (b && pair != null)
        {
            if (pair.first == null)
            {
                ((ProfileController)jobContext.profile).getSessionState().setSessionLocal(true);
                ((ProfileController)jobContext.profile).getSessionState().setInstallTimeMillis(System.currentTimeMillis());
                final InstallState sessionState = ((ProfileController)jobContext.profile).getSessionState();
                // The count is read under the install state's lock and then written back plus one
                // through the setter, so a count of 0 becomes 1.
                final InstallState lockedState = ((ProfileController)jobContext.profile).getSessionState();
                final long sessionCount;
                synchronized (lockedState)
                {
                    sessionCount = lockedState.sessionCount;
                }
                sessionState.setSessionCount(sessionCount + 1L);
                ((ProfileController)jobContext.profile).getSessionState().setLastInstall(SessionRecord.fromSession((TrackedItem)pair.second, ((ProfileController)jobContext.profile).getSessionState().getSessionCount(), ((ProfileController)jobContext.profile).getInitStore().getResponse().general.active));
                ((ProfileController)jobContext.profile).getSessionState().setPayload(null);
                final TaggedLogger logger = InstallJob.logger;
                final StringBuilder sb = new StringBuilder();
                sb.append(AppHelper.removeMarkers("Com(ple)ted* in+sta,ll -at "));
                sb.append(FileUtils.INSTANCE.elapsedSeconds(jobContext.config.startTime));
                sb.append(AppHelper.removeMarkers(" se(con)ds *wit+h a, ne-two.rk /dur0ati1on 2of 30.04 se5con6ds"));
                Defaults.log(logger, sb.toString());
                InstallJob.logger.verbose(AppHelper.removeMarkers("Com(ple)ted* in+sta,ll -loc.all/y"));
            }
            else
            {
                // The sent path: the first element holds the dispatch result.
                final TrackerConfig config = jobContext.config;
                final boolean b2 = config.endpoint != null;
                final ProfileListener profile = jobContext.profile;
                // The clicks queue is cleared only when all four hold: an endpoint is set, debug
                // mode is on, the init response's deep-link flag is set, and the queue is
                // non-empty.
                if (b2 && config.debugMode && ((ProfileController)profile).getInitStore().getResponse().installDeepLink.flag && ((ProfileController)profile).getClicksQueue().getCount() > 0)
                {
                    InstallJob.logger.verbose(AppHelper.removeMarkers("Rem(ovi)ng *man+ufa,ctu-red. cl/ick0s f1rom2 an3 in4sta5nt 6app"));
                    ((ProfileController)profile).getClicksQueue().clear();
                }
                ((ProfileController)profile).getSessionState().setSessionLocal(false);
                ((ProfileController)profile).getSessionState().setInstallTimeMillis(System.currentTimeMillis());
                ((ProfileController)profile).getSessionState().setSessionCount(1L + ((ProfileController)profile).getSessionState().getSessionCount());
                ((ProfileController)profile).getSessionState().setLastInstall(SessionRecord.fromSession((TrackedItem)pair.second, ((ProfileController)profile).getSessionState().getSessionCount(), ((ProfileController)profile).getInitStore().getResponse().general.active));
                ((ProfileController)profile).getSessionState().setPayload(null);
                final TaggedLogger logger2 = InstallJob.logger;
                final StringBuilder sb2 = new StringBuilder();
                sb2.append(AppHelper.removeMarkers("Com(ple)ted* in+sta,ll -at "));
                sb2.append(FileUtils.INSTANCE.elapsedSeconds(config.startTime));
                sb2.append(AppHelper.removeMarkers(" se(con)ds *wit+h a, ne-two.rk /dur0ati1on 2of "));
                // The duration is taken from the first element and divided by 1000.0 for the log.
                sb2.append(((AttributionResult)pair.first).getDuration() / 1000.0);
                sb2.append(AppHelper.removeMarkers(" se(con)ds"));
                Defaults.log(logger2, sb2.toString());
            }
        }
    }

    @Override
    public final void onStart(final JobBase job)
    {
        final AlarmNotifyRequest jobContext = (AlarmNotifyRequest)job;
        // The counter restarts at 1 rather than 0 each time the job starts.
        this.failureCount = 1;
        ((DataCollectionManager)jobContext.dataManager).recordKey(TrackedKey.InstallStarted);
    }

    @Override
    public final AppHelper describe(final JobBase job)
    {
        final AlarmNotifyRequest jobContext = (AlarmNotifyRequest)job;
        return AppHelper.create();
    }

    @Override
    public final boolean shouldComplete(final JobBase job)
    {
        final AlarmNotifyRequest jobContext = (AlarmNotifyRequest)job;
        // Truth table for the result: install time set and not local gives true. Install time set
        // and local gives true when either the general.active flag or the privacy manager's
        // Install event is active. Every other case gives false, including no install time.
        final boolean hasInstallTime = ((ProfileController)jobContext.profile).getSessionState().hasInstallTime();
        final ProfileController profileController = (ProfileController)jobContext.profile;
        final InstallState sessionState = profileController.getSessionState();
        final boolean sessionLocal;
        synchronized (sessionState)
        {
            sessionLocal = sessionState.sessionLocal;
        }
        boolean b = true;
        if (!hasInstallTime || sessionLocal)
        {
            if (hasInstallTime && sessionLocal)
            {
                final boolean enabled = profileController.getInitStore().getResponse().general.active;
                final boolean eligible = ((PrivacyManager)jobContext.privacy).getActiveEvents().contains(EventType.Install);
                if (enabled || eligible)
                {
                    return b;
                }
            }
            b = false;
        }
        return b;
    }

    public InstallJob(final String s, final List list, final ActionMessage jobOptions, final JobPriority jobPriority, final TaggedLogger taggedLogger)
    {
        super(s, list, jobOptions, jobPriority, taggedLogger);
    }
}
