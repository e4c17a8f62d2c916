/*
 * Decides when the click-tracking host job may finish, based on the shared session, the profile's
 * clicks queue and the init response. createUpdate returns one of three schedule requests. It
 * reports completion at once when the session is inactive. It asks for no delay while the clicks
 * queue still holds entries. Otherwise it waits until a deadline built from the response's timeout
 * interval, and completes once that deadline has passed. getInitialStatus always starts the job as
 * completed.
 */
package app.attribution.click;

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
import session.tracking.SessionTracker;
import app.text.AppHelper;

public final class ClickJobHandler extends AbstractJobHost {
    
    public static final String jobTag = VersionInfo.CLICK_TRACKER;
    
    public static final TaggedLogger jobInfo;
    
    static {
        
        final LogPrinter printer = Defaults.getPrinter();
        // The same default printer fills both printer slots, and the logger is tagged with jobTag.
        jobInfo = BottomInsetListener.createPair(printer, printer, AppHelper.removeMarkers("Tra(cke)r"), jobTag);
    }
    
    public ClickJobHandler(final TaggedLogger parent, final String tag) {
        
        super(parent, tag);
    }
    
    @Override
    public JobScheduleRequest createUpdate(final JobBase job) {
        
        final AlarmNotifyRequest u = (AlarmNotifyRequest) job;
        
        final SessionTracker session = (SessionTracker) u.session;
        final boolean inactive;
        
        // Reads the inactive flag under the session's own lock, so a value written by another
        // thread holding that lock is seen.
        synchronized(session) {
            
            inactive = session.inactive;
        }
        
        if(inactive) {
            
            return JobScheduleRequest.completedNow();
        }
        
        final ProfileController profile = (ProfileController) u.profile;
        
        // Clicks still waiting in the queue: run right away
        if(profile.getClicksQueue().getCount() > 0) {
            
            return JobScheduleRequest.noDelay();
        }
        
        final long startTime = profile.getClicksQueue().getSize();
        // The deadline is the queue's getSize() value plus the timeout converted to milliseconds;
        // for example, 1,000,000 plus 30 seconds gives 1,030,000.
        final long deadline = FileUtils.secondsToMillis(profile.getInitStore().getResponse().intervals.timeoutSeconds) + startTime;
        
        if(System.currentTimeMillis() > deadline) {
            
            return JobScheduleRequest.completedNow();
        }
        
        // The remaining wait uses a fresh clock read; for example, a deadline of 1,030,000 read at
        // 1,010,000 gives a 20,000 ms delay.
        return JobScheduleRequest.delayed(deadline - System.currentTimeMillis());
    }
    
    @Override
    public JobStatus getInitialStatus(final JobBase job) {
        
        final AlarmNotifyRequest u = (AlarmNotifyRequest) job;
        
        return JobStatus.completedStatus();
    }
}
