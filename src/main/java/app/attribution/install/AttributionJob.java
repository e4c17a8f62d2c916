/*
 * One-shot worker job that fetches install attribution, caches it in the profile's session state
 * and hands it to the configured listener. createResult returns the cached record when one was
 * already received. It returns an empty result when the response's general.active flag is set or
 * the event is not eligible. Otherwise it dispatches a GetAttribution event; a response without
 * data reschedules the job with the returned delay and a higher retryCount. onComplete logs the
 * outcome and posts a DispatchTask3 carrying the result to the listener's worker handler.
 */
package app.attribution.install;

import java.util.Arrays;

import colorspace.TrackerCallback;
import rtl.ConversionResult;
import rtl.ConversionResultImpl;
import app.dispatch.DispatchTask3;
import app.state2.EventType;
import app.state2.TrackedEvent;
import app.fileutil.FileUtils;
import jobs.AlarmNotifyRequest;
import jobs.VersionInfo;
import meltarex.JsonObjectApi;
import logging.LogPrinter;
import logging.TaggedLogger;
import app.live.ui3.BottomInsetListener;
import logging.Defaults;
import billing.query.ActionMessage;
import billing.query.BillingManager;
import billing.query.BaseJob;
import billing.query.JobOutcome;
import billing.query.JobResult;
import app.task4.JobPriority;
import app.install2.InstallState;
import app.install2.ProfileController;
import scheduler.JobBase;
import session.tracking.SessionTracker;
import app.builder.StringFieldAppender;
import app.text.AppHelper;
import app.threading.TaskDispatcher;
import attribution.AttributionOutcome;
import ui.popup2.CommonUtils;

public final class AttributionJob extends BaseJob {
    
    public static final String jobTag = VersionInfo.GET_ATTRIBUTION;
    
    public static final TaggedLogger jobInfo;
    
    public final TrackerCallback fetcher;
    
    /**
     * Attempt number passed to event.dispatch; it starts at 1 in the constructor and in onStart,
     * and goes up by one for each retry without data.
     */
    public int retryCount;
    
    static {
        
        final LogPrinter printer = Defaults.getPrinter();
        jobInfo = BottomInsetListener.createPair(printer, printer, AppHelper.removeMarkers("Tra(cke)r"), jobTag);
    }
    
    public AttributionJob(final TrackerCallback fetcher) {
        
        // Names the init, attribution-tracker and install jobs as dependencies, and marks this as
        // a one-shot worker job.
        super(jobTag, Arrays.asList(VersionInfo.INIT_JOB, VersionInfo.ATTRIBUTION_TRACKER, VersionInfo.INSTALL_JOB), ActionMessage.OneShot, JobPriority.Worker, jobInfo);
        
        this.retryCount = 1;
        this.fetcher = fetcher;
    }
    
    @Override
    public JobOutcome createResult(final JobBase job, final BillingManager manager) {
        
        final AlarmNotifyRequest u = (AlarmNotifyRequest) job;
        
        final InstallState state = ((ProfileController) u.profile).getSessionState();
        final AttributionRecord result;
        
        // Reads the cached record reference under the state's lock, so the check below works on
        // one consistent reference.
        synchronized(state) {
            
            result = state.attribution;
        }
        
        // A receivedTime above 0 marks a record that was already fetched, so no request is sent;
        // the default record holds 0.
        if(result.receivedTime > 0L) {
            
            jobInfo.verbose(AppHelper.removeMarkers("Att(rib)uti*on +res,ult-s a.lre/ady0 re1tri2eve3d, 4ret5urn6ing7 th8e c9ach:ed ;val<ue"));
            
            return JobResult.completeWith(result.toResult());
        }
        
        // When this response flag is true, the job completes with an empty ConversionResultImpl
        // that reports neither attributed nor a new install.
        if(((ProfileController) u.profile).getInitStore().getResponse().general.active) {
            
            jobInfo.verbose(AppHelper.removeMarkers("SDK( di)sab*led+, r,etu-rni.ng /gen0eri1c r2esu3lts"));
            
            final ConversionResult emptyResult = new ConversionResultImpl();
            
            return JobResult.completeWith(emptyResult);
        }
        
        Defaults.log(jobInfo, AppHelper.removeMarkers("Sen(din)g g*et_+att,rib-uti.on /at ") + FileUtils.INSTANCE.elapsedSeconds(u.config.startTime) + AppHelper.removeMarkers(" se(con)ds"));
        
        // The event carries the config start time, the identity start count, the current time, and
        // the session's elapsed time, active flag and session count.
        final TrackedEvent event = TrackedEvent.create(EventType.GetAttribution, u.config.startTime, ((ProfileController) u.profile).getIdentityStore().getStartCount(), System.currentTimeMillis(), ((SessionTracker) u.session).getElapsedMillis(), ((SessionTracker) u.session).isActive(), ((SessionTracker) u.session).getSessionCount());
        
        // Consent is applied first, so the eligibility check below runs on the event with consent
        // already applied.
        event.applyConsent(u.config.context, u.dataManager);
        
        if(!event.isEligible(u.dataManager)) {
            
            jobInfo.verbose(AppHelper.removeMarkers("Pay(loa)d d*isa+ble,d, -abo.rti/ng"));
            
            final ConversionResult emptyResult = new ConversionResultImpl();
            
            return JobResult.completeWith(emptyResult);
        }
        
        // Sends the request with the current attempt number and the response's retry intervals in
        // milliseconds; the outcome carries either data or a delay for the next try.
        final AttributionOutcome outcome = event.dispatch(u.config.context, this.retryCount, ((ProfileController) u.profile).getInitStore().getResponse().intervals.getIntervalsMillis());
        
        // A job stopped while the request was out completes with no value, so onComplete gets null
        // and nothing is dispatched.
        if(!this.isRunning()) {
            
            return JobResult.complete();
        }
        
        // For example, a delayMillis of 2,500 logs 2.5 seconds, raises retryCount from 1 to 2 and
        // returns a result delayed by 2,500 ms.
        if(!outcome.hasData) {
            
            final long retryDelay = outcome.delayMillis;
            final double retrySeconds = retryDelay / 1000.0;
            
            jobInfo.debug(AppHelper.removeMarkers("Tra(nsm)it *fai+led,, r-etr.yin/g a0fte1r ") + retrySeconds + AppHelper.removeMarkers(" se(con)ds"));
            Defaults.log(jobInfo, AppHelper.removeMarkers("Att(rib)uti*on +res,ult-s n.ot /rea0dy,1 re2try3ing4 in5 ") + retrySeconds + AppHelper.removeMarkers(" se(con)ds"));
            
            this.retryCount++;
            
            return JobResult.delayed(retryDelay);
        }
        
        // The overridden device id is used when it is non-null; otherwise the stored device id is
        // used.
        final String deviceId = CommonUtils.firstNonNull(((ProfileController) u.profile).getIdentityStore().getOverriddenDeviceId(), ((ProfileController) u.profile).getIdentityStore().getDeviceId());
        final JsonObjectApi data = outcome.getData().toJsonObject().getObject(AppHelper.removeMarkers("dat(a"), true);
        final JsonObjectApi value = data.getObject(AppHelper.removeMarkers("att(rib)uti*on"), true);
        // The time is stored in seconds since the epoch, which is above 0, so the cache check
        // above treats this record as received.
        final long time = System.currentTimeMillis() / 1000L;
        final String raw = data.getString(AppHelper.removeMarkers("koc(hav)a_d*evi+ce_,id"), AppHelper.removeMarkers(""));
        // The flag stored as the record's firstInstall is true only when the response's device id
        // is non-empty and equals the local device id.
        final boolean attributed = (!raw.isEmpty() && deviceId.equals(raw));
        final AttributionRecord record = new AttributionRecord(value, time, raw, attributed);
        
        ((ProfileController) u.profile).getSessionState().setAttribution(record);
        
        // The record has just been saved to the session state, so a later run takes the cached
        // branch; the attributed flag is worked out in toResult.
        return JobResult.completeWith(record.toResult());
    }
    
    @Override
    public void onComplete(final JobBase job, final Object result, final boolean completed) {
        
        final AlarmNotifyRequest u = (AlarmNotifyRequest) job;
        final ConversionResult conversion = (ConversionResult) result;
        
        // A null result, as after the stopped-job path, skips both logging and the callback.
        if(conversion != null) {
            
            // Time since startedAt, logged below as the network duration in seconds.
            final long elapsedTimeMillis = System.currentTimeMillis() - this.startedAt;
            final String attributionResult = StringFieldAppender.appendAndBuild(
                    new StringBuilder().append(AppHelper.removeMarkers("Att(rib)uti*on +res,pon-se .ind/ica0tes1 th2is 3ins4tal5l ")),
                    AppHelper.removeMarkers(conversion.wasAttributed() ? "was" : "was( no)t"),
                    " at(tri)but*ed");
            
            Defaults.log(jobInfo, attributionResult);
            Defaults.log(jobInfo, AppHelper.removeMarkers("Att(rib)uti*on +res,pon-se .ind/ica0tes1 th2is 3was4 a ").concat(AppHelper.removeMarkers(conversion.isNewInstall() ? "new( in)sta*ll" : "rei(nst)all")));
            Defaults.log(jobInfo, AppHelper.removeMarkers("Com(ple)ted* ge+t_a,ttr-ibu.tio/n a0t ") + FileUtils.INSTANCE.elapsedSeconds(u.config.startTime) + AppHelper.removeMarkers(" se(con)ds *wit+h a, ne-two.rk /dur0ati1on 2of ") + elapsedTimeMillis / 1000.0 + AppHelper.removeMarkers(" se(con)ds"));
            
            // Hand the result over to the dispatcher's handler thread
            final TaskDispatcher dispatcher = (TaskDispatcher) u.config.listener;
            // The task wraps this job and the conversion result.
            final DispatchTask3 task = new DispatchTask3(2, this, conversion);
            // The configured listener must be a TaskDispatcher (as Tracker2 also casts it); the task
            // goes to its worker handler.
            final TaskDispatcher handlerDispatcher = (TaskDispatcher) dispatcher;
            
            handlerDispatcher.threads.workerHandler.post(handlerDispatcher.createTask(task));
        }
    }
    
    @Override
    public void onStart(final JobBase job) {
        
        final AlarmNotifyRequest u = (AlarmNotifyRequest) job;
        
        // Each run restarts the attempt numbering at 1.
        this.retryCount = 1;
    }
    
    @Override
    public AppHelper describe(final JobBase job) {
        
        final AlarmNotifyRequest u = (AlarmNotifyRequest) job;
        
        return AppHelper.create();
    }
    
    @Override
    public boolean shouldComplete(final JobBase job) {
        
        final AlarmNotifyRequest u = (AlarmNotifyRequest) job;
        
        // Always false, so completion never comes from this check.
        return false;
    }
}
