/*
 * A BaseJob that empties six per-profile tracker queues into one CallbackDispatcher and records
 * when it last succeeded. createResult calls enqueue for the clicks, consent, identity-link,
 * token, session and events trackers in that order. enqueue skips an empty tracker and otherwise
 * drains its queue while holding the tracker's lock. shouldComplete compares the time of the last
 * success, set in onComplete, with the profile's init time and privacy time.
 */
package app.state2;

import logging.Defaults;
import app.dispatch.CallbackDispatcher;
import app.install2.ProfileController;
import app.live.ui3.BottomInsetListener;
import app.task4.JobPriority;
import jobs.AlarmNotifyRequest;
import jobs.VersionInfo;
import app.text.AppHelper;
import ui.click.TabAndClickListener;
import billing.query.ActionMessage;
import billing.query.BaseJob;
import billing.query.BillingManager;
import billing.query.JobOutcome;
import billing.query.JobResult;
import logging.LogPrinter;
import logging.TaggedLogger;
import scheduler.JobBase;

import java.util.List;

public final class LogTask extends BaseJob {
   public static final String EMPTY;
   public static final TaggedLogger LOG;
   /**
    * Wall-clock milliseconds of the last successful run. It stays 0 until the first success, so
    * shouldComplete returns false while either profile time is positive.
    */
   public long lastSentTime;

   public LogTask(String name, List list, ActionMessage spec, JobPriority priority, TaggedLogger logger) {
      super(name, list, spec, priority, logger);
   }

   public static void enqueue(ActivityStateTracker tracker, String label, CallbackDispatcher consumer) {
      // An empty tracker is only logged. Its queue is never drained.
      if (tracker.getCount() == 0) {
         LOG.verbose(AppHelper.removeMarkers("") + label + AppHelper.removeMarkers(""));
         return;
      }

      LOG.verbose(AppHelper.removeMarkers("") + label + AppHelper.removeMarkers(""));
      // Locks the same monitor that the tracker's synchronized methods use, so none of them runs
      // on this tracker during the drain.
      synchronized(tracker) {
         tracker.eventQueue.drain(new TabAndClickListener(consumer, 8));
      }

   }



   @Override
   public final AppHelper describe(JobBase job) {
      AlarmNotifyRequest taskContext = (AlarmNotifyRequest)job;
      return AppHelper.create();
   }

   @Override
   public final boolean shouldComplete(JobBase job) {
      AlarmNotifyRequest taskContext = (AlarmNotifyRequest)job;
      long initTime = ((ProfileController)taskContext.profile).getInitStore().getReceivedTime();
      long consentExpiry = ((ProfileController)taskContext.profile).getPrivacyState().getPrivacyTimeMillis();
      long sentTime = this.lastSentTime;
      // True only when the last success is at or after both times. For example, lastSentTime 5000,
      // initTime 4000 and privacy time 6000 give false, because 5000 < 6000.
      return sentTime >= initTime && sentTime >= consentExpiry;
   }

   @Override
   public final JobOutcome createResult(JobBase job, BillingManager params) {
      AlarmNotifyRequest taskContext = (AlarmNotifyRequest)job;
      // One dispatcher, built with the argument 3, receives the items from all six drains.
      CallbackDispatcher dispatcher = new CallbackDispatcher(taskContext, 3);
      enqueue(((ProfileController)taskContext.profile).getClicksQueue(), AppHelper.removeMarkers(""), dispatcher);
      enqueue(((ProfileController)taskContext.profile).consentStore(), AppHelper.removeMarkers(""), dispatcher);
      enqueue(((ProfileController)taskContext.profile).getIdentityLinkQueue(), AppHelper.removeMarkers(""), dispatcher);
      ProfileController controller = (ProfileController)taskContext.profile;
      // awaitProfile runs before tokenQueue is read. The read then happens under
      // ProfileController.mutex, the same lock that other code uses to set that field.
      controller.awaitProfile();
      ActivityStateTracker tokenQueue;
      synchronized(ProfileController.mutex) {
         tokenQueue = controller.tokenQueue;
      }

      enqueue(tokenQueue, AppHelper.removeMarkers(""), dispatcher);
      enqueue(((ProfileController)taskContext.profile).getSessionQueue(), AppHelper.removeMarkers(""), dispatcher);
      enqueue(((ProfileController)taskContext.profile).getEventsQueue(), AppHelper.removeMarkers(""), dispatcher);
      return JobResult.complete();
   }

   @Override
   public final void onStart(JobBase job) {
      AlarmNotifyRequest taskContext = (AlarmNotifyRequest)job;
   }

   @Override
   public final void onComplete(JobBase job, Object result, boolean success) {
      AlarmNotifyRequest taskContext = (AlarmNotifyRequest)job;
      result = (Void)result;
      if (success) {
         // Only a successful run moves lastSentTime forward. A failed run keeps the earlier value,
         // so shouldComplete is judged against the last success.
         this.lastSentTime = System.currentTimeMillis();
      }

   }

   static {
      List<String> names = VersionInfo.names;
      EMPTY = "";
      LogPrinter printer = Defaults.getPrinter();
      LOG = BottomInsetListener.createPair(printer, printer, AppHelper.removeMarkers(""), "");
   }
}
