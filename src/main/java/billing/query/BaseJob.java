/*
 * Runs a job through a state machine that every instance guards with the one static LOCK: jobs
 * start Pending, pass through the Running states and end Complete. attach must run first, because
 * every method that needs the context goes through getHostParams. start posts a CleanupRunnable to
 * the dispatcher, and postState delivers results as a JobTask. That task checks the expected
 * state, sets Running and calls handleResult. handleResult then parks the job (async, delay or
 * dependency wait), schedules a resume, or completes it and reports to the scheduler through
 * finishJob.
 */
package billing.query;

import android.os.Handler;
import android.util.Pair;

import app.call.runtime.CleanupRunnable;
import app.fileutil.FileUtils;
import app.task4.JobPriority;
import app.task4.ManagedTask;
import app.text.AppHelper;
import app.threading.TaskDispatcher;
import app.threading.WorkerThreads;
import camera.billing.CallbackBinder;
import colorspace.TrackerCallback;
import logging.TaggedLogger;
import scheduler.JobBase;
import scheduler.JobContext;
import scheduler.JobScheduler;
import task.Task2;

import java.util.List;
import java.util.concurrent.ExecutorService;

/** Abstract base class for all jobs that provides core functionality */
@SuppressWarnings({"SameParameterValue", "unchecked", "RedundantSuppression", "WeakerAccess", "unused", "ManualMinMaxCalculation"})
public abstract class BaseJob<JobHostParametersType extends JobBase, JobHostPostDataType> implements Job<JobHostParametersType>
{

   /// Declarations
   ///
   public static final Object LOCK = new Object();

   // Constructor fields
   public final long createdAt = System.currentTimeMillis();
   public final String jobId;
   // Empty string when the five-argument constructor is used.
   public final String cacheKey;
   public final List<String> dependencies;
   // OneShot jobs are never changed by setRunnable.
   public final ActionMessage type;
   // Only scheduleResume uses this priority; the async-timeout and delay tasks in handleResult
   // always use JobPriority.Primary.
   @SuppressWarnings("FieldCanBeLocal")
   public final JobPriority priority;

   // Setup fields
   @SuppressWarnings("FieldCanBeLocal")
   public final TaggedLogger logger;
   // Checked and set under LOCK in attach, so only the first attach call stores a context and
   // later calls are ignored.
   public boolean initialized = false;
   // Null until attach; getHostParams reads it without taking LOCK.
   public JobContext<JobHostParametersType> hostParams;

   // Job state
   public long startedAt = 0L;
   // Read and written under LOCK here and in JobTask, which compares it with the state a posted
   // result expects.
   public ActivityStateTracker state = ActivityStateTracker.Pending;

   // Resume handling
   public ManagedTask timeoutTask = null;

   // Async timeout handling
   public ManagedTask delayTask;

   // Delay handling
   public ManagedTask waitTask;
   // Set by JobTask when a result arrives while timeoutTask has started, holding that result and
   // its expected state; reset clears it.
   public Pair<JobOutcome<?>, ActivityStateTracker> pendingResult;
   // Called once by attach, which calls getClass on the result, so returning null throws
   // NullPointerException there.
   public abstract AppHelper describe(final JobHostParametersType hostParams);
   public abstract void onStart(final JobHostParametersType hostParams);
   /** Determines if this job should be marked complete based on the provided parameters */
   public abstract boolean shouldComplete(final JobHostParametersType hostParams);
   /** Called when the job completes, with the job's data */
   public abstract void onComplete(final JobBase base, final Object data, final boolean isImmediate);

   public BaseJob(final String jobId, final String cacheKey, final List<String> dependencies, final ActionMessage type, final JobPriority priority, final TaggedLogger logger)
   {
      this.jobId = jobId;
      this.cacheKey = cacheKey;
      this.dependencies = dependencies;
      this.type = type;
      this.priority = priority;
      this.logger = logger;
   }

   /**
    * A job with no cache key: the tracker jobs (LogTask, InstallJob, MetaReferrerJob, ...) pass only
    * id, dependencies, type, priority and logger, and JobScheduler.startReadyJobs groups only jobs
    * with a non-empty key, so these run without one ("").
    */
   public BaseJob(final String jobId, final List<String> dependencies, final ActionMessage type, final JobPriority priority, final TaggedLogger logger)
   {
      this(jobId, "", dependencies, type, priority, logger);
   }

   @Override
   public final boolean isPending()
   {
      synchronized(LOCK)
      {
         return this.state == ActivityStateTracker.Pending;
      }
   }
   // Throws RuntimeException until attach has stored a context, so start, postState, setRunnable
   // and the duration helpers all fail before attach.
   public final JobContext<JobHostParametersType> getHostParams()
   {
      final var params = this.hostParams;
      if(params == null)
      {
         throw new RuntimeException(AppHelper.removeMarkers("Job( wa)s n*ot +ini,tia-liz.ed"));
      }
      return params;
   }

   /** Puts the job back into the pending state and cancels its scheduled tasks */
   public final void reset()
   {
      // Each scheduled task is completed before its reference is cleared, and the parked result is
      // dropped, so nothing from the previous run stays attached.
      synchronized(LOCK)
      {
         this.startedAt = 0;
         this.state = ActivityStateTracker.Pending;
         if(this.timeoutTask != null)
         {
            this.timeoutTask.complete();
         }
         this.timeoutTask = null;
         if(this.waitTask != null)
         {
            this.waitTask.complete();
         }
         this.waitTask = null;
         if(this.delayTask != null)
         {
            this.delayTask.complete();
         }
         this.delayTask = null;
         this.pendingResult = null;
      }
   }
   // Seconds since the context params' startTime, via FileUtils.elapsedSeconds; requires attach.
   public final double getDurationSeconds()
   {
      return FileUtils.INSTANCE.elapsedSeconds(((JobBase)this.getHostParams().params).startTime);
   }
   public final double getStartedSeconds()
   {
      return FileUtils.INSTANCE.elapsedSeconds(this.startedAt);
   }
   // Pending and Complete count as not running. handleResult calls this while already holding
   // LOCK, which works because Java monitors are reentrant.
   public final boolean isRunning()
   {
      synchronized(LOCK)
      {
         return this.state == ActivityStateTracker.Running
               || this.state == ActivityStateTracker.RunningDelay
               || this.state == ActivityStateTracker.RunningAsync
               || this.state == ActivityStateTracker.RunningWaitForDependencies;
      }
   }
   public final void awaitDependencies()
   {
      final var params = this.getHostParams();//noinspection rawtypes
      ((JobScheduler)params.scheduler).drain();
   }
   // The result only takes effect if the job is still RunningAsync when the JobTask runs;
   // otherwise JobTask logs the mismatch and drops it.
   public final void runAsync(final JobResult result)
   {
      this.postState(result, ActivityStateTracker.RunningAsync);
   }

   /// Job interface
   ///
   @Override
   public final String getCacheKey()
   {
      return this.cacheKey;
   }
   /** Marks this job complete or pending from the loaded cache, unless it is running or one-shot */
   @Override
   public final void setRunnable(final boolean isLoadedCache)
   {
      if(this.isRunning() || this.type == ActionMessage.OneShot)
      {
         return;
      }
      final var hostParams = this.getHostParams();
      // markComplete is false whenever isLoadedCache is false. Example: a Complete job with
      // isLoadedCache false gives isCompleted true != false, so it goes back to Pending without
      // logging.
      final boolean markComplete = isLoadedCache && this.shouldComplete((JobHostParametersType)hostParams.params);
      // Only update the state if the completed status changes
      //noinspection ConstantValue
      if(this.isCompleted() != markComplete)
      {
         // Only state changes driven by a loaded cache are logged.
         if(isLoadedCache)
         {
            final var message = AppHelper.removeMarkers("Upd(ate)d t*o ") + AppHelper.removeMarkers(markComplete ? "com(ple)te" : "pen(din)g") + AppHelper.removeMarkers(" at( ") + this.getDurationSeconds() + AppHelper.removeMarkers(" se(con)ds *sin+ce ,SDK- st.art/ an0d ") + FileUtils.INSTANCE.elapsedSeconds(this.createdAt) + AppHelper.removeMarkers(" se(con)ds *sin+ce ,cre-ate.d");
            this.logger.verbose(message);
         }
         this.state = markComplete ? ActivityStateTracker.Complete : ActivityStateTracker.Pending;
      }
   }
   @Override
   public final String getId()
   {
      return this.jobId;
   }
   @Override
   public final ActionMessage getType()
   {
      return this.type;
   }
   /** Stores the job params once and logs the initialization */
   @Override
   public final void attach(final JobContext<JobHostParametersType> paramsToSet)
   {
      // The check-and-set is under LOCK, but describe and the log run after it is released.
      synchronized(LOCK)
      {
         if(this.initialized)
         {
            return;
         }
         this.hostParams = paramsToSet;
         this.initialized = true;
      }
      final var desc = this.describe((JobHostParametersType)paramsToSet.params);
      this.logger.verbose(AppHelper.removeMarkers("Ini(tia)liz*ed +at ") + this.getDurationSeconds() + AppHelper.removeMarkers(" se(con)ds *sin+ce ,SDK- st.art/ an0d ") + FileUtils.INSTANCE.elapsedSeconds(this.createdAt) + AppHelper.removeMarkers(" se(con)ds *sin+ce ,cre-ate.d"));
      desc.getClass();
   }
   @Override
   public final boolean isCompleted()
   {
      synchronized(LOCK)
      {
         return this.state == ActivityStateTracker.Complete;
      }
   }

   /// Waiting for dependencies
   ///
   @Override
   public final void waitForDependencies()
   {
      // Delay -1 marks no delay. The post expects RunningWaitForDependencies, so it only resumes a
      // job that handleResult left waiting; JobTask then sets Running before handleResult sees the
      // resume.
      final var status = new JobResult<>(BillingManager.ResumeWaitForDependencies, null, -1);
      this.postState(status, ActivityStateTracker.RunningWaitForDependencies);
   }
   @Override
   public final boolean isWaitingForDependencies()
   {
      synchronized(LOCK)
      {
         return this.state == ActivityStateTracker.RunningWaitForDependencies;
      }
   }

   /// Runnable
   ///
   @SuppressWarnings("rawtypes")
   @Override
   public final void start()
   {
      final var params = this.getHostParams();
      ((TaskDispatcher)params.executor).postRunnable(new CleanupRunnable(2, this, params));
   }
   @Override
   public final List<String> getDependencies()
   {
      return this.dependencies;
   }

   /// Resuming
   ///
   public final ManagedTask scheduleResume(final JobContext params, final BillingManager state)
   {
      // Wraps a SkuDetailsCallback in Task2, binds it with CallbackBinder and builds a ManagedTask
      // on the dispatcher's worker and main handlers and the shared executor, at this job's
      // priority.
      final var task = new Task2<>(new SkuDetailsCallback(this, params, state));
      final var resume = new CallbackBinder(this, task, params);
      final var dispatcher = (TaskDispatcher)params.executor;
      final var threads = dispatcher.threads;
      final Handler primaryHandler = threads.workerHandler;
      final Handler secondaryHandler = threads.mainHandler;
      final ExecutorService service = WorkerThreads.getExecutor();
      final var managed = new ManagedTask(primaryHandler, secondaryHandler, service, this.priority, dispatcher, task, resume);
      // Scheduled with no delay; handleResult keeps the returned task as timeoutTask.
      managed.schedule(0);
      return managed;
   }

   /// Result logic
   ///
   public final void handleResult(final JobContext params, final JobOutcome result, final boolean isAwaitedCall)
   {
      synchronized(LOCK)
      {
         // Awaited calls are ignored once the job is no longer running
         if(!this.isRunning() && isAwaitedCall)
         {
            return;
         }
         //noinspection ConstantValue
         if(this.delayTask != null)
         {
            this.delayTask.complete();
         }
         this.delayTask = null;
         //noinspection ConstantValue
         if(this.waitTask != null)
         {
            this.waitTask.complete();
         }
         this.waitTask = null;
         //noinspection ConstantValue
         if(this.timeoutTask != null)
         {
            this.timeoutTask.complete();
         }
         this.timeoutTask = null;
      }
      /// Awaiting async result
      ///
      if(result.getState() == BillingManager.GoAsync)
      {
         // A negative delay waits for runAsync with no timeout. Example: JobResult.async(2500)
         // gives 2500 >= 0, so after 2.5 seconds runAsync posts ResumeAsyncTimeOut.
         final var useTimeout = result.getDelayMillis() >= 0;
         final var timeoutMessage = useTimeout ? AppHelper.removeMarkers(" or( a )tim*eou+t o,f ") + ((double)result.getDelayMillis() / 1000.0) + AppHelper.removeMarkers(" se(con)ds *has+ el,aps-ed") : AppHelper.removeMarkers("");
         this.logger.verbose(AppHelper.removeMarkers("Wai(tin)g u*nti+l a,syn-c r.esu/me 0is 1cal2led") + timeoutMessage);
         synchronized(LOCK)
         {
            // Set before the timeout is armed so the timeout's JobTask, which expects
            // RunningAsync, matches.
            this.state = ActivityStateTracker.RunningAsync;
            //noinspection ConstantValue
            if(useTimeout)
            {
               //noinspection rawtypes
               this.delayTask = ((TaskDispatcher)params.executor).createRequest(JobPriority.Primary, new Task2<>((task.Action) () -> this.runAsync(new JobResult<>(BillingManager.ResumeAsyncTimeOut, null, -1))));
               this.delayTask.schedule(result.getDelayMillis());
            }
         }
         return;
      }
      /// Handling delays
      ///
      if(result.getState() == BillingManager.GoDelay)
      {
         this.logger.verbose(AppHelper.removeMarkers("Wai(tin)g u*nti+l d,ela-y o.f ") + ((double)result.getDelayMillis() / 1000.0) + AppHelper.removeMarkers(" se(con)ds *has+ el,aps-ed"));
         synchronized(LOCK)
         {
            // The wait task's JobTask must find this state, so it is set in the same locked
            // section that schedules the task.
            this.state = ActivityStateTracker.RunningDelay;//noinspection rawtypes
            this.waitTask = ((TaskDispatcher)params.executor).createRequest(JobPriority.Primary, new Task2<>(new TrackerCallback(this, 2)));
            this.waitTask.schedule(result.getDelayMillis());
         }
         return;
      }
      /// Handling waiting for dependencies
      ///
      if(result.getState() == BillingManager.GoWaitForDependencies)
      {
         this.logger.verbose(AppHelper.removeMarkers("Wai(tin)g u*nti+l d,epe-nde.nci/es 0are1 me2t"));
         // The state is set under LOCK but drain runs after the lock is released.
         synchronized(LOCK)
         {
            this.state = ActivityStateTracker.RunningWaitForDependencies;
         }
         //noinspection rawtypes
         ((JobScheduler)params.scheduler).drain();
         //noinspection UnnecessaryReturnStatement
         return;
      }
      /// Handling resuming delays, timeouts, async.
      ///
      if(result.getState() == BillingManager.ResumeAsync || result.getState() == BillingManager.ResumeAsyncTimeOut || result.getState() == BillingManager.ResumeDelay || result.getState() == BillingManager.ResumeWaitForDependencies)
      {
         synchronized(LOCK)
         {
            // The scheduler does not allow running yet: wait for the dependencies again
            if(!((JobScheduler)params.scheduler).isReady(this))
            {
               this.handleResult(params, new JobResult<>(BillingManager.GoWaitForDependencies, null, -1), isAwaitedCall);
               return;
            }
            // The reason only feeds the log message.
            var reason = AppHelper.removeMarkers("unk(now)n");
            if(result.getState() == BillingManager.ResumeWaitForDependencies)
            {
               reason = AppHelper.removeMarkers("dep(end)enc*ies+ ar,e m-et");
            }
            else if(result.getState() == BillingManager.ResumeAsync)
            {
               reason = AppHelper.removeMarkers("asy(nc )res*ume+ wa,s c-all.ed");
            }
            else if(result.getState() == BillingManager.ResumeAsyncTimeOut)
            {
               reason = AppHelper.removeMarkers("asy(nc )has* ti+med, ou-t");
            }
            else if(result.getState() == BillingManager.ResumeDelay)
            {
               reason = AppHelper.removeMarkers("del(ay )has* el+aps,ed");
            }
            this.logger.verbose(AppHelper.removeMarkers("Res(umi)ng *now+ th,at ").concat(reason));
            // While this resume task has started, results posted through JobTask are parked in
            // pendingResult instead of being handled.
            this.timeoutTask = this.scheduleResume(params, result.getState());
         }
         return;
      }
      // TimedOut finishes the job exactly like Complete.
      final var isTimeout = result.getState() == BillingManager.TimedOut;
      if(result.getState() == BillingManager.Complete || isTimeout)
      {
         // onComplete runs outside LOCK and before the state becomes Complete, with isAwaitedCall
         // passed as isImmediate; states not matched above leave the job unchanged.
         this.onComplete((JobBase)params.params, result.getData(), isAwaitedCall);
         synchronized(LOCK)
         {
            this.state = ActivityStateTracker.Complete;
         }
         this.logger.verbose(AppHelper.removeMarkers("Com(ple)ted* wi+th ,a d-ura.tio/n o0f ") + FileUtils.INSTANCE.elapsedSeconds(this.startedAt) + AppHelper.removeMarkers(" se(con)ds *at ") + this.getDurationSeconds() + AppHelper.removeMarkers(" se(con)ds *sin+ce ,SDK- st.art/ an0d ") + FileUtils.INSTANCE.elapsedSeconds(this.createdAt) + AppHelper.removeMarkers(" se(con)ds *sin+ce ,cre-ate.d"));
         //noinspection rawtypes
         ((JobScheduler)params.scheduler).finishJob(this);
      }
   }

   /// Result posting
   ///
   public final void postState(final JobOutcome<?> result, final ActivityStateTracker state)
   {
      // state is the state the job must be in when the posted JobTask (branch 0) runs, or the
      // result is dropped.
      final var params = this.getHostParams();
      ((TaskDispatcher)params.executor).postRunnable(new JobTask(this, result, state, params, 0));
   }

   public abstract JobOutcome<JobHostPostDataType> createResult(final JobHostParametersType params, final BillingManager state);
}
