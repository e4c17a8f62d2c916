/*
 * Sends analytics events asynchronously. report launches a coroutine on the default dispatcher and
 * returns at once. Inside the coroutine, if the event's shouldReport returns true, it logs the
 * event, looks up a builder for the event name through ServiceLocator, copies the parameters into
 * it and sends it. Any throwable along the way is caught, wrapped as a Result failure and logged
 * with its stack trace, so failures never reach the caller of report. The static config holds the
 * bucket settings read by BucketCheck events.
 */
package app.analytics;

import app.api4.ParamsBuilder;
import app.di3.ServiceLocator;
import app.filter.AppLogger;
import app.fileutil.AppUtils;
import app.statistics.ReportBuilder;
import app.text.AppHelper;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import java.util.Map;
import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import app.coroutine.ResultBox;

public final class EventReporter {
   public static AlarmNotifyResponse scope = new AlarmNotifyResponse();

   /** The sampling config that BucketCheck events read their bucket count from. */
   public static BucketConfig config = new BucketConfig();

   public static void report(Event2 e) {
      // Coroutine body that hands the event to its report builder and logs any failure.
      final class ReportTask extends SuspendLambda implements Function2<Object, Object, Object> {
         /**
          * create returns a fresh task bound to the given completion, and invoke runs that new
          * task's invokeSuspend with Unit, which is the usual way a suspend lambda starts.
          */
         public ReportTask(Continuation<? super ReportTask> completion) {
            super(2, (Continuation) completion);
         }

         @Override
         public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new ReportTask((Continuation) completion);
         }

         @Override
         public final Object invoke(Object receiver, Object completion) {
            return ((ReportTask) (Object) create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
         }

         @Override
         public final Object invokeSuspend(Object $result) {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // If the coroutine was resumed with a failure, this rethrows it before any event work
            // starts.
            ResultKt.throwOnFailure($result);
            // e must be effectively final for this local class to capture it; the task reads the
            // event passed to report.
            Event2 good = e;
            Object outcome;
            try {
               // An event whose shouldReport is false is neither logged nor sent, but the task
               // still ends with Unit and logs no error.
               if (good.shouldReport()) {
                  app.api4.Logger logger = AppLogger.INSTANCE.getLogger();
                  AppLogger.logDebug(AppHelper.removeMarkers("BiR(epo)rtM*ana+ger"), AppHelper.removeMarkers("act(ion)=") + good.getEventName() + AppHelper.removeMarkers(" ->( ") + good.getParams());
                  Lazy holder = ServiceLocator.INSTANCE.getServiceHolder();
                  // getEventName and getParams are called again here, separately from the log
                  // line. Values that change between calls, such as the foreground flag in
                  // BaseEvent, can therefore differ between what is logged and what is sent.
                  String name = good.getEventName();
                  ParamsBuilder params = ServiceLocator.lookup(name);
                  Map<String, String> param = good.getParams();
                  // The cast assumes the lookup result is a ReportBuilder. If it is not, the
                  // ClassCastException is caught below and logged like any other failure.
                  ReportBuilder builder = (ReportBuilder) params;
                  builder.putAll(param);
                  // send runs only after every parameter has been added.
                  builder.send();
               }

               outcome = Unit.INSTANCE;
            } catch (Throwable failure) {
               outcome = new Result.Failure(failure);
            }

            // exceptionOrNull yields a throwable only when outcome is a Result.Failure; a Unit
            // outcome leaves error null, so nothing is logged.
            Throwable error = ResultBox.exceptionOrNull(outcome);
            if (error != null) {
               app.api4.Logger logger = AppLogger.INSTANCE.getLogger();
               AppLogger.logError(AppHelper.removeMarkers("BiR(epo)rtM*ana+ger"), AppUtils.stackTraceToString(error));
            }

            return Unit.INSTANCE;
         }
      }
      // The task is handed to BuildersKt.launch$default on the scope built from Dispatchers.getDefault().
      BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReportTask(null));
   }

}
