/*
 * Runs as a job for the install event. It fetches an attribution identifier through
 * FacebookAttributionFetcher and stores it on the shared ConversionConfig. createResult first
 * checks that collecting the key is permitted. A denial or any fetch failure completes with a null
 * value rather than failing. onComplete records when a value was stored, and shouldComplete
 * compares that time with the install record and session start times.
 */
package app.attribution;

import app.deviceinfo2.ConversionConfig;
import app.deviceinfo2.DataCollectionManager;
import app.facebook.FacebookAttributionFetcher;
import app.install2.ProfileController;
import billing.query.BaseJob;
import jobs.AlarmNotifyRequest;
import jobs.VersionInfo;
import logging.Defaults;
import app.live.ui3.BottomInsetListener;
import app.state2.EventType;
import app.task4.JobPriority;
import app.text.AppHelper;
import billing.query.ActionMessage;
import billing.query.BillingManager;
import billing.query.JobOutcome;
import billing.query.JobResult;
import logging.LogPrinter;
import logging.TaggedLogger;
import scheduler.JobBase;
import session.tracking.SessionTracker;

import java.util.List;

public final class InstallAttributionJob extends BaseJob {

    public static final String JOB_ID;
    public static final TaggedLogger TRACKER;

    static {
        List<String> defaultKeys = VersionInfo.names;
        JOB_ID = "JobMetaAttributionId";
        LogPrinter printer = Defaults.getPrinter();
        TRACKER = BottomInsetListener.createPair(printer, printer, AppHelper.removeMarkers("Tra(cke)r"), "JobMetaAttributionId");
    }

    @Override
    public JobOutcome createResult(JobBase jobBase, BillingManager billingManager) {
        AlarmNotifyRequest request = (AlarmNotifyRequest) jobBase;
        JobResult result;

        // Permission is checked for this one event type and key. When it is denied, nothing is
        // fetched and the job still completes, with null.
        boolean advertisingIdAllowed = ((DataCollectionManager) request.dataManager).isEventKeyAllowed(EventType.Install, AppHelper.removeMarkers("fb_(att)rib*uti+on_,id"));
        if (!advertisingIdAllowed) {
            Defaults.log(TRACKER, AppHelper.removeMarkers("Col(lec)tio*n o+f F,B A-TTR.IBU/TIO0N I1D d2eni3ed"));
            return JobResult.completeWith(null);
        }

        try {
            String attributionId = FacebookAttributionFetcher.fetchAttributionId(request.config.context);
            Defaults.log(TRACKER, AppHelper.removeMarkers("Col(lec)tio*n o+f F,B A-TTR.IBU/TIO0N I1D s2ucc3eed4ed"));
            return JobResult.completeWith(attributionId);
        } catch (Throwable service) {
            Defaults.log(TRACKER, AppHelper.removeMarkers("Col(lec)tio*n o+f F,B A-TTR.IBU/TIO0N I1D f2ail3ed"));
            TRACKER.verbose(service.getMessage());
            result = JobResult.completeWith(null);
        }

        return result;
    }

    @Override
    public void onComplete(JobBase jobBase, Object job, boolean immutable) {
        AlarmNotifyRequest request = (AlarmNotifyRequest) jobBase;

        String attribution = (String) job;
        // Only an immutable completion changes state. Otherwise the value is dropped and
        // lastAttributionTime keeps its old value.
        if (!immutable) return;

        lastAttributionTime = System.currentTimeMillis();

        ConversionConfig collector = ((DataCollectionManager) request.dataManager).getSystemCollector();
        // The field is written under the collector's own monitor, so readers that also lock on it
        // see a complete update.
        synchronized (collector) {
            collector.fbAttribution = attribution;
        }
    }

    @Override
    public void onStart(JobBase jobBase) {
        AlarmNotifyRequest request = (AlarmNotifyRequest) jobBase;
    }

    @Override
    public AppHelper describe(JobBase jobBase) {
        AlarmNotifyRequest request = (AlarmNotifyRequest) jobBase;
        return AppHelper.create();
    }

    @Override
    public boolean shouldComplete(JobBase jobBase) {
        AlarmNotifyRequest request = (AlarmNotifyRequest) jobBase;

        long installTime = ((ProfileController) request.profile).getInitStore().getReceivedTime();
        long sessionStartTime = ((SessionTracker) request.session).getSessionStartTime();

        // True only when the last stored attribution is no older than both the install record and
        // the current session. For example, with install 1000, session start 5000 and last store
        // 4000, it returns false. Before any completion the value is 0, so this is false unless
        // both times are 0 or below.
        return (lastAttributionTime >= installTime) && (lastAttributionTime >= sessionStartTime);
    }

    /**
     * Wall-clock milliseconds of the last immutable completion. It stays 0 until then and is kept
     * only in memory.
     */
    public long lastAttributionTime;

    public InstallAttributionJob(String tag, List serializedKey, ActionMessage request, JobPriority priority, TaggedLogger logger) {
        super(tag, serializedKey, request, priority, logger);
    }
}
