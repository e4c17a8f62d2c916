/*
 * Job that transmits payloads from the profile's event queue while listening to that queue.
 * onStart resets enqueuedCount to 1. Each createResult passes the count to
 * AppUtils.tryTransmitPayload and increments it when the first element of the returned pair is
 * true. describe registers this job as a queue listener, so each Add action calls
 * awaitDependencies, and shouldComplete reports done once the queue count is zero.
 */
package app.events8;

import android.util.Pair;

import app.empty.AppUtils;
import app.state2.BufferListener;
import app.state2.ActivityStateTracker;
import app.task4.JobPriority;
import app.text.AppHelper;

import billing.query.ActionMessage;
import billing.query.BillingManager;
import billing.query.JobOutcome;

import java.util.List;

import jobs.AlarmNotifyRequest;
import billing.query.BaseJob;
import scheduler.JobBase;

import meltarex.JsonObjectWrapper;

import app.live.ui3.BottomInsetListener;

import logging.LogPrinter;
import logging.TaggedLogger;

import logging.Defaults;

import queue.QueueAction;

public final class PayloadQueueEventsJob extends BaseJob<AlarmNotifyRequest, Object> implements BufferListener {
  public static final String QUEUE_NAME;

  public static final TaggedLogger tracker;

  /**
   * Per-instance counter that onStart sets to 1 and createResult raises after each attempt that
   * reports true.
   */
  public int enqueuedCount;

  static {
    // The logger tag repeats this literal instead of reading QUEUE_NAME; both hold the same
    // string.
    QUEUE_NAME = "JobPayloadQueueEvents";
    LogPrinter printer = Defaults.getPrinter();
    tracker = BottomInsetListener.createPair(printer, printer, AppHelper.removeMarkers("Tra(cke)r"), "JobPayloadQueueEvents");
  }

  public PayloadQueueEventsJob(String name, List<String> tags, ActionMessage message, JobPriority priority, TaggedLogger tracker) {
    super(name, tags, message, priority, tracker);
  }

  @Override
  public final JobOutcome createResult(AlarmNotifyRequest job, BillingManager api) {
    // The count is read before the attempt, so the first call after onStart passes 1, and 2
    // follows only if that attempt reports true.
    int count = enqueuedCount;
    ActivityStateTracker events = job.profile.getEventsQueue();
    Pair<Boolean, JobOutcome<?>> res = AppUtils.tryTransmitPayload(tracker, count, job, events);
    if (res.first) {
      enqueuedCount++;
    }
    // The outcome is returned whether or not the counter was raised.
    return res.second;
  }

  @Override
  public final void onComplete(JobBase job, Object item, boolean isInitial) {
  }

  @Override
  public final void onStart(AlarmNotifyRequest job) {
    enqueuedCount = 1;
  }

  @Override
  public final AppHelper describe(AlarmNotifyRequest job) {
    ActivityStateTracker events = job.profile.getEventsQueue();
    // Each describe call adds this instance as a listener on the profile's queue, which links
    // queue changes to onEvent.
    events.addListener(this);
    return new AppHelper();
  }

  @Override
  public final boolean shouldComplete(AlarmNotifyRequest job) {
    ActivityStateTracker events = job.profile.getEventsQueue();
    // The job counts as complete only when the queue holds no items.
    return events.getCount() == 0;
  }

  @Override
  public final void onEvent(QueueAction action) {
    // Only Add actions trigger awaitDependencies; every other action is ignored.
    if (action == QueueAction.Add) {
      awaitDependencies();
    }
  }
}
