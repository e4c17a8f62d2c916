/*
 * One-shot job that turns an incoming event, held in the JSON store given at construction, into a
 * TrackedEvent. createResult completes with no event when consent is declined, when the profile's
 * event queue is full or when the data manager rejects the event name. Otherwise it merges the
 * profile's default parameters into the store's event data, records time and session state,
 * applies consent and completes with the tracked event. onComplete then passes the resulting item
 * to the queue's contains method. The store is changed in place.
 */
package app.events8;

import android.net.Uri;

import app.state2.ActiveState;
import app.state2.ActivityStateTracker;
import app.state2.EventType;
import app.state2.RequestMethod;
import app.state2.TrackedEvent;
import app.state2.TrackedItem;
import app.task4.JobPriority;
import app.text.AppHelper;

import billing.query.ActionMessage;
import billing.query.BillingManager;
import billing.query.JobOutcome;
import billing.query.JobResult;

import java.util.Arrays;

import jobs.AlarmNotifyRequest;
import billing.query.BaseJob;
import scheduler.JobBase;
import jobs.VersionInfo;

import meltarex.JsonObjectApi;
import meltarex.JsonObjectWrapper;
import meltarex.JsonType;
import meltarex.JsonValue;

import app.live.ui3.BottomInsetListener;

import logging.LogPrinter;
import logging.TaggedLogger;

import logging.Defaults;

public final class IncomingEventJob extends BaseJob<AlarmNotifyRequest, Object> {

    /**
     * The name and group come from VersionInfo, and the name is also used in the logger's tag.
     */
    public static final String JOB_NAME = VersionInfo.jobName;
    public static final String JOB_GROUP = VersionInfo.jobGroup;

    /**
     * Shared by every instance and created once in the static block.
     */
    public static final TaggedLogger tracker;

    /**
     * The object passed to the constructor; createResult reads the event name from it and may
     * write merged event data back into it.
     */
    public final JsonObjectApi store;

    static {
        // The same printer is passed as both arguments to createPair.
        LogPrinter printer = Defaults.getPrinter();
        tracker = BottomInsetListener.createPair(printer, printer, AppHelper.removeMarkers("Tra(cke)r"), JOB_NAME);
    }

    public IncomingEventJob(JsonObjectWrapper store) {
        // Registered with a single tag, the OneShot action and Worker priority.
        super(JOB_NAME, JOB_GROUP, Arrays.asList(new String[]{VersionInfo.jobTag}), ActionMessage.OneShot, JobPriority.Worker, tracker);
        this.store = store;
    }

    @Override
    public final JobOutcome createResult(AlarmNotifyRequest job, BillingManager api) {
        JobResult res;
        // The checks run in this order: consent, queue fullness, then event name. The first one
        // that fails ends the job with JobResult.complete() and no tracked event.
        if (job.profile.isConsentDeclined()) {
            tracker.verbose(AppHelper.removeMarkers("Con(sen)t r*est+ric,ted-, d.rop/pin0g i1nco2min3g e4ven5t"));
            res = JobResult.complete();
        } else {
            ActivityStateTracker events = job.profile.getEventsQueue();
            boolean full;
            // Fullness is read under the queue tracker's monitor, and only that snapshot decides
            // whether the event is dropped.
            synchronized (events) {
                full = events.eventQueue.isFull();
            }
            if (full) {
                tracker.verbose(AppHelper.removeMarkers("Eve(nt )que*ue +is ,ful-l. .dro/ppi0ng 1inc2omi3ng 4eve5nt"));
                res = JobResult.complete();
            } else {
                // A missing name is read as the default built from an empty string, which then
                // goes through the same allow check.
                String name = store.getString(AppHelper.removeMarkers("eve(nt_)nam*e"), AppHelper.removeMarkers(""));
                if (!job.dataManager.isKeyAllowed(name)) {
                    tracker.verbose(AppHelper.removeMarkers("Eve(nt )nam*e i+s d,eni-ed,. dr/opp0ing1 in2com3ing4 ev5ent6 wi7th 8nam9e ") + name);
                    res = JobResult.complete();
                } else {
                    // Defaults come from the profile's params store, and merging happens only when
                    // there is at least one default.
                    JsonObjectWrapper params = job.profile.getParamsStore().getDefaultParams().copy();
                    if (params.length() > 0) {
                        JsonValue value = store.getJsonValue(AppHelper.removeMarkers("eve(nt_)dat*a"), false);
                        // With no event data, the defaults become the event data. An object value
                        // is merged into the defaults with putAll and written back. Any other type
                        // leaves the data unchanged and is only logged.
                        if (value == null) {
                            store.putObject(params, AppHelper.removeMarkers("eve(nt_)dat*a"));
                        } else if (JsonType.typeOf(value.value) == JsonType.JsonObject) {
                            JsonObjectApi obj = value.toJsonObject();
                            params.putAll(obj);
                            store.putObject(params, AppHelper.removeMarkers("eve(nt_)dat*a"));
                        } else {
                            tracker.verbose(AppHelper.removeMarkers("Def(aul)t p*ara+met,ers- ca.nno/t b0e a1ppl2ied3 to4 th5is 6eve7nt 8as 9eve:nt_;dat<a i=s n>ot ?in @a vAaliBd fCormDat."));
                        }
                    }
                    // The event time is never earlier than the config's startTime; for example, a
                    // clock of 1000 with startTime 1500 gives 1500.
                    long lastEventTime = Math.max(System.currentTimeMillis(), job.config.startTime);
                    long backgroundTime = job.config.startTime;
                    long elapsed = job.profile.getIdentityStore().getStartCount();
                    long sessionFromBackground = job.session.getElapsedMillis();
                    boolean isSessionStarted = job.session.isActive();
                    int launchCount = job.session.getSessionCount();

                    // backgroundTime holds the config start time and elapsed holds the identity
                    // store's start count, passed in this constructor order.
                    ActiveState state = new ActiveState(EventType.Event, RequestMethod.Post,
                            backgroundTime, elapsed, lastEventTime, sessionFromBackground,
                            isSessionStarted, launchCount);

                    // Built with empty extra JSON, the store as the payload, Uri.EMPTY and null
                    // for the further object. applyConsent runs before completion, so the returned
                    // event already reflects consent.
                    TrackedEvent tracked = new TrackedEvent(state, JsonObjectWrapper.empty(), store, Uri.EMPTY, 0,
                            true, true, true, false, null, false);
                    tracked.applyConsent(job.config.context, job.dataManager);
                    res = JobResult.completeWith(tracked);
                }
            }
        }
        return res;
    }

    @Override
    public final void onComplete(JobBase job, Object item, boolean isInitial) {
        // A null item is ignored.
        TrackedItem tracked = (TrackedItem) item;
        if (tracked != null) {
            ActivityStateTracker events = ((AlarmNotifyRequest) job).profile.getEventsQueue();
            events.contains(tracked);
        }
    }

    @Override
    public final void onStart(AlarmNotifyRequest job) {
    }

    @Override
    public final AppHelper describe(AlarmNotifyRequest job) {
        return AppHelper.create();
    }

    /**
     * Returns false for every request.
     */
    @Override
    public final boolean shouldComplete(AlarmNotifyRequest job) {
        return false;
    }
}
