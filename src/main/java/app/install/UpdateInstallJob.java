/*
 * Watches a snapshot of an Update event's user data for changes. createResult takes the watchlist
 * saved in install state and removes one key from it if present. It then builds a fresh Update
 * event with consent applied, copies its user data and drops three keys from the copy. The first
 * run stores the copy as the baseline. Later runs compare the copy to the baseline, log the
 * changed keys, store the new snapshot and, if the install.useDisplayName setting is on, call the
 * consent store with the event. onComplete stamps lastUpdateTime on success, and shouldComplete
 * compares that stamp with three other timestamps.
 */
package app.install;

import java.util.ArrayList;
import java.util.List;

import app.install2.InstallState;
import app.install2.ProfileController;
import app.live.ui3.BottomInsetListener;
import app.state2.EventType;
import app.state2.TrackedEvent;
import app.task4.JobPriority;
import app.text.AppHelper;
import billing.query.ActionMessage;
import billing.query.BaseJob;
import billing.query.BillingManager;
import billing.query.JobOutcome;
import billing.query.JobResult;
import jobs.AlarmNotifyRequest;
import jobs.VersionInfo;
import meltarex.JsonObjectApi;
import meltarex.JsonObjectWrapper;
import logging.Defaults;
import logging.LogPrinter;
import logging.TaggedLogger;
import scheduler.JobBase;
import session.tracking.SessionTracker;

public final class UpdateInstallJob extends BaseJob
{
    public static final String jobName;

    static
    {
        final List<String> jobNames = VersionInfo.names;
        jobName = "JobUpdateInstall";
        final LogPrinter printer = Defaults.getPrinter();
        logger = BottomInsetListener.createPair(printer, printer, AppHelper.removeMarkers("Tra(cke)r"), "JobUpdateInstall");
    }

    public static final TaggedLogger logger;
    /**
     * Set to the current time by a successful onComplete. shouldComplete compares it with three
     * timestamps.
     */
    public long lastUpdateTime;

    @Override
    public final JobOutcome createResult(final JobBase job, final BillingManager jobWaitState)
    {
        final AlarmNotifyRequest jobContext = (AlarmNotifyRequest)job;
        final InstallState sessionState = ((ProfileController)jobContext.profile).getSessionState();
        final JsonObjectApi watchlist;
        synchronized (sessionState)
        {
            // The watchlist object is read under the install state's monitor. Later removals
            // change this same object before it is stored back.
            watchlist = sessionState.watchlist;
        }
        // The key is removed from the stored watchlist itself, and the result is saved through the
        // setter, so it never takes part in the comparison below.
        if (watchlist.has(AppHelper.removeMarkers("and(roi)d_i*d")))
        {
            watchlist.remove(AppHelper.removeMarkers("and(roi)d_i*d"));
            ((ProfileController)jobContext.profile).getSessionState().setWatchlist(watchlist);
        }
        final TrackedEvent create = TrackedEvent.create(EventType.Update, jobContext.config.startTime, ((ProfileController)jobContext.profile).getIdentityStore().getStartCount(), System.currentTimeMillis(), ((SessionTracker)jobContext.session).getElapsedMillis(), ((SessionTracker)jobContext.session).isActive(), ((SessionTracker)jobContext.session).getSessionCount());
        create.applyConsent(jobContext.config.context, jobContext.dataManager);
        // The comparison uses a copy, so removing keys here does not change the event's own user
        // data.
        final JsonObjectWrapper objectWrapper = create.userData.copy();
        objectWrapper.remove(AppHelper.removeMarkers("use(rti)me"));
        objectWrapper.remove(AppHelper.removeMarkers("upt(ime"));
        objectWrapper.remove(AppHelper.removeMarkers("sta(rtt)ime"));
        JobResult jobResult;
        // The first run only records the baseline and never reaches the consent store call,
        // whatever the values are.
        if (!((ProfileController)jobContext.profile).getSessionState().isUpdateWatchInitialized())
        {
            ((ProfileController)jobContext.profile).getSessionState().setWatchlist(objectWrapper);
            ((ProfileController)jobContext.profile).getSessionState().setUpdateWatchInitialized(true);
            UpdateInstallJob.logger.verbose(AppHelper.removeMarkers("Ini(tia)liz*ed +wit,h s-tar.tin/g v0alu1es"));
            jobResult = JobResult.complete();
        }
        else if (watchlist.equals(objectWrapper))
        {
            UpdateInstallJob.logger.verbose(AppHelper.removeMarkers("No (wat)che*d v+alu,es -upd.ate/d"));
            jobResult = JobResult.complete();
        }
        else
        {
            // Logs each key returned by copyFrom(objectWrapper), which is called on the old
            // watchlist.
            for (final String s : (ArrayList<String>)watchlist.copyFrom(objectWrapper).keys())
            {
                final TaggedLogger logger = UpdateInstallJob.logger;
                final StringBuilder sb = new StringBuilder();
                sb.append(AppHelper.removeMarkers("Wat(che)d v*alu+e "));
                sb.append(s);
                sb.append(AppHelper.removeMarkers(" up(dat)ed"));
                logger.verbose(sb.toString());
            }
            ((ProfileController)jobContext.profile).getSessionState().setWatchlist(objectWrapper);
            // With useDisplayName false, the change is logged and stored but the event is not
            // handed to the consent store.
            if (!((ProfileController)jobContext.profile).getInitStore().getResponse().install.useDisplayName)
            {
                UpdateInstallJob.logger.verbose(AppHelper.removeMarkers("Upd(ate)s d*isa+ble,d, -ign.ori/ng"));
                jobResult = JobResult.complete();
            }
            else
            {
                ((ProfileController)jobContext.profile).consentStore().contains(create);
                // Both branches complete, so a change never makes this job retry.
                jobResult = JobResult.complete();
            }
        }
        return jobResult;
    }

    @Override
    public final void onComplete(final JobBase job, final Object o, final boolean b)
    {
        final AlarmNotifyRequest jobContext = (AlarmNotifyRequest)job;
        // Only a successful completion stamps the time. A failed run leaves the old stamp, so
        // shouldComplete keeps returning false.
        if (b)
        {
            this.lastUpdateTime = System.currentTimeMillis();
        }
    }

    @Override
    public final void onStart(final JobBase job)
    {
        final AlarmNotifyRequest jobContext = (AlarmNotifyRequest)job;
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
        final long threshold = ((ProfileController)jobContext.profile).getInitStore().getReceivedTime();
        final long sessionStartTime = ((SessionTracker)jobContext.session).getSessionStartTime();
        final InstallState sessionState = ((ProfileController)jobContext.profile).getSessionState();
        final long adTrackingUpdatedTimeMillis;
        synchronized (sessionState)
        {
            adTrackingUpdatedTimeMillis = sessionState.adTrackingUpdatedTimeMillis;
        }
        final long lastUpdateTime = this.lastUpdateTime;
        // The job counts as done only while its last successful run is no older than all three
        // times: the init response receipt, the session start and the ad tracking update. Example:
        // last run 5,000, receipt 4,000, session start 6,000 gives false, so a new session makes
        // it run again.
        return lastUpdateTime >= threshold && lastUpdateTime >= sessionStartTime && lastUpdateTime >= adTrackingUpdatedTimeMillis;
    }

    public UpdateInstallJob(final String s, final List list, final ActionMessage jobOptions, final JobPriority jobPriority, final TaggedLogger taggedLogger)
    {
        super(s, list, jobOptions, jobPriority, taggedLogger);
    }
}
