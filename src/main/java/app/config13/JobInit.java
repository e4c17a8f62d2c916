/*
 * A job that sends the init request, saves the configuration it receives and applies what changed.
 * onStart resets the retry counter and restores the rotation state of EventType.Init from
 * InitStore. createResult sends a POST event for the init URL and either schedules a delayed retry
 * or completes with the outcome. onComplete gets that outcome, stores the parsed SdkConfig in
 * memory and prefs, diffs it against the previous one, then refills request parameters.
 * shouldComplete lets the scheduler skip the request while the stored response is still within its
 * duration.
 */
package app.config13;

import android.net.Uri;

import app.fileutil.FileUtils;
import app.install2.ProfileController;
import app.install2.InitStore;
import app.install2.ProfileListener;
import app.deviceinfo2.CollectorHost;
import app.deviceinfo2.DataCollectionManager;
import app.deviceinfo2.TrackedKey;
import app.prefs2.PrefsStore;
import app.privacy.PrivacyAware;
import app.render.util.ComposeUtils;
import app.state2.ActiveState;
import app.state2.EventType;
import app.state2.RequestMethod;
import app.state2.TrackedEvent;
import app.text.AppHelper;
import logging.Defaults;
import kotlinx.coroutines.Job;
import jobs.AlarmNotifyRequest;
import jobs.VersionInfo;
import consent.ConsentStatus;
import attribution.AttributionOutcome;
import attribution.AttributionResult;
import billing.query.BillingManager;
import billing.query.ActionMessage;
import billing.query.JobOutcome;
import billing.query.JobResult;
import app.install.SessionRecord;
import app.task4.JobPriority;
import billing.query.BaseJob;
import meltarex.JsonObjectWrapper;
import logging.TaggedLogger;
import app.tracker.TrackerConfig;
import ratelimit.RateLimiter;
import scheduler.JobBase;
import session.tracking.SessionTracker;
import app.strings.StringFieldAppender;
import app.live.ui3.BottomInsetListener;
import logging.LogPrinter;

import java.util.List;

/**
 * Başlatma (init) isteğini gönderen, gelen yapılandırmayı kaydeden ve uygulayan iş.
 */
public final class JobInit extends BaseJob {

    /**
     * Fixed to "JobInit" in the static block, alongside LOG.
     */
    public static final String TAG;

    /**
     * Built once in the static block from the default printer, which is passed as both printer
     * arguments.
     */
    public static final TaggedLogger LOG;

    /** Yeniden deneme sayacı. */
    public int retryCount;

    static {
        List<String> versionEntries = VersionInfo.names;
        TAG = "JobInit";
        LogPrinter printer = Defaults.getPrinter();
        LOG = BottomInsetListener.createPair(
            printer,
            printer,
            AppHelper.removeMarkers("Tra(cke)r"),
            "JobInit"
        );
    }

    /** Önceki ve yeni yapılandırma arasındaki farkları profile uygular. */
    public static void applyConfigChanges(
        AlarmNotifyRequest context,
        SdkConfig previous,
        SdkConfig current
    ) {
        // The wipe runs only while the stored consent status is DECLINED and the gdpr_applies flag
        // differs between the old and new config. A flag that stays the same leaves every store as
        // it is.
        if (((ProfileController) context.profile).getPrivacyState().getPrivacyState() == ConsentStatus.DECLINED) {
            if (previous.privacy.flags.second != current.privacy.flags.second) {
                /*
                 *  The consent flag changed while consent is declined: reset the
                 *  stored identifiers and state.
                 */
                ProfileListener profileRef = context.profile;
                // Dependencies are read into locals before taking the mutex because
                // populateRequest at the end of the critical section needs all four.
                TrackerConfig tracker = context.config;
                CollectorHost collector = context.dataManager;
                PrivacyAware privacy = context.privacy;
                RateLimiter rateLimiter = context.rateLimiter;
                ProfileController profile = (ProfileController) profileRef;
                // The profile must have finished loading before its stores are read directly.
                profile.awaitProfile();
                // Holding ProfileController.mutex keeps the wipe and the refill by populateRequest
                // in one critical section.
                synchronized (ProfileController.mutex) {
                    ProfileController.LOGGER.info(AppHelper.removeMarkers("Res(ett)ing* th+e K,och-ava. De/vic0e I1D s2uch3 th4at 5thi6s w7ill8 lo9ok :lik;e a< ne=w d>evi?ce"));
                    profile.deviceSession.createDeviceId();
                    profile.deviceSession.setOverriddenDeviceId(null);
                    // Zeroing the received time makes shouldComplete's check fail: with written =
                    // 0, 0 + ttl > now is false for any current epoch time, so init is not skipped
                    // next run.
                    profile.initStore.setReceivedTime(0L);
                    profile.initStore.setSentTime(0L);
                    profile.initStore.setReady(false);
                    DataCollectionManager manager = (DataCollectionManager) collector;
                    // Clearing the recorded keys here means only what populateRequest and later
                    // recordKey calls add survives the wipe.
                    manager.recordedKeys.clear();
                    profile.resetInstallState();
                    profile.installState.setInstallTimeMillis(0L);
                    profile.installState.setLastInstall(new SessionRecord());
                    profile.installState.setDeviceIdentifiers(JsonObjectWrapper.empty());
                    profile.installState.setIdentityLink(JsonObjectWrapper.empty());
                    profile.eventsQueue.clear();
                    profile.pushStore.setPushWatch(JsonObjectWrapper.empty());
                    profile.pushStore.clearInitializedWatch();
                    profile.pushStore.clearTokenSentTime();
                    profile.clicksQueue.clear();
                    profile.tokenQueue.clear();
                    profile.sessionQueue.clear();
                    profile.populateRequest(tracker, manager, privacy, rateLimiter);
                }

                // Recorded outside the lock and after the wipe, so the key is not lost to the
                // recordedKeys.clear() above.
                if (!current.privacy.flags.second) {
                    ((DataCollectionManager) context.dataManager).recordKey(TrackedKey.ConsentUnrestricted);
                }
            }
        }

        // A blank new token leaves install state alone even if the previous token was set. Only a
        // non-blank token that differs triggers the reset; a null previous token also counts as
        // different.
        if (!ComposeUtils.isBlank(current.install.token)) {
            if (!current.install.token.equals(previous.install.token)) {
                LOG.verbose(AppHelper.removeMarkers("Ins(tal)l r*ese+nd ,ID -cha.nge/d"));
                ((ProfileController) context.profile).resetInstallState();
            }
        }

        // Same rule as the install token: only a non-blank, changed value clears the push token
        // sent time, so the token is sent again.
        if (!ComposeUtils.isBlank(current.pushNotifications.value)) {
            if (!current.pushNotifications.value.equals(previous.pushNotifications.value)) {
                LOG.verbose(AppHelper.removeMarkers("Pus(h T)oke*n r+ese,nd -ID .cha/nge0d"));
                ((ProfileController) context.profile).getPushStore().clearTokenSentTime();
            }
        }

        // Unlike the token checks, no comparison with the previous config: any non-blank value is
        // applied on every call.
        if (!ComposeUtils.isBlank(current.general.host)) {
            LOG.verbose(AppHelper.removeMarkers("App(lyi)ng *App+ GU,ID -ove.rri/de"));
            ((ProfileController) context.profile).getIdentityStore().setAppVersionOverride(current.general.host);
        }

        // Also applied on every call when non-blank, independent of the previous config.
        if (!ComposeUtils.isBlank(current.general.path)) {
            LOG.verbose(AppHelper.removeMarkers("App(lyi)ng *KDI+D o,ver-rid.e"));
            ((ProfileController) context.profile).getIdentityStore().setOverriddenDeviceId(current.general.path);
        }
    }

    @Override
    public final JobOutcome createResult(JobBase basicJob, BillingManager input) {
        AlarmNotifyRequest job = (AlarmNotifyRequest) basicJob;

        EventType eventType = EventType.Init;
        Uri uri;
        // The lock is the shared EventType.Init constant, which onStart also reconfigures.
        synchronized (eventType) {
            uri = eventType.toUri(AppHelper.removeMarkers(""));
        }
        String urlString = uri.toString();
        JsonObjectWrapper data = JsonObjectWrapper.empty();

        data.putString(AppHelper.removeMarkers("url"), urlString);

        // Tracker start, identity start count, wall clock and session figures are captured as one
        // snapshot for the event's ActiveState.
        long trackerStart = job.config.startTime;
        long identityUpdateTime = ((ProfileController) job.profile).getIdentityStore().getStartCount();
        long now = System.currentTimeMillis();
        long elapsed = ((SessionTracker) job.session).getElapsedMillis();
        boolean active = ((SessionTracker) job.session).isActive();
        int sessionCount = ((SessionTracker) job.session).getSessionCount();
        TaggedLogger eventLogger = TrackedEvent.LOG;

        ActiveState state = new ActiveState(
            eventType,
            RequestMethod.Post,
            trackerStart,
            identityUpdateTime,
            now,
            elapsed,
            active,
            sessionCount
        );

        TrackedEvent event = new TrackedEvent(
            state,
            JsonObjectWrapper.empty(),
            data,
            Uri.EMPTY,
            0,
            true,
            true,
            true,
            false,
            null,
            false
        );

        // Consent is applied to the event before it is sent, so the dispatched request reflects
        // the current privacy state.
        event.applyConsent(job.config.context, job.dataManager);

        String text = AppHelper.removeMarkers("Sen(din)g k*vin+it ,at ") +
            FileUtils.INSTANCE.elapsedSeconds(job.config.startTime) +
            AppHelper.removeMarkers(" se(con)ds *to ") + urlString;

        Defaults.log(LOG, text);

        // Starts at 1 from onStart and grows by one on each delayed retry below.
        int networkRetries = retryCount;

        // Retry intervals come from the previously stored response, not from the one this request
        // will fetch.
        long[] retryDelays = ((ProfileController) job.profile).getInitStore().getResponse().intervals.getIntervalsMillis();

        AttributionOutcome outcome = event.dispatch(job.config.context, networkRetries, retryDelays);

        // A job stopped while the request was out completes with no outcome and is not
        // rescheduled.
        if (!isRunning()) {
            return JobResult.complete();
        }

        // An outcome without data is a failed send. update() advances EventType.Init and
        // isRotated() picks between a delayed retry and an immediate one.
        if (!outcome.hasData) {
            eventType.update();
            if (eventType.isRotated()) {
                ((ProfileController) job.profile).getInitStore().setRotated(true);
                LOG.verbose(
                    AppHelper.removeMarkers("Tra(nsm)it *fai+led,, r-etr.yin/g a0fte1r ") +
                        (outcome.delayMillis / 1000.0) +
                        AppHelper.removeMarkers(" se(con)ds")
                );

                ++retryCount;

                return JobResult.delayed(outcome.delayMillis);
            } else {
                // This path returns a zero delay and leaves retryCount unchanged, so the next
                // attempt passes the same retry count.
                LOG.verbose(AppHelper.removeMarkers("Tra(nsm)it *fai+led,, r-etr.yin/g i0mme1dia2tel3y w4ith5 ro6tat7ed 8URL"));

                return JobResult.delayed(0L);
            }
        }

        // Success: the outcome is handed on and later reaches onComplete as its data.
        return JobResult.completeWith(outcome);
    }

    @Override
    public final void onComplete(JobBase basicJob, Object data, boolean cancelled) {
        AlarmNotifyRequest job = (AlarmNotifyRequest) basicJob;
        AttributionResult response = (AttributionResult) data;

        // A null result, as from JobResult.complete() when the job was stopped, stores nothing and
        // applies nothing.
        if (response == null) {
            LOG.verbose(AppHelper.removeMarkers("Com(ple)ted* wi+tho,ut -res.pon/se 0dat1a"));
            return;
        }

        /*
         *  #1: Read the previous config and parse the received one.
         */
        SdkConfig previous = ((ProfileController) job.profile).getInitStore().getResponse();
        SdkConfig current = SdkConfig.fromJson(response.getData().toJsonObject());

        /*
         *  #2: Save the received response.
         */
        ((ProfileController) job.profile).getInitStore().setRotationIndex(EventType.Init.getIndex());
        InitStore initStore = ((ProfileController) job.profile).getInitStore();
        // Memory and prefs are updated under the InitStore monitor, the same one onStart holds
        // while reading rotationIndex.
        synchronized (initStore) {
            initStore.response = current;
            JsonObjectWrapper json = current.toJson();
            String key = AppHelper.removeMarkers("ini(t.r)esp*ons+e");
            ((PrefsStore) initStore.store).putState(json, key);
        }
        ((ProfileController) job.profile).getInitStore().setReceivedTime(response.getStartTime());
        ((ProfileController) job.profile).getInitStore().setSentTime(System.currentTimeMillis());
        ((ProfileController) job.profile).getInitStore().setReady(true);

        /*
         *  #3: Apply changes between the previous and the current config.
         */
        applyConfigChanges(job, previous, current);

        /*
         *  #4: Populate request parameters.
         */
        ((ProfileController) job.profile).populateRequest(
            job.config,
            job.dataManager,
            job.privacy,
            job.rateLimiter
        );

        /*
         *  #5: Dump some information for debugging purposes.
         */
        LOG.verbose(AppHelper.removeMarkers("Ini(t C)onf*igu+rat,ion"));
        LOG.verbose(current.toJson());
        ((DataCollectionManager) job.dataManager).recordKey(TrackedKey.InitCompleted);

        StringBuilder consentMessage = new StringBuilder();

        consentMessage.append(AppHelper.removeMarkers("Int(ell)ige*nt +Con,sen-t i.s "));
        // The first privacy flag picks one of two texts here and the second flag picks the next
        // one.
        StringFieldAppender.appendAll(consentMessage, current.privacy.flags.first
            ? AppHelper.removeMarkers("Ena(ble)d")
            : AppHelper.removeMarkers("Dis(abl)ed"),
            " an(d "
        );
        consentMessage.append(current.privacy.flags.second
            ? AppHelper.removeMarkers("app(lie)s")
            : AppHelper.removeMarkers("doe(s n)ot *app+ly")
        );
        consentMessage.append(AppHelper.removeMarkers(" to( th)is *use+r"));

        Defaults.log(LOG, consentMessage.toString());

        // The stored consent status is logged only when the first privacy flag is set.
        if (current.privacy.flags.first) {
            String statusLine = AppHelper.removeMarkers("Int(ell)ige*nt +Con,sen-t s.tat/us 0is ");
            LOG.verbose(statusLine + ((ProfileController) job.profile).getPrivacyState().getPrivacyState().key);
        }

        StringBuilder finishMessage = new StringBuilder();

        finishMessage.append(AppHelper.removeMarkers("Com(ple)ted* kv+ini,t a-t "));
        finishMessage.append(FileUtils.INSTANCE.elapsedSeconds(job.config.startTime));
        finishMessage.append(AppHelper.removeMarkers(" se(con)ds *wit+h a, ne-two.rk /dur0ati1on 2of "));
        // Network duration is logged in seconds, for example 850 ms prints 0.85.
        finishMessage.append(response.getDuration() / 1000.0);
        finishMessage.append(AppHelper.removeMarkers(" se(con)ds"));

        Defaults.log(LOG, finishMessage.toString());

        StringBuilder sessionMessage = new StringBuilder();

        sessionMessage.append(AppHelper.removeMarkers("The( in)sta*ll "));
        // The text depends on whether the session state already holds an install time.
        sessionMessage.append(((ProfileController) job.profile).getSessionState().hasInstallTime()
            ? AppHelper.removeMarkers("has( al)rea*dy")
            : AppHelper.removeMarkers("has( no)t y*et")
        );
        sessionMessage.append(AppHelper.removeMarkers(" be(en )sen*t"));

        Defaults.log(LOG, sessionMessage.toString());
    }

    @Override
    public final void onStart(JobBase basicJob) {
        AlarmNotifyRequest job = (AlarmNotifyRequest) basicJob;

        // Reset on each start, so the first dispatch passes 1 as the retry count.
        retryCount = 1;

        EventType eventType = EventType.Init;
        InitStore initStore = ((ProfileController) job.profile).getInitStore();
        int rotationIndex;
        synchronized (initStore) {
            rotationIndex = initStore.rotationIndex;
        }
        // configure derives the current rotation from the stored index, rotation date and last
        // received time. The results are written back right after so they persist across runs.
        eventType.configure(
                        rotationIndex,
                        ((ProfileController) job.profile).getInitStore().getRotationDate(),
                        ((ProfileController) job.profile).getInitStore().getReceivedTime()
        );

        ((ProfileController) job.profile).getInitStore().setRotationDate(eventType.getDate());
        ((ProfileController) job.profile).getInitStore().setRotationIndex(eventType.getIndex());
        ((ProfileController) job.profile).getInitStore().setRotated(eventType.isRotated());
        ((DataCollectionManager) job.dataManager).recordKey(TrackedKey.InitStarted);
    }

    @Override
    public final AppHelper describe(JobBase basicJob) {
        AlarmNotifyRequest job = (AlarmNotifyRequest) basicJob;

        return AppHelper.defaultInstance();
    }

    @Override
    public final boolean shouldComplete(JobBase basicJob) {
        AlarmNotifyRequest job = (AlarmNotifyRequest) basicJob;

        // Returns true only when the response is unexpired and was received no earlier than this
        // tracker's start. Example: written 5,000,000, ttl 14,400,000, now 10,000,000 gives
        // 19,400,000 > 10,000,000. With a start time of 4,000,000, the job completes without
        // sending.
        SdkConfig response = ((ProfileController) job.profile).getInitStore().getResponse();
        long written = ((ProfileController) job.profile).getInitStore().getReceivedTime();
        long ttl = FileUtils.secondsToMillis(response.config.durationSeconds);
        long now = System.currentTimeMillis();
        long uptime = job.config.startTime;

        return (written + ttl > now) && (written >= uptime);
    }

    public JobInit(String name, List list, ActionMessage mode, JobPriority policy, TaggedLogger logger) {
        // All arguments go unchanged to BaseJob.
        super(name, list, mode, policy, logger);
    }
}
