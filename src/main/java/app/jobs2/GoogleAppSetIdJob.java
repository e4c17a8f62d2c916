/*
 * A background job that collects an app set identifier and its integer scope, when consent allows
 * it, and stores both in the shared system collector. createResult checks isEventKeyAllowed for
 * the Install event, then calls GoogleIdHelper.getAppSetId. It completes with the pair, or with
 * null on denial or any failure, so the call never throws. onComplete acts only on success: it
 * records lastRunTime, then writes or clears the id and scope in ConversionConfig. shouldComplete
 * compares that time with the profile's received time and the session start.
 */
package app.jobs2;

import android.util.Pair;

import app.text.AppHelper;
import app.deviceinfo2.DataCollectionManager;
import app.deviceinfo2.ConversionConfig;
import app.gms.GoogleIdHelper;
import app.install2.InitStore;
import app.install2.ProfileController;
import app.state2.EventType;
import app.task4.JobPriority;
import billing.query.ActionMessage;
import billing.query.BillingManager;
import billing.query.JobOutcome;
import billing.query.JobResult;
import jobs.AlarmNotifyRequest;
import billing.query.BaseJob;
import jobs.VersionInfo;
import logging.Defaults;
import app.live.ui3.BottomInsetListener;
import logging.LogPrinter;
import logging.TaggedLogger;
import scheduler.JobBase;
import session.tracking.SessionTracker;

import java.util.List;

public final class GoogleAppSetIdJob extends BaseJob {

    /**
     * Wall-clock millis of the last successful completion. It is 0 before the first one, which
     * keeps shouldComplete false while either comparison time is positive.
     */
    public long lastRunTime;

    public static final String JOB_TAG;

    public static final TaggedLogger TRACKER;

    static {
        List<String> defaultTags = VersionInfo.names;
        JOB_TAG = "JobGoogleAppSetId";
        LogPrinter logPrinter = Defaults.getPrinter();
        TRACKER = BottomInsetListener.createPair(logPrinter, logPrinter, AppHelper.removeMarkers("Tra(cke)r"), "JobGoogleAppSetId");
    }

    public GoogleAppSetIdJob(String key, List<String> tags, ActionMessage delay, JobPriority priority, TaggedLogger logPrinter) {
        super(key, tags, delay, priority, logPrinter);
    }

    @Override
    public final AppHelper describe(JobBase arguments) {
        AlarmNotifyRequest alarmNotifyRequest = (AlarmNotifyRequest) arguments;
        // The description is built from AppHelper.create() alone and ignores the request.
        return AppHelper.create();
    }

    @Override
    public final JobOutcome createResult(JobBase arguments, BillingManager billingManager) {

        AlarmNotifyRequest alarmNotifyRequest = (AlarmNotifyRequest) arguments;

        if (!((DataCollectionManager) alarmNotifyRequest.dataManager).isEventKeyAllowed(EventType.Install, AppHelper.removeMarkers("asi(d"))) {
            Defaults.log(TRACKER, AppHelper.removeMarkers("Col(lec)tio*n o+f A,SID- de.nie/d"));
            // Completing with null instead of failing lets onComplete clear a previously stored id
            // when the run is reported as successful.
            return JobResult.completeWith(null);
        }

        try {
            // getAppSetId may block for up to 500 ms waiting on its task, so this call must stay
            // on a background thread.
            Pair<String, Integer> data = GoogleIdHelper.getAppSetId(alarmNotifyRequest.config.context);

            Defaults.log(TRACKER, AppHelper.removeMarkers("Col(lec)tio*n o+f A,SID- su.cce/ede0d"));
            return JobResult.completeWith(data);

        } catch (Throwable ex) {
            Defaults.log(TRACKER, AppHelper.removeMarkers("Col(lec)tio*n o+f A,SID- fa.ile/d"));
            // The exception message is logged verbosely only, and control falls through to the
            // null completion below.
            TRACKER.verbose(ex.getMessage());
        }

        return JobResult.completeWith(null);
    }

    @Override
    public final void onStart(JobBase arguments) {
        AlarmNotifyRequest alarmNotifyRequest = (AlarmNotifyRequest) arguments;
    }

    @Override
    public final void onComplete(JobBase arguments, Object result, boolean success) {

        AlarmNotifyRequest alarmNotifyRequest = (AlarmNotifyRequest) arguments;

        if (!success)
            return;

        // The time is recorded before the result is checked, so a run that produced null still
        // satisfies shouldComplete.
        this.lastRunTime = System.currentTimeMillis();

        Pair<String, Integer> data = (Pair<String, Integer>) result;
        if (data != null) {
            ConversionConfig systemCollector = ((DataCollectionManager) alarmNotifyRequest.dataManager).getSystemCollector();
            String appSetId = data.first;
            Integer appSetIdScope = data.second;
            // The id and scope are updated together under the collector's monitor, so readers that
            // lock it see a matching pair.
            synchronized (systemCollector) {
                systemCollector.asid = appSetId;
                systemCollector.asidScope = appSetIdScope;
            }
        } else
            ((DataCollectionManager) alarmNotifyRequest.dataManager).getSystemCollector().setAsid(null, null);
    }

    @Override
    public final boolean shouldComplete(final JobBase arguments) {

        AlarmNotifyRequest alarmNotifyRequest = (AlarmNotifyRequest) arguments;

        final InitStore initStore = ((ProfileController) alarmNotifyRequest.profile).getInitStore();
        long refreshInterval = initStore.getReceivedTime();
        long sessionStartTime = ((SessionTracker) alarmNotifyRequest.session).getSessionStartTime();

        // True only if the last run is not older than either time. For example, lastRunTime 500
        // with received time 700 gives false even when the session started earlier.
        return
                lastRunTime >= refreshInterval &&
                        lastRunTime >= sessionStartTime;
    }
}
