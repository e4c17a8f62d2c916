/*
 * Coroutine run for a DailyTaskDialog. It checks whether the package named by the marker-stripped
 * string is installed, then calls LiveApi.startLiveRoom with a 0/1 flag and the dialog's scene. On
 * a successful BaseResponse it switches to the main dispatcher to run TaskUiUpdater. label records
 * where to resume and spilled keeps the dialog across the suspension. Any thrown error ends the
 * coroutine quietly with Unit.
 */
package dailytask.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlin.ResultKt;
import kotlin.Unit;
import app.home.SignInItemLiveData;
import app.live.service.LiveApi;
import app.net4.BaseResponse;
import app.text.AppHelper;

public final class TaskRefresher extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Holds the scope value from create, then the dialog while startLiveRoom is suspended. It is
    * cleared before the main-thread step.
    */
   private Object spilled;
   /**
    * Resume point: 0 is the start, 1 is after startLiveRoom, 2 is after the UI update, and any
    * other value throws.
    */
   public int label;
   public final DailyTaskDialog fragment;

   public TaskRefresher(DailyTaskDialog fragment, Continuation<? super TaskRefresher> completion) {
      super(2, (Continuation) completion);
      this.fragment = fragment;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // Each run gets a fresh instance, so label always starts at 0.
      TaskRefresher refresher = new TaskRefresher(this.fragment, (Continuation) completion);
      refresher.spilled = value;
      return (Continuation<Unit>) (Continuation) refresher;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((TaskRefresher) (Object) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      DailyTaskDialog t;
      switch (this.label) {
         case 0:
            ResultKt.throwOnFailure(result);
            t = this.fragment;
            Context context = t.requireContext();
            String packageName = AppHelper.removeMarkers("com(.an)dro*id.+ven,din-g");
            PackageInfo info = null;

            // NameNotFoundException only means the package is absent, which leaves info null.
            try {
               info = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
               // package not installed
            }

            try {
               // Example: an installed package gives 1 and a missing one gives 0.
               int installed = info != null ? 1 : 0;
               SignInItemLiveData viewModel = t.viewModel;
               String scene = t.getSceneArg();
               // Dialog and label are stored before the call, so a suspended call resumes in case
               // 1 with the dialog restored.
               this.spilled = t;
               this.label = 1;
               viewModel.getClass();
               result = LiveApi.startLiveRoom(installed, scene, this);
               // If suspended, return now; the response comes back later through case 1.
               if (result == suspended) {
                  return suspended;
               }
            } catch (Throwable e) {
               return Unit.INSTANCE;
            }
            break;
         case 1:
            t = (DailyTaskDialog) this.spilled;

            try {
               // A failed result is rethrown here and turned into a silent finish by the catch.
               ResultKt.throwOnFailure(result);
               break;
            } catch (Throwable e) {
               return Unit.INSTANCE;
            }
         // Resumed after the main-thread update, so there is nothing left to do.
         case 2:
            try {
               ResultKt.throwOnFailure(result);
               return Unit.INSTANCE;
            } catch (Throwable e) {
               return Unit.INSTANCE;
            }
         default:
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
      }

      try {
         BaseResponse response = (BaseResponse) result;
         // Unsuccessful responses end here without touching the dialog.
         if (response.isSuccess()) {
            MainCoroutineDispatcher dispatcher = MainDispatcherLoader.dispatcher;
            TaskUiUpdater updater = new TaskUiUpdater(response, t, null);
            // The dialog is no longer needed, and label 2 makes a resume after withContext finish
            // at once.
            this.spilled = null;
            this.label = 2;
            if (BuildersKt.withContext(dispatcher, updater, this) == suspended) {
               return suspended;
            }
         }
      } catch (Throwable e) {
         return Unit.INSTANCE;
      }

      return Unit.INSTANCE;
   }
}
