/*
 * Gates the deeplink host job on the tracker config, the init store and the session state. The job
 * completes at once unless the config has an endpoint and debugMode is on. It keeps polling with
 * no delay while the init store is not ready. It completes once the session state already holds an
 * instant-app deep link. Otherwise it waits until config.startTime plus the response's
 * installDeepLink seconds. onStateChanged records the ready key in the data manager when a run
 * completes under the same enabled conditions.
 */
package app.attribution.click;

import app.tracker.TrackerConfig;
import app.deviceinfo2.DataCollectionManager;
import app.deviceinfo2.TrackedKey;
import app.fileutil.FileUtils;
import job.host.JobScheduleRequest;
import job.host.JobStatus;
import jobs.AlarmNotifyRequest;
import job.host.AbstractJobHost;
import jobs.VersionInfo;
import logging.LogPrinter;
import logging.TaggedLogger;
import app.live.ui3.BottomInsetListener;
import logging.Defaults;
import app.install2.ProfileController;
import scheduler.JobBase;
import app.text.AppHelper;

public final class DeeplinkJobHandler extends AbstractJobHost {
    
    public static final String jobTag = VersionInfo.DEEPLINK_TRACKER;
    
    public static final TaggedLogger jobInfo;
    
    static {
        
        final LogPrinter printer = Defaults.getPrinter();
        jobInfo = BottomInsetListener.createPair(printer, printer, AppHelper.removeMarkers("Tra(cke)r"), jobTag);
    }
    
    public DeeplinkJobHandler(final TaggedLogger parent, final String tag) {
        
        super(parent, tag);
    }
    
    @Override
    public JobScheduleRequest createUpdate(final JobBase job) {
        
        final AlarmNotifyRequest u = (AlarmNotifyRequest) job;
        final TrackerConfig config = u.config;
        
        // Both conditions must hold: a null endpoint, or debugMode off, ends the job without
        // touching the profile.
        if(config.endpoint == null || !config.debugMode) {
            
            return JobScheduleRequest.completedNow();
        }
        
        final ProfileController profile = (ProfileController) u.profile;
        
        // The response fields read below are used only after isReady is true, so an unready store
        // keeps the job polling with no delay.
        if(!profile.getInitStore().isReady()) {
            
            return JobScheduleRequest.noDelay();
        }
        
        if(profile.getSessionState().getInstantAppDeepLink() != null) {
            
            return JobScheduleRequest.completedNow();
        }
        
        // For example, a value of 10 becomes 10,000 ms, and with a startTime of 5,000 the deadline
        // is 15,000.
        final long timeout = FileUtils.secondsToMillis(profile.getInitStore().getResponse().installDeepLink.value);
        final long deadline = config.startTime + timeout;
        
        if(System.currentTimeMillis() > deadline) {
            
            return JobScheduleRequest.completedNow();
        }
        
        // Checked at 12,000, that deadline gives a 3,000 ms delay; after 15,000 the branch above
        // completes the job instead.
        return JobScheduleRequest.delayed(deadline - System.currentTimeMillis());
    }
    
    @Override
    public JobStatus getInitialStatus(final JobBase job) {
        
        final AlarmNotifyRequest u = (AlarmNotifyRequest) job;
        
        return JobStatus.completedStatus();
    }
    
    @Override
    public void onStateChanged(final JobBase job, final boolean completed) {
        
        final AlarmNotifyRequest u = (AlarmNotifyRequest) job;
        
        // Uses the same endpoint and debugMode conditions as createUpdate, so the key
        // is recorded only for a finished run of an enabled job.
        if(completed && u.config.endpoint != null && u.config.debugMode) {
            
            ((DataCollectionManager) u.dataManager).recordKey(TrackedKey.InstantAppDeeplinkReady);
        }
    }
}
