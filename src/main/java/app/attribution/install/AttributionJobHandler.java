/*
 * Holds the attribution host job open until a wait window after install has passed. createUpdate
 * keeps polling with no delay until the init store is ready and the session state has an install
 * time. It then computes a deadline from installTimeMillis plus the response's attribution
 * multiplier, read as seconds. It completes once the clock passes that deadline, and otherwise
 * asks to be delayed until then. getInitialStatus starts the job with JobStatus(false).
 */
package app.attribution.install;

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
import app.install2.InstallState;
import app.install2.ProfileController;
import scheduler.JobBase;
import app.text.AppHelper;

public final class AttributionJobHandler extends AbstractJobHost {
    
    public static final String jobTag = VersionInfo.ATTRIBUTION_TRACKER;
    
    public static final TaggedLogger jobInfo;
    
    static {
        
        final LogPrinter printer = Defaults.getPrinter();
        jobInfo = BottomInsetListener.createPair(printer, printer, AppHelper.removeMarkers("Tra(cke)r"), jobTag);
    }
    
    public AttributionJobHandler(final TaggedLogger parent, final String tag) {
        
        super(parent, tag);
    }
    
    @Override
    public JobScheduleRequest createUpdate(final JobBase job) {
        
        final AlarmNotifyRequest u = (AlarmNotifyRequest) job;
        
        final ProfileController profile = (ProfileController) u.profile;
        
        if(!profile.getInitStore().isReady()) {
            
            return JobScheduleRequest.noDelay();
        }
        
        final ProfileController profileController = (ProfileController) u.profile;
        
        if(!profileController.getSessionState().hasInstallTime()) {
            
            return JobScheduleRequest.noDelay();
        }
        
        final InstallState state = profileController.getSessionState();
        final long startTime;
        
        // Reads the install time under the state's lock, after hasInstallTime has confirmed that
        // one exists.
        synchronized(state) {
            
            startTime = state.installTimeMillis;
        }
        
        // For example, an installTimeMillis of 100,000 with a multiplier of 60 gives a deadline of
        // 160,000.
        final long deadline = startTime + FileUtils.secondsToMillis(profileController.getInitStore().getResponse().attribution.multiplier);
        
        if(System.currentTimeMillis() > deadline) {
            
            return JobScheduleRequest.completedNow();
        }
        
        // Checked at 130,000, that deadline gives a 30,000 ms delay.
        return JobScheduleRequest.delayed(deadline - System.currentTimeMillis());
    }
    
    @Override
    public JobStatus getInitialStatus(final JobBase job) {
        
        final AlarmNotifyRequest u = (AlarmNotifyRequest) job;
        
        return new JobStatus(false);
    }
}
