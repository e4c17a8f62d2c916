/*
 * Job that transmits the payloads waiting in the profile's clicks queue and completes once that
 * queue is empty. describe registers the job as a listener on the queue, so every Add event calls
 * awaitDependencies. createResult passes the current attempt number and the queue to
 * AppUtils.tryTransmitPayload. It returns that helper's outcome and raises runCount when the
 * pair's first slot is true. onStart resets the counter to 1, and shouldComplete reports done when
 * the queue count is zero.
 */
package app.attribution.click;

import android.util.Pair;

import java.util.List;

import app.state2.BufferListener;
import app.state2.ActivityStateTracker;
import jobs.AlarmNotifyRequest;
import billing.query.BaseJob;
import logging.LogPrinter;
import logging.TaggedLogger;
import app.live.ui3.BottomInsetListener;
import logging.Defaults;
import billing.query.ActionMessage;
import billing.query.BillingManager;
import billing.query.JobOutcome;
import app.empty.AppUtils;
import app.task4.JobPriority;
import app.install2.ProfileController;
import queue.QueueAction;
import scheduler.JobBase;
import app.text.AppHelper;

public final class ClickQueueJob extends BaseJob implements BufferListener {
    
    public static final String jobTag = "JobPayloadQueueClicks";
    
    public static final TaggedLogger jobInfo;
    
    /**
     * Attempt number handed to the transmit helper; it is set to 1 in onStart and raised by one
     * after each call whose first result slot is true.
     */
    public int runCount;
    
    static {
        
        final LogPrinter printer = Defaults.getPrinter();
        jobInfo = BottomInsetListener.createPair(printer, printer, AppHelper.removeMarkers("Tra(cke)r"), jobTag);
    }
    
    public ClickQueueJob(final String name, final List<String> dependencies, final ActionMessage message, final JobPriority priority, final TaggedLogger logger) {
        
        super(name, dependencies, message, priority, logger);
    }
    
    @Override
    public JobOutcome createResult(final JobBase job, final BillingManager manager) {
        
        final AlarmNotifyRequest u = (AlarmNotifyRequest) job;
        
        // Captured before the call, so the helper sees this attempt's number rather than the
        // incremented one.
        final int run = this.runCount;
        
        final ActivityStateTracker buffer = ((ProfileController) u.profile).getClicksQueue();
        
        final Pair<Boolean, JobOutcome<?>> result = AppUtils.tryTransmitPayload(jobInfo, run, u, buffer);
        
        if(result.first) {
            
            this.runCount++;
        }
        
        // The helper's outcome is returned unchanged, whether or not the counter was raised.
        return result.second;
    }
    
    @Override
    public void onComplete(final JobBase job, final Object result, final boolean completed) {
        
        final AlarmNotifyRequest u = (AlarmNotifyRequest) job;
        final Void value = (Void) result;
    }
    
    @Override
    public void onStart(final JobBase job) {
        
        final AlarmNotifyRequest u = (AlarmNotifyRequest) job;
        
        this.runCount = 1;
    }
    
    /**
     * Each call adds this job as a listener on the clicks queue before returning a new AppHelper.
     */
    @Override
    public AppHelper describe(final JobBase job) {
        
        ((ProfileController) ((AlarmNotifyRequest) job).profile).getClicksQueue().addListener(this);
        
        return new AppHelper();
    }
    
    @Override
    public boolean shouldComplete(final JobBase job) {
        
        // Completion depends only on the queue count, so an empty queue ends the job even if no
        // transmit attempt ran.
        return ((ProfileController) ((AlarmNotifyRequest) job).profile).getClicksQueue().getCount() == 0;
    }
    
    @Override
    public void onEvent(QueueAction action) {
        
        // Only Add actions re-trigger the job; every other queue action is ignored.
        if(action != QueueAction.Add) {
            
            return;
        }
        
        this.awaitDependencies();
    }
}
