/*
 * Loads and holds the tracker's persisted profile. performLoad opens one preferences file, builds
 * seven stores over it and six named queues, loads each store and runs a migration on a first
 * launch. The instance getters, the consent checks, resetInstallState and populateRequest first
 * call awaitProfile and then work under the static mutex. populateRequest copies the init
 * response, identity, install, push and privacy values into a data collection manager, a privacy
 * manager and a rate limiter before a request is built. resetInstallState rewrites install state
 * and clears two queues.
 */
package app.install2;

import android.content.Context;

import com.kochava.core.profile.internal.ProfileLoadException;

import java.util.ArrayList;
import java.util.Arrays;

import app.attribution.install.AttributionRecord;
import app.render.util.ComposeUtils;
import app.config13.Flags;
import app.config13.SdkConfig;
import consent.ConsentStatus;
import app.deviceinfo2.CollectorHost;
import app.deviceinfo2.DataCollectionManager;
import app.deviceinfo2.TrackerCoreCollector;
import app.fileutil.FileUtils;
import app.referrer2.GoogleReferrerResult;
import referrer.huawei.HuaweiReferrerResult;
import app.install.SessionRecord;
import meltarex.JsonArrayWrapper;
import meltarex.JsonObjectWrapper;
import logging.Defaults;
import app.live.ui3.BottomInsetListener;
import logging.LogPrinter;
import logging.TaggedLogger;
import app.jobs.referrer.ReferrerData;
import ui.popup2.CommonUtils;
import app.prefs2.PrefsStore;
import app.privacy.PrivacyAware;
import app.privacy.PrivacyManager;
import profile.ProfileLoader;
import ratelimit.RateLimiter;
import app.referrer.GatherResult;
import app.state2.ConsentState;
import app.state2.ActivityStateTracker;
import app.state2.EventType;
import app.text.AppHelper;
import app.threading.DispatchMarker;
import app.tracker.TrackerConfig;

public final class ProfileController extends ProfileLoader implements ProfileListener {

    /**
     * Shared by all instances; the static block builds it with the default printer passed for both
     * printer arguments of createPair.
     */
    public static final TaggedLogger LOGGER;

    static {
        LogPrinter printer = Defaults.getPrinter();
        LOGGER = BottomInsetListener.createPair(printer, printer, AppHelper.removeMarkers("Tra(cke)r"), AppHelper.removeMarkers("Pro(fil)e"));
    }

    /**
     * Passed to DeviceSession, to InitStore as its expiry, to PrivacyState and to the first-launch
     * migration.
     */
    public final long timeoutMillis;

    /**
     * Static, so every ProfileController in the process locks the same object; performLoad assigns
     * and loads the fields under it, and the getters read them under it.
     */
    public static final Object mutex = new Object();

    public ParamsStore paramsStore;

    public DeviceSession deviceSession;

    public InitStore initStore;

    public InstallState installState;

    public SessionState sessionState;

    public PushStore pushStore;

    public PrivacyState privacyState;

    /**
     * The queues are created in performLoad with different names; resetInstallState clears
     * updatesQueue and identityLinkQueue, and consentStore returns updatesQueue.
     */
    public ActivityStateTracker eventsQueue;

    public ActivityStateTracker updatesQueue;

    public ActivityStateTracker tokenQueue;

    public ActivityStateTracker clicksQueue;

    public ActivityStateTracker identityLinkQueue;

    public ActivityStateTracker sessionQueue;

    /**
     * Only stores the timeout; the stores and queues stay null until performLoad runs.
     */
    public ProfileController(Context context, DispatchMarker environment, long timeout) {
        super(context, environment);
        this.timeoutMillis = timeout;
    }

    @Override
    public final void performLoad() {
        // One preferences file opened with MODE_PRIVATE backs all seven stores, so their keys
        // share one namespace.
        PrefsStore storage0 = new PrefsStore(this.context.getSharedPreferences(AppHelper.removeMarkers("com(.ko)cha*va.+tra,cke-r.t.rac/ker0.pr1ofi2le"), Context.MODE_PRIVATE), this.environment);
        // Each queue is built with a different name derived from the same base name as the
        // preferences file.
        ActivityStateTracker bus0 = new ActivityStateTracker(this.context, this.environment, AppHelper.removeMarkers("com(.ko)cha*va.+tra,cke-r.t.rac/ker0.pr1ofi2le.3eve4nts5_qu6eue"));
        ActivityStateTracker bus1 = new ActivityStateTracker(this.context, this.environment, AppHelper.removeMarkers("com(.ko)cha*va.+tra,cke-r.t.rac/ker0.pr1ofi2le.3upd4ate5s_q6ueu7e"));
        ActivityStateTracker bus2 = new ActivityStateTracker(this.context, this.environment, AppHelper.removeMarkers("com(.ko)cha*va.+tra,cke-r.t.rac/ker0.pr1ofi2le.3ide4nti5tyl6ink7_qu8eue"));
        ActivityStateTracker bus3 = new ActivityStateTracker(this.context, this.environment, AppHelper.removeMarkers("com(.ko)cha*va.+tra,cke-r.t.rac/ker0.pr1ofi2le.3tok4en_5que6ue"));
        ActivityStateTracker bus4 = new ActivityStateTracker(this.context, this.environment, AppHelper.removeMarkers("com(.ko)cha*va.+tra,cke-r.t.rac/ker0.pr1ofi2le.3ses4sio5n_q6ueu7e"));
        ActivityStateTracker bus5 = new ActivityStateTracker(this.context, this.environment, AppHelper.removeMarkers("com(.ko)cha*va.+tra,cke-r.t.rac/ker0.pr1ofi2le.3cli4cks5_qu6eue"));
        this.deviceSession = new DeviceSession(storage0, this.timeoutMillis);
        this.initStore = new InitStore(storage0, this.timeoutMillis);
        // These assignments give each field a starting value before load is called on the store
        // further down.
        InstallState installState = new InstallState(storage0, 2);
        installState.payload = null;
        installState.lastInstall = new SessionRecord();
        installState.sessionCount = 0L;
        installState.installTimeMillis = 0L;
        installState.adTrackingLimited = false;
        installState.sessionLocal = false;
        installState.watchlist = JsonObjectWrapper.empty();
        installState.updateWatchInitialized = false;
        installState.adTrackingUpdatedTimeMillis = 0L;
        installState.identityLink = JsonObjectWrapper.empty();
        installState.customValues = JsonObjectWrapper.empty();
        installState.deviceIdentifiers = JsonObjectWrapper.empty();
        installState.attribution = new AttributionRecord();
        installState.installReferrer = null;
        installState.referrerError = null;
        installState.samsungReferrer = null;
        installState.metaReferrer = null;
        installState.lastInstall = null;
        this.installState = installState;
        SessionState sessionState = new SessionState(storage0, 2);
        sessionState.session = null;
        sessionState.windowCount = 0L;
        sessionState.windowStartTime = 0L;
        sessionState.paused = false;
        sessionState.uptimeMillis = 0L;
        sessionState.activeCount = 0;
        this.sessionState = sessionState;
        PushStore pushStore = new PushStore(storage0, 2);
        JsonObjectWrapper.empty();
        pushStore.token = null;
        JsonArrayWrapper.empty();
        this.pushStore = pushStore;
        this.privacyState = new PrivacyState(storage0, this.timeoutMillis);
        ParamsStore paramsStore = new ParamsStore(storage0, 2);
        paramsStore.defaultParams = JsonObjectWrapper.empty();
        this.paramsStore = paramsStore;
        // The queues are published and every store is loaded inside one mutex block, so code that
        // takes the mutex cannot see an assigned queue while the stores are still loading.
        synchronized (mutex) {
            this.eventsQueue = bus0;
            this.updatesQueue = bus1;
            this.identityLinkQueue = bus2;
            this.tokenQueue = bus3;
            this.sessionQueue = bus4;
            this.clicksQueue = bus5;
            this.deviceSession.load();
            this.initStore.load();
            this.installState.load();
            this.sessionState.load();
            this.pushStore.load();
            this.privacyState.load();
            this.paramsStore.load();
            // The migration runs only after all loads, so it works on the loaded deviceSession,
            // installState and pushStore; it is skipped whenever deviceSession does not report a
            // first launch.
            if (this.deviceSession.isFirstLaunch()) {
                SdkMigration.migrate(context, this.timeoutMillis, this.deviceSession, this.installState, this.pushStore);
            }
        }
    }

    /**
     * Pushes the current profile into the collectors before a request. Casts collectorHost to
     * DataCollectionManager and gdprMapper to PrivacyManager, so any other implementation causes a
     * ClassCastException.
     */
    public final void populateRequest(TrackerConfig config, CollectorHost collectorHost, PrivacyAware gdprMapper, RateLimiter sampler) {
        awaitProfile();
        synchronized (mutex) {
            SdkConfig metaResponse = this.initStore.getResponse();
            String overrideStr = this.deviceSession.getAppVersionOverride();
            // The endpoint replaces apiKey only when it is non-null and debugMode is on; e.g. an
            // endpoint set with debugMode false still yields apiKey.
            String resolvedSdkKey = config.endpoint == null || !config.debugMode ? config.apiKey : config.endpoint;
            // The app version override is passed to firstNonNull ahead of the resolved key.
            String appId = CommonUtils.firstNonNull(overrideStr, resolvedSdkKey);
            DataCollectionManager collector = (DataCollectionManager) collectorHost;
            collector.getTrackerCollector().setAppId(appId);
            collector.getTrackerCollector().setDeviceId(this.deviceSession.getResolvedDeviceId());
            TrackerCoreCollector trackerCollector = collector.getTrackerCollector();
            String providedInitToken = metaResponse.config.tag;
            // A blank tag is turned into null, so a blank tag and a missing one reach setInitToken
            // the same way.
            if (ComposeUtils.isBlank(providedInitToken)) {
                providedInitToken = null;
            }
            trackerCollector.setInitToken(providedInitToken);
            collector.getTrackerCollector().setLastInstall(this.installState.getLastInstall());
            // Each privacy string array is copied into a new ArrayList, so later changes to the
            // collector's lists do not write through to the config arrays.
            collector.setExcludeKeys(new ArrayList<>(Arrays.asList(metaResponse.privacy.secondStrings)));
            collector.setIncludeKeys(new ArrayList<>(Arrays.asList(metaResponse.privacy.firstStrings)));
            // enabledEventTypes returns the types whose feature is switched off in the response,
            // and these are passed as blocked events.
            ArrayList<EventType> blockedEvents = enabledEventTypes(metaResponse);
            collector.setBlockedEvents(blockedEvents);
            collector.setBlockedKeys(new ArrayList<>(Arrays.asList(metaResponse.privacy.thirdStrings)));
            collector.setAllowedKeys(new ArrayList<>(Arrays.asList(metaResponse.privacy.fourthStrings)), metaResponse.privacy.enabled);
            collector.setIdentityKeys(new ArrayList<>(Arrays.asList(metaResponse.privacy.fifthStrings)));
            collector.getTrackerCollector().setSessionCounter(this.deviceSession.getStartCount());
            String pushToken = this.pushStore.getToken();
            collector.getTrackerCollector().setToken(pushToken);
            collector.getTrackerCollector().setDataMap(this.installState.getIdentityLink());
            collector.getTrackerCollector().setDeeplinkSource(this.installState.getInstantAppDeepLink());
            GoogleReferrerResult referrerPayload = this.installState.getInstallReferrer();
            collector.getSystemCollector().setInstallReferrer(referrerPayload);
            HuaweiReferrerResult referrerError = this.installState.getReferrerError();
            collector.getSystemCollector().setHuaweiReferrer(referrerError);
            GatherResult samsungReferrer = this.installState.getSamsungReferrer();
            collector.getSystemCollector().setSamsungReferrer(samsungReferrer);
            ReferrerData metaReferrer = this.installState.getMetaReferrer();
            collector.getSystemCollector().setMetaReferrer(metaReferrer);
            collector.getSystemCollector().setConversionData(this.installState.getDeviceIdentifiers());
            collector.getTrackerCollector().setCustomValues(this.installState.getCustomValues());
            collector.getSystemCollector().setAppLimitTracking(this.installState.isAdTrackingLimited());
            double sampleRate = metaResponse.intervals.probability;
            // A negative probability maps straight to -1; any other value goes through
            // secondsToMillis. For example, -2.5 gives -1, while 0 is converted.
            sampler.setInterval(sampleRate < 0 ? -1 : FileUtils.secondsToMillis(sampleRate));
            EventType.fromCode(metaResponse.sampling.type);
            PrivacyManager privacyManager = (PrivacyManager) gdprMapper;
            privacyManager.setProfiles(new ArrayList<>(Arrays.asList(metaResponse.privacy.profiles)));
            // These two profile flags take installState's ad tracking limit and the system
            // collector's limit tracking flag.
            privacyManager.setProfileEnabled(AppHelper.removeMarkers("_al(at"), this.installState.isAdTrackingLimited());
            privacyManager.setProfileEnabled(AppHelper.removeMarkers("_dl(at"), collector.getSystemCollector().isLimitTrackingEnabled());
            // Active keys and events are read after the two flags above are set but before the
            // consent flag below is set.
            collector.setInstallKeys(privacyManager.getActiveKeys());
            collector.setBlockedEventTypes(privacyManager.getActiveEvents());
            collector.setDebugMode(metaResponse.privacy.flags.first);
            Flags mandatoryFlag = metaResponse.privacy.flags;
            // A ConsentState is built only when flags.first is true; otherwise the collector
            // receives null.
            ConsentState projection = mandatoryFlag.first ? new ConsentState(mandatoryFlag.second, this.privacyState.getPrivacyState(), this.privacyState.getPrivacyTimeMillis()) : null;
            collector.setConfig(projection);
            // needsConsentPrompt calls awaitProfile and takes the mutex again; Java intrinsic
            // locks are reentrant, so the thread already holding the mutex does not block.
            privacyManager.setProfileEnabled(AppHelper.removeMarkers("_gd(pr"), needsConsentPrompt());
            // When InitStore reports expired, the response's deeplink retry policy is passed;
            // otherwise the deferred deeplink is set to null.
            if (this.initStore.isExpired()) {
                collector.getTrackerCollector().setDeferredDeeplink(this.initStore.getResponse().deeplinks.retryPolicy);
            } else {
                collector.getTrackerCollector().setDeferredDeeplink(null);
            }
            // Collection is enabled only once InitStore's ready flag has been set.
            collector.setEnabled(this.initStore.isReady());
        }
    }

    /**
     * Each getter below calls awaitProfile, then reads its field under the mutex. The returned
     * object is not locked after the return; stores such as InitStore synchronize their own
     * methods.
     */
    public final ActivityStateTracker getSessionQueue() throws ProfileLoadException {
        awaitProfile();
        synchronized (mutex) {
            return sessionQueue;
        }
    }

    public final ActivityStateTracker getClicksQueue() throws ProfileLoadException {
        awaitProfile();
        synchronized (mutex) {
            return clicksQueue;
        }
    }

    public final InitStore getInitStore() throws ProfileLoadException {
        awaitProfile();
        synchronized (mutex) {
            return initStore;
        }
    }

    /**
     * Returns deviceSession.
     */
    public final DeviceSession getIdentityStore() throws ProfileLoadException {
        awaitProfile();
        synchronized (mutex) {
            return deviceSession;
        }
    }

    /**
     * Returns sessionState.
     */
    public final SessionState getTimingStore() throws ProfileLoadException {
        awaitProfile();
        synchronized (mutex) {
            return sessionState;
        }
    }

    /**
     * Returns installState.
     */
    public final InstallState getSessionState() throws ProfileLoadException {
        awaitProfile();
        synchronized (mutex) {
            return installState;
        }
    }

    public final PrivacyState getPrivacyState() throws ProfileLoadException {
        awaitProfile();
        synchronized (mutex) {
            return privacyState;
        }
    }

    public final ParamsStore getParamsStore() throws ProfileLoadException {
        awaitProfile();
        synchronized (mutex) {
            return paramsStore;
        }
    }

    public final ActivityStateTracker getEventsQueue() throws ProfileLoadException {
        awaitProfile();
        synchronized (mutex) {
            return eventsQueue;
        }
    }

    /**
     * Returns the updates queue.
     */
    public final ActivityStateTracker consentStore() throws ProfileLoadException {
        awaitProfile();
        synchronized (mutex) {
            return updatesQueue;
        }
    }

    public final ActivityStateTracker getIdentityLinkQueue() throws ProfileLoadException {
        awaitProfile();
        synchronized (mutex) {
            return identityLinkQueue;
        }
    }

    public final PushStore getPushStore() throws ProfileLoadException {
        awaitProfile();
        synchronized (mutex) {
            return pushStore;
        }
    }

    /**
     * True only when both privacy flags are set and the stored state is DECLINED; e.g. flags true
     * and true with NOT_ANSWERED gives false.
     */
    public final boolean isConsentDeclined() {
        awaitProfile();
        synchronized (mutex) {
            boolean isMandatoryEnabled = this.initStore.getResponse().privacy.flags.first;
            boolean isRequiredGdpr = this.initStore.getResponse().privacy.flags.second;
            boolean isPrivacyDeclined = this.privacyState.getPrivacyState() == ConsentStatus.DECLINED;
            return isMandatoryEnabled && isRequiredGdpr && isPrivacyDeclined;
        }
    }

    /**
     * Like isConsentDeclined, but NOT_ANSWERED also counts; e.g. flags true and false gives false
     * for any state.
     */
    public final boolean needsConsentPrompt() {
        awaitProfile();
        synchronized (mutex) {
            boolean isMandatoryEnabled = this.initStore.getResponse().privacy.flags.first;
            boolean isRequiredGdpr = this.initStore.getResponse().privacy.flags.second;
            boolean isPrivacyPending = this.privacyState.getPrivacyState() == ConsentStatus.DECLINED;
            boolean isPrivacyMissing = this.privacyState.getPrivacyState() == ConsentStatus.NOT_ANSWERED;
            return isMandatoryEnabled && isRequiredGdpr && (isPrivacyPending || isPrivacyMissing) ? true : false;
        }
    }

    /**
     * Resets install time, payload, session-local flag, attribution and watchlist, and clears the
     * updates and identity link queues, so the install goes out again.
     */
    public final void resetInstallState() {
        awaitProfile();
        synchronized (mutex) {
            LOGGER.debug(AppHelper.removeMarkers("Res(ett)ing* th+e i,nst-all. su/ch 0tha1t i2t w3ill4 be5 se6nt 7aga8in"));
            Context context = this.context;
            // firstInstallTime stays 0 if the package lookup throws; then no timestamp can be
            // below it, so only unsuccessful referrers are cleared.
            long firstInstallTimeMillis = 0;
            try {
                firstInstallTimeMillis = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            } catch (Throwable throwable) {
            }
            this.installState.setInstallTimeMillis(0);
            this.installState.setPayload(null);
            this.installState.setSessionLocal(false);
            this.installState.setAttribution(new AttributionRecord());
            this.updatesQueue.clear();
            this.installState.setWatchlist(JsonObjectWrapper.empty());
            this.installState.setUpdateWatchInitialized(false);
            this.identityLinkQueue.clear();
            // Referrers gathered before the current install are dropped so they are gathered again
            GoogleReferrerResult installReferrer = this.installState.getInstallReferrer();
            // Because && binds tighter than ||, a referrer is dropped when it failed, or when its
            // timestamp is positive and earlier than first install; e.g. timestamp 1000 with first
            // install 5000 is dropped, while a successful one with timestamp 0 is kept.
            if (installReferrer != null && (!installReferrer.isSuccessful() || installReferrer.getTimestamp() > 0 && installReferrer.getTimestamp() < firstInstallTimeMillis)) {
                this.installState.setInstallReferrer(null);
            }
            HuaweiReferrerResult status = this.installState.getReferrerError();
            if (status != null && (!status.isSuccessful() || status.getTimestamp() > 0 && status.getTimestamp() < firstInstallTimeMillis)) {
                this.installState.setReferrerError(null);
            }
            // The Samsung and meta referrers follow the same rule, with hasData or isValid in
            // place of isSuccessful, and gather time in place of timestamp for the meta referrer.
            GatherResult samsungReferrer = this.installState.getSamsungReferrer();
            if (samsungReferrer != null && (!samsungReferrer.hasData() || samsungReferrer.getTimestamp() > 0 && samsungReferrer.getTimestamp() < firstInstallTimeMillis)) {
                this.installState.setSamsungReferrer(null);
            }
            ReferrerData metaReferrer = this.installState.getMetaReferrer();
            if (metaReferrer != null && (!metaReferrer.isValid() || metaReferrer.getGatherTimeMillis() > 0 && metaReferrer.getGatherTimeMillis() < firstInstallTimeMillis)) {
                this.installState.setMetaReferrer(null);
            }
        }
    }

    /**
     * Static and needs no loaded profile. Each disabled feature adds its event types; e.g. backoff
     * and attribution both disabled give SessionBegin, SessionEnd and GetAttribution. The list is
     * empty when every checked feature is on.
     */
    public static ArrayList<EventType> enabledEventTypes(SdkConfig metaResponse) {
        ArrayList<EventType> filteredTypes = new ArrayList<>();
        if (!metaResponse.backoff.enabled) {
            filteredTypes.add(EventType.SessionBegin);
            filteredTypes.add(EventType.SessionEnd);
        }
        if (!metaResponse.pushNotifications.valid) {
            filteredTypes.add(EventType.PushTokenAdd);
            filteredTypes.add(EventType.PushTokenRemove);
        }
        if (!metaResponse.install.useDisplayName) {
            filteredTypes.add(EventType.Update);
        }
        if (!metaResponse.attribution.enabled) {
            filteredTypes.add(EventType.GetAttribution);
        }
        return filteredTypes;
    }
}
