package app.analytics;

import app.api4.ParamsBuilder;
import app.di3.ServiceLocator;
import app.filter.AppLogger;
import app.fileutil.AppUtils;
import app.statistics.ReportBuilder;
import app.text.AppHelper;

import gFD.ahz;

import hWJ.aUu;
import hWJ.aUw_2;
import hWJ.bDy_2;

import java.util.Map;

public final class EventReporter {
   public static AlarmNotifyResponse scope = new AlarmNotifyResponse();

   /**
    * Any exception from the event, the lookup or the builder is caught inside the task and logged,
    * never thrown to the caller.
    */
   public static void report(Event2 e) {
      // Coroutine body that hands the event to its report builder and logs any failure.
      final class ReportTask extends gYv.Fv implements hiw.Wt_2 {
         public ReportTask(gSL.is_2<? super ReportTask> completion) {
            super(2, (gSL.is_2) completion);
         }

         @Override
         public final gSL.is_2<ahz> create(Object value, gSL.is_2<?> completion) {
            return (gSL.is_2<ahz>) (gSL.is_2) new ReportTask((gSL.is_2) completion);
         }

         @Override
         public final Object invoke(Object receiver, Object completion) {
            return ((ReportTask) (Object) create((aUu) receiver, (gSL.is_2) completion)).invokeSuspend(ahz.iZ);
         }

         @Override
         public final Object invokeSuspend(Object $result) {
            gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;
            gFD.Kw.iZ($result);
            Event2 good = e;
            Object outcome;
            try {
               if (good.shouldReport()) {
                  gFD.ty logger = AppLogger.logger;
                  // getParams runs here and again below, so it should return the same map on both
                  // calls.
                  AppLogger.logDebug(AppHelper.removeMarkers("BiR(epo)rtM*ana+ger"), AppHelper.removeMarkers("act(ion)=") + good.getEventName() + AppHelper.removeMarkers(" ->( ") + good.getParams());
                  gFD.SH holder = ServiceLocator.serviceHolder;
                  String name = good.getEventName();
                  ParamsBuilder params = ServiceLocator.lookup(name);
                  Map<String, String> param = good.getParams();
                  // The lookup result must be a ReportBuilder; any other type throws
                  // ClassCastException, which the catch below logs.
                  ReportBuilder builder = (ReportBuilder) params;
                  builder.putAll(param);
                  // reset runs only after every parameter has been added.
                  builder.reset();
               }

               outcome = ahz.iZ;
            } catch (Throwable failure) {
               // Any failure is kept as the outcome so that it is logged below rather than
               // escaping the task.
               outcome = new gFD.EY_2.ox(failure);
            }

            Throwable error = gFD.EY_2.iZ(outcome);
            if (error != null) {
               gFD.ty logger = AppLogger.logger;
               AppLogger.logError(AppHelper.removeMarkers("BiR(epo)rtM*ana+ger"), AppUtils.stackTraceToString(error));
            }

            return ahz.iZ;
         }
      }
      // The task is handed to hWJ.wb.c3 on the scope built from bDy_2.iZ.
      hWJ.wb.c3(aUw_2.iZ(bDy_2.iZ), null, null, new ReportTask(null), 3);
   }

}
