/*
 * View model for a PK countdown that formats the remaining time into timerText and runs the
 * ticking in a ScoreCountdownCoroutine launched in viewModelScope. startCountdown stores the
 * seconds, cancels any active job, sets the initial text and keeps the new job in countdownJob.
 * cancelCountdown and onRelease cancel that job. isEndTime chooses which of two string resources
 * frames the formatted time.
 */
package app.viewmodel;

import com.alnera.video.vibe.R;

import app.audio2.FlowTimer;
import app.audio2.Logger;
import app.audio2.ResourceUtils;
import app.livedata.BooleanLiveData;
import app.livedata.IntegerLiveData;
import app.livedata.StringLiveData;
import app.lifecycle6.BaseViewModel;
import app.text.AppHelper;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class PkCountdownViewModel extends BaseViewModel {
   public final StringLiveData timerText = new StringLiveData(null);
   public final BooleanLiveData timerVisible = new BooleanLiveData(null);
   public String lastText;
   public final IntegerLiveData progressVisible = new IntegerLiveData(null);
   public Job countdownJob;
   public boolean running = true;
   /**
    * Seconds passed to the most recent startCountdown call with a non-zero time.
    */
   public int countdownSeconds;

   @Override
   public final void onRelease() {
      Job job = this.countdownJob;
      if (job != null) {
         job.cancel(null);
      }

      // Dropping the reference means a later onRelease or cancelCountdown finds no job.
      // cancelCountdown, by contrast, leaves the cancelled job in the field.
      this.countdownJob = null;
   }

   public final void cancelCountdown() {
      Job job = this.countdownJob;
      if (job != null) {
         job.cancel(null);
      }
      Logger.INSTANCE.debug(AppHelper.removeMarkers("PKR(oom)Sco*reP+rog,res-sVi.ewM/ode0l"), AppHelper.removeMarkers("can(cel)Job"));
   }

   public final void startCountdown(int time, boolean isAutoFinish, boolean isEndTime) {
      Logger.INSTANCE.debug(AppHelper.removeMarkers("PKR(oom)Sco*reP+rog,res-sVi.ewM/ode0l"), AppHelper.removeMarkers("sta(rtC)oun*tdo+wn ,tim-e=") + time + AppHelper.removeMarkers(" is(End)Tim*e=") + isEndTime);
      // A time of 0 only logs: the text is not updated, no job is launched, and any running
      // countdown keeps going.
      if (time != 0) {
         Job job = this.countdownJob;
         // Only an active job needs cancelling before it is replaced.
         if (job != null && job.isActive()) {
            Job activeJob = this.countdownJob;
            if (activeJob != null) {
               activeJob.cancel(null);
            }
         }

         this.countdownSeconds = time;
         // time is in seconds and formatDuration takes milliseconds, so 90 becomes 90000L. The
         // multiply is done in long, so large values do not overflow int.
         String timeStr = FlowTimer.formatDuration(time * 1000L);
         Object[] args = new Object[1];
         String text;
         if (isEndTime) {
            args[0] = timeStr;
            text = ResourceUtils.getFormattedString(R.string.fxm, args);
         } else {
            args[0] = timeStr;
            text = ResourceUtils.getFormattedString(R.string.fxz, args);
         }

         this.timerText.setValue(text);
         this.countdownJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScoreCountdownCoroutine(this, isEndTime, isAutoFinish, null));
      }
   }
}
