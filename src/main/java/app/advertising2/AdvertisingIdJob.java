/*
 * Reads an advertising identifier with a tracking-limited flag and stores them on the device-info
 * collector. createResult first asks the data manager whether an event key is allowed for
 * EventType.Install, and completes with null if it is not or if the fetch throws. On success,
 * onComplete records the time and then either writes the pair into the collector under its lock or
 * clears both values on a null result. shouldComplete is true only when that time is no earlier
 * than both the profile's received time and the session start, so newer profile data or a new
 * session makes it false.
 */
package app.advertising2;

import android.util.Pair;

import app.advertising.AdvertisingIdProvider;
import app.deviceinfo2.DataCollectionManager;
import app.deviceinfo2.ConversionConfig;
import app.install2.ProfileController;
import app.live.ui3.BottomInsetListener;
import app.state2.EventType;
import app.task4.JobPriority;
import app.text.AppHelper;

import billing.query.ActionMessage;
import billing.query.BaseJob;
import billing.query.BillingManager;
import billing.query.JobOutcome;
import billing.query.JobResult;

import java.util.List;

import jobs.AlarmNotifyRequest;

import logging.LogPrinter;
import logging.TaggedLogger;

import logging.Defaults;

import scheduler.JobBase;

import session.tracking.SessionTracker;

public final class AdvertisingIdJob extends BaseJob {

    public static final String JOB_NAME;
    public static final TaggedLogger TRACKER;
    /**
     * Wall-clock millis of the last successful completion. It stays 0 until then, so
     * shouldComplete is false unless both compared times are 0 or less.
     */
    public long lastSuccessTime;

    @Override
    public final JobOutcome createResult(JobBase job, BillingManager jobCtx) {
        AlarmNotifyRequest lh = (AlarmNotifyRequest) job;

        // A refused key still completes the job with null, and if onComplete reports success it
        // then clears the stored identifier and flag.
        if (!((DataCollectionManager) lh.dataManager).isEventKeyAllowed(EventType.Install, AppHelper.removeMarkers("oai(d")))
        {
          Defaults.log(TRACKER, AppHelper.removeMarkers("Col(lec)tio*n o+f O,AID- de.nie/d"));

            return JobResult.completeWith(null);
        }

        // Any Throwable from the fetch becomes a null result, so a failure is handled the same way
        // as a refusal.
        try
        {
            // The Pair carries the identifier first and the tracking-limited flag second, which is
            // the order onComplete reads.
            Pair<String, Boolean> result = AdvertisingIdProvider.fetchAdvertisingId(lh.config.context);

          Defaults.log(TRACKER, AppHelper.removeMarkers("Col(lec)tio*n o+f O,AID- su.cce/ede0d"));

            return JobResult.completeWith(result);
        }
        catch (Throwable t)
        {
          Defaults.log(TRACKER, AppHelper.removeMarkers("Col(lec)tio*n o+f O,AID- fa.ile/d"));

          TRACKER.verbose(t.getMessage());

            return JobResult.completeWith(null);
        }
    }

    @Override
    public final void onComplete(JobBase job, Object result, boolean success) {
        AlarmNotifyRequest lh = (AlarmNotifyRequest) job;

        // An unsuccessful run leaves the stored values and lastSuccessTime untouched.
        if (success)
        {
            // Remember this has been executed succesfully
            lastSuccessTime = System.currentTimeMillis();

            if (result != null)
            {
                //noinspection unchecked
                Pair<String, Boolean> optOutData = (Pair<String, Boolean>) result;
                ConversionConfig systemCollector = ((DataCollectionManager) lh.dataManager).getSystemCollector();
                String oaid = optOutData.first;
                Boolean trackingLimited = optOutData.second;
                // Both fields are written under the collector's monitor, so code that also locks
                // the collector sees them change together.
                synchronized (systemCollector)
                {
                    systemCollector.oaid = oaid;
                    systemCollector.oaidLimit = trackingLimited;
                }
            }
            else
            {
                // Clear the OAID from the device info
                ((DataCollectionManager) lh.dataManager).getSystemCollector().setOaid(null, null);
            }
        }
    }

    @Override
    public final void onStart(JobBase runnable) {
        AlarmNotifyRequest lh = (AlarmNotifyRequest) runnable;
    }

    @Override
    public final AppHelper describe(JobBase runnable) {
        AlarmNotifyRequest lh = (AlarmNotifyRequest) runnable;

        return AppHelper.create();
    }

    @Override
    public final boolean shouldComplete(JobBase runnable) {
        AlarmNotifyRequest lh = (AlarmNotifyRequest) runnable;

      long migrationTime = ((ProfileController) lh.profile).getInitStore().getReceivedTime();
        long sessionStartTime = ((SessionTracker) lh.session).getSessionStartTime();

        // Example: last success at 1000, received time 900 and session start 1200 gives false,
        // because the session began after the last success.
        return lastSuccessTime >= migrationTime && lastSuccessTime >= sessionStartTime;
    }

    static
    {
      JOB_NAME = "JobHuaweiAdvertisingId";
      LogPrinter printer = Defaults.getPrinter();
        // Static logger built from the shared printer, which is passed as both printer arguments,
        // and tagged with JOB_NAME.
        TRACKER = BottomInsetListener.createPair(printer, printer, AppHelper.removeMarkers("Tra(cke)r"), JOB_NAME);
    }

    public AdvertisingIdJob(String jobName, List<String> collectorKeys, ActionMessage sendInterval,
                            JobPriority priority, TaggedLogger tracker) {
        super(jobName, collectorKeys, sendInterval, priority, tracker);
    }
}
