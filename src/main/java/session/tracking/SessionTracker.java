/*
 * Listens to AppForegroundTracker and turns active and inactive transitions into session begin and
 * end events, keeping the state in the ProfileController's timing store. start() must run before
 * any transition counts: until then sessionStartTime is 0, and onActiveChanged only records the
 * value in pendingActive. start() either seeds the first window or replays the pending or current
 * foreground state, then registers with the tracker. Events leave as TaskRunnable kind 4 tasks
 * from the TaskDispatcher, run on the WorkerThreads executor, and every transition also posts a
 * SessionDispatcher kind 0 to the registered SessionEventListener objects.
 */
package session.tracking;

import android.content.Context;

import app.dispatch.TaskRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.state2.EventType;
import app.state2.TrackedEvent;

import app.deviceinfo2.DataCollectionManager;
import app.deviceinfo2.CollectorHost;
import app.threading.WorkerThreads;
import app.threading.TaskDispatcher;
import app.tracker.TrackerConfig;
import app.install2.ProfileController;
import app.install2.ProfileListener;
import app.install2.SessionState;
import app.lifecycle5.ActiveStateListener;
import app.lifecycle5.AppForegroundTracker;
import app.text.AppHelper;
import app.fileutil.FileUtils;
import app.update.SessionUpdater;
import logging.LogPrinter;
import logging.TaggedLogger;
import app.live.ui3.BottomInsetListener;
import app.state2.TrackedItem;
import ui.popup2.CommonUtils;
import logging.Defaults;

/**
 * Turns active-state changes into session begin and end events grouped in windows. The limits are
 * the init response's sessions section (SdkConfig.backoff). A start within its window
 * (maxDelaySeconds, 600 s by default) of the window start only increments the active count. An
 * end within its minimum (initialDelaySeconds, 30 s by default) after the first window is cached,
 * not sent.
 */
public final class SessionTracker implements SessionListener, ActiveStateListener {
    public static final TaggedLogger LOG;
    /**
     * Built in the constructor from the config's context and listener, so constructing a
     * SessionTracker also registers lifecycle callbacks when that context is an Application.
     */
    public final AppForegroundTracker appTracker;
    /**
     * After each accepted transition this holds the opposite of active.
     */
    public boolean inactive;
    public final CollectorHost payloadQueue;
    /**
     * Holds a value received before start(). start() prefers it over the tracker's flag, except on
     * a first launch, where it is not read.
     */
    public Boolean pendingActive;
    public final TrackerConfig sessionInfo;
    /**
     * 0 until start(). Afterwards it is when the current active stretch began, and endSession adds
     * the time since then to uptime.
     */
    public long sessionStartTime;
    public final ProfileListener host;
    /**
     * The last accepted state; onActiveChanged ignores a repeat of it.
     */
    public boolean active = false;
    public final List listeners = Collections.synchronizedList(new ArrayList());

    static {
        LogPrinter printer = Defaults.getPrinter();
        LOG = BottomInsetListener.createPair(printer, printer, AppHelper.removeMarkers("Tra(cke)r"), AppHelper.removeMarkers("Ses(sio)nMa*nag+er"));
    }

    public SessionTracker(ProfileController profileController, TrackerConfig trackerConfig, DataCollectionManager dataCollectionManager) {
        this.pendingActive = null;
        this.inactive = false;
        this.sessionStartTime = 0L;
        this.sessionInfo = trackerConfig;
        this.host = profileController;
        this.payloadQueue = dataCollectionManager;
        Context context = trackerConfig.context;
        this.appTracker = new AppForegroundTracker(context, trackerConfig.listener);
    }

    /**
     * While active, returns the time since the current stretch began plus the uptime already
     * stored for the window: 40,000 ms stored plus 5,000 ms since sessionStartTime gives 45,000.
     * While inactive, returns the time since the config's startTime.
     */
    public final synchronized long getElapsedMillis() {
        long uptimeMillis;
        if (this.active) {
            uptimeMillis = (System.currentTimeMillis() - this.sessionStartTime) + ((ProfileController) this.host).getTimingStore().getUptimeMillis();
        } else {
            uptimeMillis = System.currentTimeMillis() - this.sessionInfo.startTime;
        }
        return uptimeMillis;
    }

    @Override
    public final synchronized void onFinished() {
    }

    /**
     * Every call, even one before start() or a duplicate, logs and posts the SessionDispatcher to
     * the session listeners.
     */
    @Override
    public final synchronized void onActiveChanged(boolean z6) {
        TaggedLogger taggedLogger = LOG;
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("Act(ive) st*ate+ ha,s c-han.ged/ to0 ")).append(AppHelper.removeMarkers(z6 ? "act(ive" : "ina(cti)ve"));
        taggedLogger.verbose(sb.toString());
        ArrayList copyList = CommonUtils.copyList(this.listeners);
        if (!copyList.isEmpty()) {
            ((TaskDispatcher) this.sessionInfo.listener).postRunnable(new SessionDispatcher(0, copyList, z6));
        }
        // A zero start time means start() has not run yet, so only the latest value is kept for
        // start() to replay.
        if (this.sessionStartTime == 0) {
            LOG.verbose(AppHelper.removeMarkers("Not( st)art*ed +yet,, s-ett.ing/ in0iti1al 2act3ive4 st5ate"));
            this.pendingActive = Boolean.valueOf(z6);
            return;
        }
        if (this.active == z6) {
            LOG.verbose(AppHelper.removeMarkers("Dup(lic)ate* st+ate,, i-gno.rin/g"));
            return;
        }
        // active is updated before startSession or endSession runs; both are called only from
        // here, with the tracker lock held.
        this.active = z6;
        if (z6) {
            this.inactive = false;
            startSession();
        } else {
            this.inactive = true;
            endSession();
        }
    }

    /**
     * Remove-then-add keeps one entry per listener and moves a re-registered listener to the end.
     */
    public final synchronized void registerListener(SessionEventListener sessionEventListener) {
        this.listeners.remove(sessionEventListener);
        this.listeners.add(sessionEventListener);
    }

    public final void startSession() {
        // The enabled flag gates only the begin event; the windowing state below is updated even
        // when sessions are disabled.
        boolean z6 = ((ProfileController) this.host).getInitStore().getResponse().backoff.enabled;
        long currentTimeMillis = System.currentTimeMillis();
        this.sessionStartTime = currentTimeMillis;
        long windowStartTime = ((ProfileController) this.host).getTimingStore().getWindowStartTime();
        // Within maxDelaySeconds of the window start the same window continues. Example: a window
        // started at 1,000,000 ms with maxDelaySeconds 600 gives a limit of 1,600,000. A start at
        // 1,300,000 then raises the active count, say from 2 to 3, and sends no begin event.
        if (currentTimeMillis <= FileUtils.secondsToMillis(((ProfileController) this.host).getInitStore().getResponse().backoff.maxDelaySeconds) + windowStartTime) {
            LOG.verbose(AppHelper.removeMarkers("Wit(hin) se*ssi+on ,win-dow., i/ncr0eme1nti2ng 3act4ive5 co6unt"));
            ((ProfileController) this.host).getTimingStore().setActiveCount(((ProfileController) this.host).getTimingStore().getActiveCount() + 1);
            return;
        }
        ((ProfileController) this.host).getTimingStore().setWindowStartTime(currentTimeMillis);
        ((ProfileController) this.host).getTimingStore().setPaused(false);
        ((ProfileController) this.host).getTimingStore().setUptimeMillis(0L);
        ((ProfileController) this.host).getTimingStore().setActiveCount(1);
        ((ProfileController) this.host).getTimingStore().setWindowCount(((ProfileController) this.host).getTimingStore().getWindowCount() + 1);
        // Under the timing store's lock, the same lock endSession uses to read paused, the end
        // cached in the previous window is handled and then cleared. With consent declined, it is
        // only cleared.
        synchronized (((ProfileController) this.host).getTimingStore()) {
            TrackedItem session = ((ProfileController) this.host).getTimingStore().getSession();
            if (session != null) {
                LOG.verbose(AppHelper.removeMarkers("Que(uin)g d*efe+rre,d s-ess.ion/ en0d t1o s2end"));
                if (!((ProfileController) this.host).isConsentDeclined()) {
                    ((ProfileController) this.host).getSessionQueue().contains(session);
                }
                ((ProfileController) this.host).getTimingStore().setSession(null);
            }
        }
        if (!z6) {
            LOG.verbose(AppHelper.removeMarkers("Ses(sio)ns *dis+abl,ed,- no.t c/rea0tin1g s2ess3ion"));
            return;
        }
        LOG.verbose(AppHelper.removeMarkers("Que(uin)g s*ess+ion, be-gin. to/ se0nd"));
        // A begin event always carries uptime 0 and count 1.
        TrackedEvent buildSessionEvent = buildSessionEvent(currentTimeMillis, true);
        TaskDispatcher dispatcher = (TaskDispatcher) this.sessionInfo.listener;
        // Handed off while the tracker lock is held; TaskRunnable kind 4 receives this tracker and
        // the event.
        WorkerThreads.getExecutor().execute(dispatcher.createTask(new TaskRunnable(4, this, buildSessionEvent)));
    }

    /**
     * Both kinds carry the config's startTime and the identity store's start count. An end also
     * reads uptime and active count from the timing store when it is built, so endSession updates
     * uptime before calling this.
     */
    public final TrackedEvent buildSessionEvent(long now, boolean begin) {
        if (begin) {
            return TrackedEvent.create(EventType.SessionBegin, this.sessionInfo.startTime, ((ProfileController) this.host).getIdentityStore().getStartCount(), now, 0L, true, 1);
        }
        EventType eventType = EventType.SessionEnd;
        long j6 = this.sessionInfo.startTime;
        ProfileController profileController = (ProfileController) this.host;
        return TrackedEvent.create(eventType, j6, profileController.getIdentityStore().getStartCount(), now, profileController.getTimingStore().getUptimeMillis(), true, profileController.getTimingStore().getActiveCount());
    }

    public final void endSession() {
        boolean z6 = ((ProfileController) this.host).getInitStore().getResponse().backoff.enabled;
        long currentTimeMillis = System.currentTimeMillis();
        ProfileListener profileListener = this.host;
        SessionState timingStore = ((ProfileController) profileListener).getTimingStore();
        long j6 = currentTimeMillis - this.sessionStartTime;
        ProfileController profileController = (ProfileController) profileListener;
        // Uptime grows by this active stretch before any check, so the time is kept even when the
        // end is aborted or cached. Example: 10,000 stored, stretch started at 50,000 and ended at
        // 62,000, giving 22,000.
        timingStore.setUptimeMillis(profileController.getTimingStore().getUptimeMillis() + j6);
        SessionState timingStore2 = ((ProfileController) profileListener).getTimingStore();
        boolean paused;
        synchronized (timingStore2) {
            paused = timingStore2.paused;
        }
        // paused is set once an end has been sent in this window; later ends in the same window
        // are dropped until startSession opens a new one.
        if (paused) {
            LOG.verbose(AppHelper.removeMarkers("Ses(sio)n e*nd +alr,ead-y s.ent/ th0is 1win2dow3, a4bor5tin6g"));
            return;
        }
        // The end is sent in the very first window, or once initialDelaySeconds have passed since
        // the window start; otherwise it is cached. Example: window count 3, start 1,000,000,
        // initialDelaySeconds 30 gives a threshold of 1,030,000. An end at 1,020,000 is cached,
        // and one at 1,040,000 is sent.
        if (profileController.getTimingStore().getWindowCount() <= 1 || currentTimeMillis > profileController.getTimingStore().getWindowStartTime() + FileUtils.secondsToMillis(profileController.getInitStore().getResponse().backoff.initialDelaySeconds)) {
            LOG.verbose(AppHelper.removeMarkers("Que(uin)g s*ess+ion, en-d t.o s/end"));
            if (z6) {
                TrackedEvent buildSessionEvent = buildSessionEvent(currentTimeMillis, false);
                TaskDispatcher dispatcher = (TaskDispatcher) this.sessionInfo.listener;
                WorkerThreads.getExecutor().execute(dispatcher.createTask(new TaskRunnable(4, this, buildSessionEvent)));
            }
            // paused and the cleared cache are set even when sessions are disabled and nothing was
            // sent.
            profileController.getTimingStore().setPaused(true);
            profileController.getTimingStore().setSession(null);
        } else {
            LOG.verbose(AppHelper.removeMarkers("Upd(ati)ng *cac+hed, se-ssi.on /end"));
            if (z6) {
                TrackedEvent buildSessionEvent = buildSessionEvent(currentTimeMillis, false);
                // The new end replaces any earlier cached one, so only the latest stays;
                // SessionUpdater of kind 6 then runs with this tracker.
                profileController.getTimingStore().setSession(buildSessionEvent);
                TaskDispatcher dispatcher = (TaskDispatcher) this.sessionInfo.listener;
                WorkerThreads.getExecutor().execute(dispatcher.createTask(new SessionUpdater(this, 6)));
            }
        }
        // Only logs; the branches above already skipped building events when sessions are
        // disabled.
        if (!z6) {
            LOG.verbose(AppHelper.removeMarkers("Ses(sio)ns *dis+abl,ed,- no.t c/rea0tin1g s2ess3ion"));
        }
    }

    /**
     * Returns the active count of the current window, as stored in the timing store.
     */
    public final synchronized int getSessionCount() {
        return ((ProfileController) this.host).getTimingStore().getActiveCount();
    }

    public final synchronized long getSessionStartTime() {
        return this.sessionStartTime;
    }

    public final synchronized boolean isActive() {
        return this.active;
    }

    /**
     * Copying the config's startTime here ends the deferral in onActiveChanged whenever that time
     * is non-zero.
     */
    public final synchronized void start() {
        this.sessionStartTime = this.sessionInfo.startTime;
        // No window yet means a first launch. The state is seeded as active, with the window
        // starting at the config's startTime and uptime covering the time since then; no begin
        // event is sent and no listener is notified.
        if (((ProfileController) this.host).getTimingStore().getWindowCount() <= 0) {
            LOG.verbose(AppHelper.removeMarkers("Sta(rti)ng *and+ in,iti-ali.zin/g t0he 1fir2st 3lau4nch"));
            this.active = true;
            ((ProfileController) this.host).getTimingStore().setWindowCount(1L);
            ((ProfileController) this.host).getTimingStore().setWindowStartTime(this.sessionInfo.startTime);
            ((ProfileController) this.host).getTimingStore().setUptimeMillis(System.currentTimeMillis() - this.sessionInfo.startTime);
            ((ProfileController) this.host).getTimingStore().setActiveCount(1);
        } else {
            boolean z6;
            Boolean bool = this.pendingActive;
            // A value received before start() wins; otherwise the tracker's flag is used, which
            // may still be the constructor's initial guess.
            if (bool != null) {
                z6 = bool.booleanValue();
            } else {
                AppForegroundTracker appTracker = this.appTracker;
                z6 = appTracker.foreground;
            }
            if (z6) {
                LOG.verbose(AppHelper.removeMarkers("Sta(rti)ng *whe+n s,tat-e i.s a/cti0ve"));
                // Goes through onActiveChanged so the listeners are notified. active is still
                // false here, so the call is not a duplicate and startSession runs.
                onActiveChanged(true);
            } else {
                // An inactive start sends nothing, and active stays false.
                LOG.verbose(AppHelper.removeMarkers("Sta(rti)ng *whe+n s,tat-e i.s i/nac0tiv1e"));
            }
        }
        AppForegroundTracker appTracker2 = this.appTracker;
        // Registration comes after the state is set up; remove-then-add keeps a single entry if
        // start() runs more than once.
        List list = appTracker2.listeners;
        list.remove(this);
        list.add(this);
    }
}
