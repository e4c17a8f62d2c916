/*
 * Wires the tracker's parts together and reacts to their callbacks. The constructor builds the
 * event store, profile controller, session tracker, privacy manager, rate limiter and job
 * scheduler, bundles them into one AlarmNotifyRequest for the scheduler, and fills the tracker
 * collector from the config. initialize then starts the session tracker and the scheduler, and
 * later flush, session and privacy-sleep callbacks each make the scheduler drain. Most entry
 * points are synchronized on the instance, so these callbacks do not interleave with
 * initialization.
 */
package app.tracker;

import android.content.Context;

import app.threading.DispatchMarker;
import app.threading.ExceptionListener;
import app.threading.TaskDispatcher;
import app.privacy.PrivacyCallback;
import app.privacy.PrivacyManager;
import app.install2.ProfileController;
import app.deviceinfo2.DataCollectionManager;
import app.live.ui3.BottomInsetListener;
import appinfo.AppInfo;
import logging.Defaults;
import logging.LogPrinter;
import logging.TaggedLogger;
import modules.ModuleRegistry;
import profile.LoadListener;
import ratelimit.RateLimiter;
import scheduler.JobScheduler;
import session.tracking.SessionEventListener;
import session.tracking.SessionTracker;
import jobs.AlarmNotifyRequest;
import job.host.JobHostContract;
import billing.query.Job;
import ui.popup2.CommonUtils;

import java.util.List;

import static app.text.AppHelper.removeMarkers;

public final class Tracker2
implements TrackerListener,
LoadListener,
ExceptionListener,
SessionEventListener,
PrivacyCallback {
    public static final TaggedLogger LOGGER;

    public final DataCollectionManager eventStore;
    public final PrivacyManager screenTracker;
    public final RateLimiter request;
    public final ProfileController sessionManager;
    public final JobScheduler dispatcher;
    public final TrackerConfig config;
    public final SessionTracker eventSender;

    static {
        LogPrinter printer = Defaults.getPrinter();
        LOGGER = BottomInsetListener.createPair(printer, printer, removeMarkers("Tra(cke)r"),
                removeMarkers("Con(tro)lle*r"));
    }

    public Tracker2(TrackerConfig config) {
        this.config = config;
        // config.listener must be a TaskDispatcher or this cast throws. Removing before adding
        // keeps a single registration even if this tracker was already in the list.
        List<ExceptionListener> listeners = ((TaskDispatcher) config.listener).exceptionListeners;
        listeners.remove(this);
        listeners.add(this);

        // The limiter starts with no last time, a zero interval and not throttled.
        RateLimiter limiter = new RateLimiter();
        limiter.lastTime = 0L;
        limiter.interval = 0L;
        limiter.throttled = false;
        this.request = limiter;
        this.eventStore = new DataCollectionManager();

        Context context = config.getContext();
        DispatchMarker dispatcher = config.listener;
        long startTime = config.startTime;

        // The profile controller is built first because the session tracker and the job request
        // both take it.
        this.sessionManager = new ProfileController(context, dispatcher, startTime);
        this.eventSender = new SessionTracker(this.sessionManager, config, this.eventStore);

        DispatchMarker listener = config.listener;
        this.screenTracker = new PrivacyManager(listener);

        // Bundles the instances built above, so the scheduler works on the same store, session,
        // privacy manager and limiter as this class.
        AlarmNotifyRequest info = new AlarmNotifyRequest(this.sessionManager, config, this.eventStore, this.eventSender, this.screenTracker, this.request);
        DispatchMarker listener2 = config.listener;
        this.dispatcher = new JobScheduler(listener2, info);
        Context context2 = config.getContext();
        ModuleRegistry api = new ModuleRegistry(context2);
        AppInfo context3 = config.storage;
        if (context3 != null) {
            api.applyOverride(context3);
        }

        // The loaded AppInfo replaces the registry's only when it is valid, so a missing or bad
        // resource leaves the current value in place.
        synchronized (api) {
            AppInfo appInfo = AppInfo.load(context2, removeMarkers("com(.ko)cha*va.+cor,e.B-uil.dCo/nfi0g"));
            if (appInfo.valid) {
                api.appInfo = appInfo;
            }
        }

        // Setup runs in this fixed order, and complete is called only after this tracker is
        // registered as both listener and host.
        api.prepare();
        api.discover();
        api.bind();
        api.registerListener(this);
        api.registerHost(this);
        api.complete();
        TaggedLogger logger = LOGGER;
               logger.verbose(removeMarkers("Reg(ist)ere*d M+odu,les"));
                logger.verbose(api.getSummary());

        // Module summary and details are read after complete, so they describe the registry in its
        // final state.
        this.eventStore.getTrackerCollector().setModuleSummary(api.getSummary());
        this.eventStore.getTrackerCollector().setModuleDetails(api.getDetails());
        this.eventStore.getTrackerCollector().setProxy(config.proxy);
      this.eventStore.getTrackerCollector().setAppName(config.appName);
         this.eventStore.getTrackerCollector().setUserId(config.userId);
        this.eventStore.getTrackerCollector().setProtocol( removeMarkers("20"));
        this.eventStore.getTrackerCollector().setSessionIdBase(config.sessionId);
    }

    @Override
    public final void onException(Thread thread, Throwable throwable) {
        LOGGER.error(removeMarkers("Unc(aug)htE*xce+pti,on,- ") + thread.getName());
        LOGGER.error(throwable);
    }



    @Override
    public final synchronized void onAdded() {
        // Copies the privacy manager's active keys and blocked event types into the event store,
        // so the store follows the current privacy state.
        this.eventStore.setInstallKeys(this.screenTracker.getActiveKeys());
        this.eventStore.setBlockedEventTypes(this.screenTracker.getActiveEvents());
    }

    /**
     * The privacy sleep flag changed: jobs may now run or must wait, so the scheduler re-checks
     * them, as the privacy job (PrivacyTask.onRemoved) does for the same change.
     */
    @Override
    public final synchronized void onRemoved() {
        this.dispatcher.drain();
    }

    @Override
    public final synchronized void flush() {
        // Asks the scheduler to drain, the same as the session and privacy callbacks do.
        this.dispatcher.drain();
    }

    /**
     * The session tracker's active state changed: the jobs' completion and waits read the session
     * (its start time, whether it ended), so the scheduler re-checks them, as a job that starts
     * waiting on its dependencies or a privacy sleep change does.
     */
    @Override
    public final synchronized void onSessionChanged() {
        this.dispatcher.drain();
    }

    /**
     * The stored instant-app flag is read before it is overwritten. Leaving instant-app mode,
     * meaning stored true and config false (config.debugMode), resets install state first.
     */
    public final synchronized void initialize() {
        if (this.config.endpoint != null) {
            if (this.sessionManager.getIdentityStore().isInstantApp() && !this.config.debugMode) {
                this.sessionManager.resetInstallState();
            }
            this.sessionManager.getIdentityStore().setInstantApp(this.config.debugMode);
        }
        // The request is filled from config, store, privacy manager and limiter before any
        // listener is registered or anything starts.
        this.sessionManager.populateRequest(this.config, this.eventStore, this.screenTracker, this.request);
        List<PrivacyCallback> listeners = this.screenTracker.listeners;
        listeners.remove(this);
        listeners.add(this);
        // This tracker listens to the session tracker before starting it, so changes made while it
        // starts can reach onSessionChanged; the scheduler starts last.
        this.eventSender.registerListener(this);
        this.eventSender.start();
        this.dispatcher.start();
        LOGGER.debug(removeMarkers("Thi(s ") + (this.sessionManager.getIdentityStore().isFirstLaunch() ? removeMarkers("is") : removeMarkers("is (not")) + removeMarkers(" th(e f)irs*t t+rac,ker- SD.K l/aun0ch"));
        // An overridden device id, when present, is logged in place of the stored one.
        Defaults.log(LOGGER, removeMarkers("The( ko)cha*va +dev,ice- id. is/ ") + CommonUtils.firstNonNull(this.sessionManager.getIdentityStore().getOverriddenDeviceId(), this.sessionManager.getIdentityStore().getDeviceId()));
    }

    @Override
    public final synchronized void stop() {
    }

    @Override
    public final synchronized void start() {
        // Passes this tracker as the callback for the profile controller's start.
        this.sessionManager.start(this);
    }

    @Override
    public final synchronized void enqueue(Job context) {
        // Jobs and job listeners go straight to the scheduler.
        this.dispatcher.submitJob(context);
    }

    @Override
    public final synchronized void addJobListener(JobHostContract input) {
        this.dispatcher.registerListener(input);
    }

    @Override
    public final Context getContext() {
        return this.config.getContext();
    }


}
