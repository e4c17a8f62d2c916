/*
 * Gathers the Google Play install referrer as a background job that retries. createResult builds
 * an InstallReferrerClient under the class lock and starts it with a ReferrerStateListener bound
 * to the job and request, then returns an async outcome capped at capSeconds. readInstallReferrer
 * and retryOrFinish are static and take the job explicitly, so code outside the instance can turn
 * a connection outcome into a completed or delayed JobResult through runAsync. attempt starts at 1
 * in onStart and grows on retries and async timeouts until it reaches the policy's attempts plus
 * one. onComplete stores a finished result, and shouldComplete skips the job when gathering is
 * off, not allowed or already done.
 */
package app.referrer2;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.List;

import app.config13.SchedulePolicy;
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

public final class GoogleReferrerJob extends BaseJob {
    public static final String jobName;
    public static final TaggedLogger logger;

    /**
     * Shared by every instance of the job. createResult holds it while assigning and starting
     * client, and disconnectClient holds it while ending and clearing client.
     */
    public static final Object lock = new Object();

    /**
     * Non-null only while a connection attempt is open. disconnectClient ends it and sets it back
     * to null.
     */
    public InstallReferrerClient client;

    /**
     * One-based try counter that is compared against the policy's attempts plus one. onStart
     * resets it, and retryOrFinish or a timeout resume in createResult raises it.
     */
    public int attempt;

    static {
        List<String> names = VersionInfo.names;
        jobName = "JobGoogleReferrer";
        LogPrinter debugger = Defaults.getPrinter();
        logger = BottomInsetListener.createPair(debugger, debugger, AppHelper.removeMarkers("Tra(cke)r"), jobName);
    }

    /**
     * Turns a connected client's details into InstallReferrerData carrying the current attempt and
     * the seconds elapsed since startedAt. Null details give MissingDependency and a throwing call
     * gives NoData, both with no referrer values. Otherwise the status is Ok, and the optional
     * fields land in one of three tiers, depending on how far the reflection probing below got.
     */
    public static InstallReferrerData readInstallReferrer(GoogleReferrerJob job, InstallReferrerClient installReferrerClient) {
        ReferrerDetails installReferrer;
        try {
            installReferrer = installReferrerClient.getInstallReferrer();
            if (installReferrer == null) {
                return InstallReferrerData.createWithStatus(job.attempt, FileUtils.INSTANCE.elapsedSeconds(job.startedAt), ReferrerStatus.MissingDependency);
            }
        } catch (Throwable unused) {
            return InstallReferrerData.createWithStatus(job.attempt, FileUtils.INSTANCE.elapsedSeconds(job.startedAt), ReferrerStatus.NoData);
        }
        String referrer = installReferrer.getInstallReferrer();
        long installBeginTimestampSeconds = installReferrer.getInstallBeginTimestampSeconds();
        long referrerClickTimestampSeconds = installReferrer.getReferrerClickTimestampSeconds();
        Boolean googlePlayInstant = null;
        Long installBeginServerSeconds = null;
        Long referrerClickServerSeconds = null;
        String installVersion = null;
        // Newer library methods are probed by reflection; the first missing one stops the probing
        try {
            // getMethod throws when the named method is absent, which jumps to the catch and
            // leaves this value and every later one null.
            installReferrer.getClass().getMethod(AppHelper.removeMarkers("get(Goo)gle*Pla+yIn,sta-ntP.ara/m"), new Class[0]);
            googlePlayInstant = installReferrer.getGooglePlayInstantParam();
            installReferrer.getClass().getMethod(AppHelper.removeMarkers("get(Ins)tal*lBe+gin,Tim-est.amp/Ser0ver1Sec2ond3s"), new Class[0]);
            installBeginServerSeconds = installReferrer.getInstallBeginTimestampServerSeconds();
            installReferrer.getClass().getMethod(AppHelper.removeMarkers("get(Ref)err*erC+lic,kTi-mes.tam/pSe0rve1rSe2con3ds"), new Class[0]);
            referrerClickServerSeconds = installReferrer.getReferrerClickTimestampServerSeconds();
            installReferrer.getClass().getMethod(AppHelper.removeMarkers("get(Ins)tal*lVe+rsi,on"), new Class[0]);
            installVersion = installReferrer.getInstallVersion();
        } catch (Throwable unused) {
            logger.verbose(AppHelper.removeMarkers("Old( ve)rsi*on +of ,the- Go.ogl/e I0nst1all2 Re3fer4rer5 li6bra7ry 8det9ect:ed,; up<gra=de >to ?ver@sioAn 2B.1 Cor DnewEer FforG fuHll IfunJctiKonaLlitMy"));
        }
        // Example: the instant-param probe succeeds but the first server-seconds probe throws, so
        // googlePlayInstant is set and installBeginServerSeconds is null. The middle branch then
        // keeps the instant flag and drops both server times and the version. Only when all four
        // optional values are non-null does the last branch pass them all.
        return googlePlayInstant == null ? new InstallReferrerData(System.currentTimeMillis(), job.attempt, FileUtils.INSTANCE.elapsedSeconds(job.startedAt), ReferrerStatus.Ok, referrer, installBeginTimestampSeconds, (Long) null, referrerClickTimestampSeconds, (Long) null, (Boolean) null, (String) null) : (installBeginServerSeconds == null || referrerClickServerSeconds == null || installVersion == null) ? new InstallReferrerData(System.currentTimeMillis(), job.attempt, FileUtils.INSTANCE.elapsedSeconds(job.startedAt), ReferrerStatus.Ok, referrer, installBeginTimestampSeconds, (Long) null, referrerClickTimestampSeconds, (Long) null, googlePlayInstant, (String) null) : new InstallReferrerData(System.currentTimeMillis(), job.attempt, FileUtils.INSTANCE.elapsedSeconds(job.startedAt), ReferrerStatus.Ok, referrer, installBeginTimestampSeconds, installBeginServerSeconds, referrerClickTimestampSeconds, referrerClickServerSeconds, googlePlayInstant, installVersion);
    }

    public GoogleReferrerJob(String name, List list, ActionMessage actionMessage, JobPriority jobPriority, TaggedLogger taggedLogger) {
        super(name, list, actionMessage, jobPriority, taggedLogger);
    }

    /**
     * Closes the current connection, then applies the install-referrer policy. If the status is
     * unsupported according to isSupported, or attempt has reached attempts + 1, the job completes
     * with that status. Otherwise it is rescheduled after factor seconds. Example: with attempts
     * 2, tries 1 and 2 retry and try 3 completes.
     */
    public static void retryOrFinish(GoogleReferrerJob job, AlarmNotifyRequest alarmNotifyRequest, ReferrerStatus status) {
        job.disconnectClient();
        SchedulePolicy schedulePolicy = ((ProfileController) alarmNotifyRequest.profile).getInitStore().getResponse().installReferrer;
        InstallReferrerData withStatus = InstallReferrerData.createWithStatus(job.attempt, FileUtils.INSTANCE.elapsedSeconds(job.startedAt), status);
        if (!withStatus.isSupported() || job.attempt >= schedulePolicy.attempts + 1) {
            job.runAsync(JobResult.completeWith(withStatus));
            return;
        }
        // Logs the same millisecond delay that is later passed to delayed, divided by 1000 for
        // display.
        logger.verbose(AppHelper.removeMarkers("Gat(her) fa*ile+d, ,ret-ryi.ng /in ") + FileUtils.secondsToMillis(schedulePolicy.factor) / 1000.0 + AppHelper.removeMarkers(" se(con)ds"));
        // Raised before the delayed result is posted, so anything built on the next run reports
        // the new attempt number.
        job.attempt++;
        job.runAsync(JobResult.delayed(FileUtils.secondsToMillis(schedulePolicy.factor)));
    }

    @Override
    public final AppHelper describe(JobBase jobBase) {
        return AppHelper.create();
    }

    @Override
    public final JobOutcome createResult(JobBase jobBase, BillingManager resumeReason) {
        AlarmNotifyRequest alarmNotifyRequest = (AlarmNotifyRequest) jobBase;
        SchedulePolicy schedulePolicy = ((ProfileController) alarmNotifyRequest.profile).getInitStore().getResponse().installReferrer;
        if (resumeReason == BillingManager.ResumeAsyncTimeOut) {
            disconnectClient();
            int i = this.attempt;
            if (i >= schedulePolicy.attempts + 1) {
                return JobResult.completeWith(InstallReferrerData.createWithStatus(i, FileUtils.INSTANCE.elapsedSeconds(startedAt), ReferrerStatus.TimedOut));
            }
            this.attempt = i + 1;
        }
        try {
            // Building and starting happen inside the lock, so a concurrent disconnectClient
            // cannot close or null the client midway.
            synchronized (lock) {
                this.client = InstallReferrerClient.newBuilder(alarmNotifyRequest.config.context).build();
                this.client.startConnection(new ReferrerStateListener(this, alarmNotifyRequest));
            }
        } catch (Throwable th) {
            logger.verbose(AppHelper.removeMarkers("Una(ble) to* cr+eat,e r-efe.rre/r c0lie1nt:2 ") + th.getMessage());
            return JobResult.completeWith(InstallReferrerData.createWithStatus(this.attempt, FileUtils.INSTANCE.elapsedSeconds(startedAt), ReferrerStatus.MissingDependency));
        }
        // capSeconds, converted to milliseconds, bounds how long the job waits asynchronously for
        // a posted result.
        return JobResult.async(FileUtils.secondsToMillis(schedulePolicy.capSeconds));
    }

    @Override
    public final void onComplete(JobBase jobBase, Object obj, boolean z) {
        AlarmNotifyRequest alarmNotifyRequest = (AlarmNotifyRequest) jobBase;
        GoogleReferrerResult googleReferrerResult = (GoogleReferrerResult) obj;
        if (z && googleReferrerResult != null) {
            ((ProfileController) alarmNotifyRequest.profile).getSessionState().setInstallReferrer(googleReferrerResult);
            DataCollectionManager dataCollectionManager = (DataCollectionManager) alarmNotifyRequest.dataManager;
            dataCollectionManager.getSystemCollector().setInstallReferrer(googleReferrerResult);
            dataCollectionManager.recordKey(TrackedKey.GoogleReferrerCompleted);
        }
    }

    @Override
    public final void onStart(JobBase jobBase) {
        AlarmNotifyRequest alarmNotifyRequest = (AlarmNotifyRequest) jobBase;
        // Every run begins at attempt 1, which the attempts + 1 limits in retryOrFinish and
        // createResult count from.
        this.attempt = 1;
    }

    // True when gathering is disabled or a gathered referrer is already stored
    @Override
    public final boolean shouldComplete(JobBase jobBase) {
        AlarmNotifyRequest alarmNotifyRequest = (AlarmNotifyRequest) jobBase;
        // Gathering continues only if the policy is enabled and the install-event key check
        // passes. Either failing ends the job at once.
        if (!((ProfileController) alarmNotifyRequest.profile).getInitStore().getResponse().installReferrer.enabled || !((DataCollectionManager) alarmNotifyRequest.dataManager).isEventKeyAllowed(EventType.Install, AppHelper.removeMarkers("ins(tal)l_r*efe+rre,r"))) {
            return true;
        }
        GoogleReferrerResult googleReferrer = ((ProfileController) alarmNotifyRequest.profile).getSessionState().getInstallReferrer();
        // With no stored result, or one whose isGathered is false, the job still has to run.
        if (googleReferrer == null || !googleReferrer.isGathered()) {
            return false;
        }
        return true;
    }

    /**
     * Safe to call when client is already null. The field is cleared even when endConnection
     * throws, and the lock keeps the call from interleaving with client creation in createResult.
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
