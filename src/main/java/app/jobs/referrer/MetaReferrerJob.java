/*
 * Background job that fetches install referrer data and stores it in session state and the system
 * collector. shouldComplete decides whether a fetch is still needed from a config flag, the
 * event-key check and whether a stored referrer has a gather time. createResult always completes
 * with a record: the fetched one or, on any throwable, a placeholder. onComplete saves a non-null
 * result in both places and records the completion key.
 */
package app.jobs.referrer;

import app.config13.ConnectionConfig;
import app.deviceinfo2.DataCollectionManager;
import app.deviceinfo2.TrackedKey;
import app.facebook.FacebookAttributionFetcher;
import app.format.LogUtils;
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
import meltarex.JsonObjectWrapper;
import logging.LogPrinter;
import logging.TaggedLogger;
import logging.Defaults;
import scheduler.JobBase;

import java.util.List;

public final class MetaReferrerJob extends BaseJob {
    public static final String jobName;

    public static final TaggedLogger tracker;

    @Override
    public final AppHelper describe(JobBase request) {
        AlarmNotifyRequest notifyRequest = (AlarmNotifyRequest) request;
        return AppHelper.create();
    }

    @Override
    public final boolean shouldComplete(JobBase request) {
        AlarmNotifyRequest notifyRequest = (AlarmNotifyRequest) request;
        // When this config flag is off, the job always counts as complete and nothing is fetched.
        boolean z = ((ProfileController) notifyRequest.profile).getInitStore().getResponse().metaData.single;
        boolean result = true;
        if (z) {
            EventType eventType = EventType.Install;
            String key = AppHelper.removeMarkers("met(a_r)efe*rre+r");
            if (((DataCollectionManager) notifyRequest.dataManager).isEventKeyAllowed(eventType, key)) {
                ReferrerData referrerData = ((ProfileController) notifyRequest.profile).getSessionState().getMetaReferrer();
                // Example: flag on, key allowed and no stored referrer gives false, so the job
                // runs; a stored referrer with gather time 0 also gives false.
                if (referrerData == null || !referrerData.hasGatherTime()) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public final JobOutcome createResult(JobBase request, BillingManager reason) {
        AlarmNotifyRequest notifyRequest = (AlarmNotifyRequest) request;
        ReferrerRecord installInfo;
        ConnectionConfig connectionConfig = ((ProfileController) notifyRequest.profile).getInitStore().getResponse().metaData;
        try {
            // The config's value and second fields supply the arguments to the fetch, cast to a
            // String array and a String.
            installInfo = FacebookAttributionFetcher.fetchInstallInfo(notifyRequest.config.context, (String[]) connectionConfig.value, (String) connectionConfig.second);
        } catch (Throwable th) {
            String appendErrorMessage = LogUtils.appendErrorMessage("Una(ble) to* re+ad ,the- re.fer/rer0: ", new StringBuilder(), th);
            tracker.verbose(appendErrorMessage);
            // The placeholder has the current gather time, status 0, actual time 0 and an empty
            // referrer object, so hasGatherTime is true and shouldComplete stops further fetches.
            installInfo = new ReferrerRecord(System.currentTimeMillis(), 0, 0L, JsonObjectWrapper.empty());
        }
        // The job completes at once, never asynchronously, whether the fetch worked or failed.
        return JobResult.completeWith(installInfo);
    }

    @Override
    public final void onComplete(JobBase request, Object result, boolean z) {
        AlarmNotifyRequest notifyRequest = (AlarmNotifyRequest) request;
        ReferrerData referrerData = (ReferrerData) result;
        // Nothing is saved unless z is true and the result is non-null.
        if (z && referrerData != null) {
            ((ProfileController) notifyRequest.profile).getSessionState().setMetaReferrer(referrerData);
            DataCollectionManager tracker2 = (DataCollectionManager) notifyRequest.dataManager;
            tracker2.getSystemCollector().setMetaReferrer(referrerData);
            tracker2.recordKey(TrackedKey.MetaReferrerCompleted);
        }
    }

    @Override
    public final void onStart(JobBase request) {
        AlarmNotifyRequest notifyRequest = (AlarmNotifyRequest) request;
    }

    static {
        List list;
        list = VersionInfo.names;
        // Fixed job name, also used as the tag for tracker.
        jobName = "JobMetaReferrer";
        LogPrinter createPrinter = Defaults.getPrinter();
        tracker = BottomInsetListener.createPair(createPrinter, createPrinter, AppHelper.removeMarkers("Tra(cke)r"), jobName);
    }

    public MetaReferrerJob(String str, List<String> list, ActionMessage jobSpec, JobPriority jobPriority, TaggedLogger taggedLogger) {
        super(str, list, jobSpec, jobPriority, taggedLogger);
    }
}
