/*
 * Shows a countdown in a bonus list view that is inflated from a ViewStub the first time it is
 * needed. startCountdown launches a coroutine in the activity's lifecycle scope that rewrites the
 * hour, minute and second texts once per second. findOrInflateList finds, inflates, shows and
 * hides the list, and it caches the list and drops the stub between calls. Only the latest
 * countdown job is kept. When a countdown with a positive start ends, it hides the list and posts
 * a TitleResource event.
 */
package app.chat2;

import app.coroutine.DurationDelay;

import android.view.View;
import android.view.ViewStub;

import app.eventbus.EventBus;

import app.events3.TitleResource;

import app.text.StringDecoder;

import ui.popup2.CommonUtils;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.widget.imagewall.CrushBonusListView;

import kotlinx.coroutines.Job;

import java.util.Arrays;
import java.util.Locale;
import androidx.fragment.app.FragmentActivity;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.time.Duration;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.DelayKt;
import kotlin.time.DurationUnit;
import app.coroutine.ResultBox;

public final class CrushBonusController {
   public final View rootView;
   public final FragmentActivity fragment;
   /**
    * Set to null once the list has been found or inflated, so the stub is not inflated a second
    * time; a ViewStub can only be inflated once.
    */
   public ViewStub stub;
   /**
    * Cached list. It is null until the list is first shown, and it stays null if neither the
    * lookup nor the inflation yields a CrushBonusListView.
    */
   public CrushBonusListView crushBonusList;
   /**
    * Job of the countdown that is currently running, cancelled when startCountdown is called
    * again.
    */
   public Job refreshJob;

   public CrushBonusController(View rootView, FragmentActivity fragment) {
      this.rootView = rootView;
      this.fragment = fragment;
      this.stub = (ViewStub) this.rootView.findViewById(R.id.gxy);
   }

   // Looks up or inflates the list when shown, then toggles its visibility
   public static final CrushBonusListView findOrInflateList(CrushBonusController controller, boolean show) {
      CrushBonusListView list;
      if (show) {
         list = controller.crushBonusList;
         if (list == null) {
            // A list that is already in the layout is reused before the code falls back to
            // inflating the stub.
            list = (CrushBonusListView) controller.rootView.findViewById(R.id.gxq);
            if (list != null) {
               controller.crushBonusList = list;
               controller.stub = null;
            } else {
               ViewStub stub = controller.stub;
               View inflated;
               if (stub != null) {
                  inflated = stub.inflate();
               } else {
                  inflated = null;
               }
               // If the inflated view is not a CrushBonusListView the result is null and the stub
               // is still cleared, so later calls return null without retrying.
               if (inflated instanceof CrushBonusListView) {
                  list = (CrushBonusListView) inflated;
               } else {
                  list = null;
               }
               controller.crushBonusList = list;
               controller.stub = null;
            }
         }
      } else {
         // Hiding uses only the cached list and never inflates, so if the list was never shown
         // nothing happens and null is returned.
         list = controller.crushBonusList;
      }

      if (list != null) {
         list.setVisibility(show ? View.VISIBLE : View.GONE);
      }
      return list;
   }

   /**
    * Starts a countdown of totalSeconds seconds and replaces any countdown that is already
    * running. With totalSeconds at 0 or less the list is hidden and no event is posted.
    */
   public final void startCountdown(final int totalSeconds) {
      final class CountdownTask extends SuspendLambda implements Function2<Object, Object, Object> {
         /**
          * 0 on the first run and 1 when resuming after the one-second delay; scope, list and
          * remaining are saved across the suspension.
          */
         public int label;
         private Object scope;
         public CrushBonusListView list;
         public int remaining;

         CountdownTask(Continuation<? super CountdownTask> continuation) {
            super(2, (Continuation) continuation);
         }

         @Override
         public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
            CountdownTask task = new CountdownTask((Continuation) continuation);
            task.scope = value;
            return (Continuation<Unit>) (Continuation) task;
         }

         @Override
         public final Object invoke(Object p1, Object p2) {
            return ((CountdownTask) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
         }

         @Override
         public final Object invokeSuspend(Object result) {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            int remaining;
            CrushBonusListView list;
            CoroutineScope coroutineScope;
            switch (this.label) {
            case 0:
               ResultKt.throwOnFailure(result);
               coroutineScope = (CoroutineScope) this.scope;
               remaining = totalSeconds;
               // Shows the list, inflating it if needed, only for a positive start; otherwise the
               // list is hidden.
               list = findOrInflateList(CrushBonusController.this, remaining > 0);
               break;
            case 1:
               remaining = this.remaining;
               list = this.list;
               coroutineScope = (CoroutineScope) this.scope;
               ResultKt.throwOnFailure(result);
               // Resumed after a delay that suspended: the second just waited is counted here,
               // matching the decrement after a delay that did not suspend.
               --remaining;
               break;
            default:
               throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }

            // Stops when the scope is no longer active or the time runs out, so a replaced
            // countdown stops updating the shared list.
            while (CoroutineScopeKt.isActive(coroutineScope) && remaining > 0) {
               // For example, 3725 gives hours 3725/3600 = 1, minutes (3725%3600)/60 = 125/60 = 2
               // and seconds 3725%60 = 5; hours are not capped at 24.
               int hours = remaining / 3600;
               int minutes = remaining % 3600 / 60;
               int seconds = remaining % 60;

               Object hoursResult;
               // Each field is formatted inside a try, so a formatting failure gives a fixed
               // fallback text instead of ending the countdown.
               try {
                  hoursResult = String.format(Locale.US, StringDecoder.removeMarkers("%02(d"),
                        Arrays.copyOf(new Object[]{Integer.valueOf(hours)}, 1));
               } catch (Throwable e) {
                  hoursResult = new Result.Failure(e);
               }
               if (ResultBox.exceptionOrNull(hoursResult) != null) {
                  hoursResult = StringDecoder.removeMarkers("00");
               }
               String hh = (String) hoursResult;

               Object minutesResult;
               try {
                  minutesResult = String.format(Locale.US, StringDecoder.removeMarkers("%02(d"),
                        Arrays.copyOf(new Object[]{Integer.valueOf(minutes)}, 1));
               } catch (Throwable e) {
                  minutesResult = new Result.Failure(e);
               }
               if (ResultBox.exceptionOrNull(minutesResult) != null) {
                  minutesResult = StringDecoder.removeMarkers("00");
               }
               String mm = (String) minutesResult;

               Object secondsResult;
               try {
                  secondsResult = String.format(Locale.US, StringDecoder.removeMarkers("%02(d"),
                        Arrays.copyOf(new Object[]{Integer.valueOf(seconds)}, 1));
               } catch (Throwable e) {
                  secondsResult = new Result.Failure(e);
               }
               if (ResultBox.exceptionOrNull(secondsResult) != null) {
                  secondsResult = StringDecoder.removeMarkers("00");
               }
               String ss = (String) secondsResult;

               kotlin.Triple parts = new kotlin.Triple<>(hh, mm, ss);
               String hoursText = (String) parts.getFirst();
               String minutesText = (String) parts.getSecond();
               String secondsText = (String) parts.getThird();
               if (list != null) {
                  list.rankText.setText(hoursText);
                  list.valueText.setText(minutesText);
                  list.countText.setText(secondsText);
               }

               long delayMs = kotlin.time.DurationKt.toDuration(1, DurationUnit.SECONDS);
               // State is stored before label becomes 1 and the delay runs, because a suspended
               // delay resumes in case 1 from these fields.
               this.scope = coroutineScope;
               this.list = list;
               this.remaining = remaining;
               this.label = 1;
               if (DurationDelay.delay(delayMs, this) == suspended) {
                  return suspended;
               }

               --remaining;
            }

            // Reached when the time is up or the scope became inactive; a failed resume rethrows
            // in throwOnFailure and skips this step.
            findOrInflateList(CrushBonusController.this, false);
            // Checks the start value rather than remaining, so the event is also posted when the
            // loop ended because the scope went inactive.
            if (totalSeconds > 0) {
               EventBus bus = EventBus.instance;
               EventBus.post(new TitleResource());
            }

            return Unit.INSTANCE;
         }
      }

      // The new job is launched before the previous one is cancelled, so refreshJob always refers
      // to the latest countdown.
      Job job = BuildersKt.launch(CommonUtils.toLifecycleScope(this.fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CountdownTask(null));
      Job previousJob = this.refreshJob;
      if (previousJob != null) {
         previousJob.cancel(null);
      }

      this.refreshJob = job;
   }
}
