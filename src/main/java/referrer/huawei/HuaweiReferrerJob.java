/*
 * Gathers the Huawei install referrer as a retrying background job, with the same flow as the
 * Google job but driven by the huaweiReferrer schedule settings. createResult builds a client
 * under the class lock and starts it with a HuaweiReferrerSetupListener. That listener either
 * reads the details through readInstallReferrer and completes the job, or calls retryOrFinish,
 * which completes or reschedules through runAsync. attempt runs from 1 up to attempts plus one
 * across retries and async timeouts. A finished result is stored in session state and the system
 * collector, and shouldComplete skips the job when it is disabled, not allowed or already
 * gathered.
 */
package referrer.huawei;

import app.referrer2.ReferrerStatus;
import com.huawei.hms.ads.installreferrer.api.InstallReferrerClient;
import com.huawei.hms.ads.installreferrer.api.ReferrerDetails;

import java.util.List;

import app.config13.ScheduleSettings;
import app.deviceinfo2.DataCollectionManager;
import app.deviceinfo2.TrackedKey;
import app.fileutil.FileUtils;
import app.install2.ProfileController;
import app.state2.EventType;
import app.task4.JobPriority;
import app.text.AppHelper;
import billing.query.ActionMessage;
import billing.query.JobOutcome;
import billing.query.JobResult;
import billing.query.BillingManager;
import logging.Defaults;
import billing.query.BaseJob;
import jobs.AlarmNotifyRequest;
import jobs.VersionInfo;
import app.live.ui3.BottomInsetListener;
import logging.LogPrinter;
import logging.TaggedLogger;
import scheduler.JobBase;

public final class HuaweiReferrerJob extends BaseJob {
    public static final String jobName;
    public static final TaggedLogger logger;

    /**
     * Shared by all instances and by HuaweiReferrerSetupListener. It is held whenever client is
     * created, read or cleared.
     */
    public static final Object lock = new Object();

    /**
     * One-based try counter, reset by onStart and raised by retries and timeout resumes.
     */
    public int attempt;

    /**
     * Set in createResult and cleared by disconnectClient. The listener treats a null value here
     * as MissingDependency.
     */
    public InstallReferrerClient client;

    static {
        List<String> names = VersionInfo.names;
        jobName = "JobHuaweiReferrer";
        LogPrinter debugger = Defaults.getPrinter();
        logger = BottomInsetListener.createPair(debugger, debugger, AppHelper.removeMarkers("Tra(cke)r"), jobName);
    }

    /**
     * Called by the listener while it holds lock. Null details give MissingDependency and a
     * throwing call gives NoData. Otherwise the result is an Ok record with the referrer string
     * and both timestamps. Unlike the Google job, no optional methods are probed.
     */
    public static HuaweiReferrerInfo readInstallReferrer(HuaweiReferrerJob huaweiReferrerJob, InstallReferrerClient installReferrerClient) {
        ReferrerDetails installReferrer;
        try {
            installReferrer = installReferrerClient.getInstallReferrer();
            if (installReferrer == null) {
                return HuaweiReferrerInfo.withStatus(huaweiReferrerJob.attempt, FileUtils.INSTANCE.elapsedSeconds(huaweiReferrerJob.startedAt), ReferrerStatus.MissingDependency);
            }
        } catch (Throwable unused) {
            return HuaweiReferrerInfo.withStatus(huaweiReferrerJob.attempt, FileUtils.INSTANCE.elapsedSeconds(huaweiReferrerJob.startedAt), ReferrerStatus.NoData);
        }
        String referrer = installReferrer.getInstallReferrer();
        long installBeginTimestampSeconds = installReferrer.getInstallBeginTimestampSeconds();
        long referrerClickTimestampSeconds = installReferrer.getReferrerClickTimestampSeconds();
        return new HuaweiReferrerInfo(System.currentTimeMillis(), huaweiReferrerJob.attempt, FileUtils.INSTANCE.elapsedSeconds(huaweiReferrerJob.startedAt), ReferrerStatus.Ok, referrer, installBeginTimestampSeconds, referrerClickTimestampSeconds);
    }

    public HuaweiReferrerJob(String name, List list, ActionMessage actionMessage, JobPriority jobPriority, TaggedLogger taggedLogger) {
        super(name, list, actionMessage, jobPriority, taggedLogger);
    }

    /**
     * Same rule as the Google job. Unsupported statuses, or attempt at or above attempts + 1,
     * complete the job; otherwise attempt rises and the job reruns after factor seconds. Example:
     * with attempts 0, the first try (attempt 1 >= 1) completes immediately without any retry.
     */
    public static void retryOrFinish(HuaweiReferrerJob huaweiReferrerJob, AlarmNotifyRequest alarmNotifyRequest, ReferrerStatus status) {
        huaweiReferrerJob.disconnectClient();
        ScheduleSettings scheduleSettings = ((ProfileController) alarmNotifyRequest.profile).getInitStore().getResponse().huaweiReferrer;
        HuaweiReferrerInfo withStatus = HuaweiReferrerInfo.withStatus(huaweiReferrerJob.attempt, FileUtils.INSTANCE.elapsedSeconds(huaweiReferrerJob.startedAt), status);
        if (!withStatus.isSupported() || huaweiReferrerJob.attempt >= scheduleSettings.attempts + 1) {
            huaweiReferrerJob.runAsync(JobResult.completeWith(withStatus));
            return;
        }
        logger.verbose(AppHelper.removeMarkers("Gat(her) fa*ile+d, ,ret-ryi.ng /in ") + FileUtils.secondsToMillis(scheduleSettings.factor) / 1000.0 + AppHelper.removeMarkers(" se(con)ds"));
        // Incremented before the delayed result is posted, so the rescheduled try reports the next
        // attempt number.
        huaweiReferrerJob.attempt++;
        huaweiReferrerJob.runAsync(JobResult.delayed(FileUtils.secondsToMillis(scheduleSettings.factor)));
    }

    @Override
    public final AppHelper describe(JobBase jobBase) {
        return AppHelper.create();
    }

    @Override
    public final JobOutcome createResult(JobBase jobBase, BillingManager resumeReason) {
        AlarmNotifyRequest alarmNotifyRequest = (AlarmNotifyRequest) jobBase;
        ScheduleSettings scheduleSettings = ((ProfileController) alarmNotifyRequest.profile).getInitStore().getResponse().huaweiReferrer;
        if (resumeReason == BillingManager.ResumeAsyncTimeOut) {
            disconnectClient();
            int i = this.attempt;
            if (i >= scheduleSettings.attempts + 1) {
                return JobResult.completeWith(HuaweiReferrerInfo.withStatus(i, FileUtils.INSTANCE.elapsedSeconds(startedAt), ReferrerStatus.TimedOut));
            }
            this.attempt = i + 1;
        }
        try {
            // Assigning and starting inside the lock keeps the listener and disconnectClient from
            // seeing a half-started client.
            synchronized (lock) {
                this.client = InstallReferrerClient.newBuilder(alarmNotifyRequest.config.context).build();
                this.client.startConnection(new HuaweiReferrerSetupListener(this, alarmNotifyRequest));
            }
        } catch (Throwable th) {
            logger.verbose(AppHelper.removeMarkers("Una(ble) to* cr+eat,e r-efe.rre/r c0lie1nt:2 ") + th.getMessage());
            return JobResult.completeWith(HuaweiReferrerInfo.withStatus(this.attempt, FileUtils.INSTANCE.elapsedSeconds(startedAt), ReferrerStatus.MissingDependency));
        }
        return JobResult.async(FileUtils.secondsToMillis(scheduleSettings.capSeconds));
    }

    @Override
    public final void onComplete(JobBase jobBase, Object obj, boolean z) {
        AlarmNotifyRequest alarmNotifyRequest = (AlarmNotifyRequest) jobBase;
        HuaweiReferrerResult huaweiReferrerResult = (HuaweiReferrerResult) obj;
        if (z && huaweiReferrerResult != null) {
            ((ProfileController) alarmNotifyRequest.profile).getSessionState().setReferrerError(huaweiReferrerResult);
            DataCollectionManager dataCollectionManager = (DataCollectionManager) alarmNotifyRequest.dataManager;
            dataCollectionManager.getSystemCollector().setHuaweiReferrer(huaweiReferrerResult);
            dataCollectionManager.recordKey(TrackedKey.HuaweiReferrerCompleted);
        }
    }

    @Override
    public final void onStart(JobBase jobBase) {
        AlarmNotifyRequest alarmNotifyRequest = (AlarmNotifyRequest) jobBase;
        // Each run restarts counting at attempt 1.
        this.attempt = 1;
    }

    // True when gathering is disabled or a gathered referrer is already stored
    @Override
    public final boolean shouldComplete(JobBase jobBase) {
        AlarmNotifyRequest alarmNotifyRequest = (AlarmNotifyRequest) jobBase;
        // Returns true, skipping the job, when the settings are disabled or the install-event key
        // check fails.
        if (!((ProfileController) alarmNotifyRequest.profile).getInitStore().getResponse().huaweiReferrer.enabled || !((DataCollectionManager) alarmNotifyRequest.dataManager).isEventKeyAllowed(EventType.Install, AppHelper.removeMarkers("hua(wei)_re*fer+rer"))) {
            return true;
        }
        HuaweiReferrerResult huaweiReferrer = ((ProfileController) alarmNotifyRequest.profile).getSessionState().getReferrerError();
        // With no stored result, or one still NotGathered, the job has to run.
        if (huaweiReferrer == null || !huaweiReferrer.isGathered()) {
            return false;
        }
        return true;
    }

    /**
     * Java monitors are reentrant, so the listener can call this while already holding lock. The
     * field is cleared even if endConnection throws.
     */
    public final void disconnectClient() {
        synchronized (lock) {
            try {
                if (this.client != null) {
                    this.client.endConnection();
                }
            } catch (Throwable th) {
                logger.verbose(AppHelper.removeMarkers("Una(ble) to* cl+ose, th-e r.efe/rre0r c1lie2nt:3 ") + th.getMessage());
            }
            this.client = null;
        }
    }

}
