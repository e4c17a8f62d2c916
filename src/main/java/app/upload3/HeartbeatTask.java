package app.upload3;

import java.util.Timer;
import java.util.TimerTask;

import app.audio2.Logger;
import app.text.AppHelper;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/**
 * Runs on each timer tick and acts only while the call status value is true.
 */
public final class HeartbeatTask extends TimerTask {
    @Override
    public final void run() {
        Timer t = SystemCallManager.INSTANCE.getTimer();
        if ((Boolean) SystemCallManager.getCallStatus().getSecond()) {
            Logger.info(AppHelper.removeMarkers("Sys(tem)Cal*lHe+lpe,r"), AppHelper.removeMarkers("req(ues)t s*ys +cal,l"));
            Job oldJob = SystemCallManager.INSTANCE.getJob();
            // The earlier job is cancelled before its reference is overwritten by the new one.
            if (oldJob != null) {
                oldJob.cancel(null);
            }
            SystemCallManager.INSTANCE.setJob(BuildersKt.launch(
                    CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                    EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    new HeartbeatCoroutine(2, null)));
        }
    }
}
