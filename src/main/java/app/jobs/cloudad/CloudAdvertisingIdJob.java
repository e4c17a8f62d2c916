/*
 * Background job that collects a cloud advertising id and stores it in the system collector.
 * createResult hands off to loadAdId. loadAdId returns a null result when the reason is
 * ResumeAsyncTimeOut, when the install event key is not allowed, when the device is not a cloud
 * environment, or when a check or request throws. Otherwise it sends the request and returns an
 * asynchronous outcome. onComplete records the time and stores the id and its flag, or clears them
 * on a null result, and then records the completion key. shouldComplete treats the job as done
 * once that time is not earlier than the init store's received time or the session start.
 */
package app.jobs.cloudad;

import android.util.Pair;

import com.samsung.android.game.cloudgame.dev.sdk.CloudDevCallback;
import com.samsung.android.game.cloudgame.dev.sdk.CloudDevSdk;

import app.deviceinfo2.ConversionConfig;
import app.deviceinfo2.DataCollectionManager;
import app.deviceinfo2.TrackedKey;
import app.install2.ProfileController;
import app.live.ui3.BottomInsetListener;
import app.state2.EventType;
import app.task4.JobPriority;
import app.text.AppHelper;
import billing.query.JobOutcome;
import billing.query.BillingManager;
import billing.query.JobResult;
import billing.query.ActionMessage;
import jobs.AlarmNotifyRequest;
import billing.query.BaseJob;
import jobs.VersionInfo;
import logging.LogPrinter;
import logging.TaggedLogger;
import logging.Defaults;
import scheduler.JobBase;
import session.tracking.SessionTracker;

import java.util.Collections;
import java.util.List;

public final class CloudAdvertisingIdJob extends BaseJob {

    /**
     * Fixed job name, also used as the tag for tracker.
     */
    public static final String jobName;

    public static final TaggedLogger tracker;
    /**
     * Starts at 0 and becomes the current time on each completion where z is true; shouldComplete
     * compares it with two timestamps.
     */
    public long lastUpdateMillis;

    @Override
    public final AppHelper describe(JobBase request) {
        AlarmNotifyRequest notifyRequest = (AlarmNotifyRequest) request;
        return AppHelper.create();
    }

    @Override
    public final boolean shouldComplete(JobBase request) {
        AlarmNotifyRequest notifyRequest = (AlarmNotifyRequest) request;
        long minIntervalMillis = ((ProfileController) notifyRequest.profile).getInitStore().getReceivedTime();
        long sessionStartTime = ((SessionTracker) notifyRequest.session).getSessionStartTime();
        long j = this.lastUpdateMillis;
        // Both bounds must hold. Example: last update 1000, received 900 and session start 1200
        // gives false, so the job is not yet complete.
        return j >= minIntervalMillis && j >= sessionStartTime;
    }

    @Override
    public final JobOutcome createResult(JobBase request, BillingManager reason) {
        return loadAdId((AlarmNotifyRequest) request, reason);
    }

    @Override
    public final void onComplete(JobBase request, Object result, boolean z) {
        AlarmNotifyRequest notifyRequest = (AlarmNotifyRequest) request;
        Pair pair = (Pair) result;
        // When z is false nothing is stored and lastUpdateMillis keeps its old value.
        if (z) {
            this.lastUpdateMillis = System.currentTimeMillis();
            if (pair != null) {
                ConversionConfig systemCollector = ((DataCollectionManager) notifyRequest.dataManager).getSystemCollector();
                String component1 = (String) pair.first;
                Boolean component2 = (Boolean) pair.second;
                // The id and its flag are written together under the collector's lock, so other
                // code that locks the collector never sees one updated without the other.
                synchronized (systemCollector) {
                    systemCollector.cgid = component1;
                    systemCollector.cgidLimit = component2;
                }
            } else {
                ((DataCollectionManager) notifyRequest.dataManager).getSystemCollector().setCgid(null, null);
            }
            ((DataCollectionManager) notifyRequest.dataManager).recordKey(TrackedKey.SamsungCloudAdvertisingIdCompleted);
        }
    }

    @Override
    public final void onStart(JobBase request) {
        AlarmNotifyRequest notifyRequest = (AlarmNotifyRequest) request;
    }

    public final JobOutcome<Pair<String, Boolean>> loadAdId(AlarmNotifyRequest alarmNotifyRequest, BillingManager jobReason) {
        // A later call with ResumeAsyncTimeOut reports failure and completes with null, which
        // onComplete turns into cleared id fields.
        if (jobReason == BillingManager.ResumeAsyncTimeOut) {
            Defaults.log(tracker, AppHelper.removeMarkers("Col(lec)tio*n o+f C,GID- fa.ile/d"));
            return JobResult.completeWith(null);
        } else if (!((DataCollectionManager) alarmNotifyRequest.dataManager).isEventKeyAllowed(EventType.Install, AppHelper.removeMarkers("cgi(d"))) {
            Defaults.log(tracker, AppHelper.removeMarkers("Col(lec)tio*n o+f C,GID- de.nie/d"));
            return JobResult.completeWith(null);
        } else {
            try {
                // The environment check is wrapped on its own so that any throwable from it
                // becomes a failed, null result rather than an error.
                if (!CloudDevSdk.INSTANCE.isCloudEnvironment(alarmNotifyRequest.config.getContext())) {
                    Defaults.log(tracker, AppHelper.removeMarkers("Col(lec)tio*n o+f C,GID- sk.ipp/ed"));
                    return JobResult.completeWith(null);
                }
            } catch (Throwable unused) {
                Defaults.log(tracker, AppHelper.removeMarkers("Col(lec)tio*n o+f C,GID- fa.ile/d"));
                return JobResult.completeWith(null);
            }
            try {
                requestAdvertisingId(alarmNotifyRequest);
            } catch (Throwable unused) {
                Defaults.log(tracker, AppHelper.removeMarkers("Col(lec)tio*n o+f C,GID- fa.ile/d"));
                return JobResult.completeWith(null);
            }
            // Completion is deferred: the result is an asynchronous outcome with 10000 ms instead
            // of a value.
            return JobResult.async(10000L);
        }
    }

    public static void requestAdvertisingId(AlarmNotifyRequest alarmNotifyRequest) {
        CloudDevSdk.INSTANCE.request(alarmNotifyRequest.config.getContext(), Collections.singletonList(AppHelper.removeMarkers("gai(d")),
                new CloudDevCallback() {});
    }

    static {
        List list;
        list = VersionInfo.names;
        jobName = "JobSamsungCloudAdvertisingId";
        LogPrinter createPrinter = Defaults.getPrinter();
        // The same default printer is passed twice, and the logger is tagged with jobName.
        tracker = BottomInsetListener.createPair(createPrinter, createPrinter, AppHelper.removeMarkers("Tra(cke)r"), jobName);
    }

    public CloudAdvertisingIdJob(String str, List<String> list, ActionMessage jobSpec, JobPriority jobPriority, TaggedLogger taggedLogger) {
        super(str, list, jobSpec, jobPriority, taggedLogger);
    }
}
