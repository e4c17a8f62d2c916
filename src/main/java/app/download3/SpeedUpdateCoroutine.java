/*
 * Coroutine that refreshes a DownloadTask's published TaskInfo once a second. On each tick it
 * calls the task's throttled update, copies the total length into bytesReceived, takes a speed
 * from the task's SpeedMeter, formats it as a readable rate and notifies the task listener. On
 * start it stamps the task's lastUpdateTime with the current uptime. It uses the same label state
 * machine as the other coroutines and loops until its scope is no longer active.
 */
package app.download3;

import android.os.SystemClock;

import com.alnera.lib.downloader.publish.TaskInfo;

import app.download5.SpeedMeter;
import app.strings.StringFieldAppender;
import app.text.AppHelper;

import java.util.Arrays;
import java.util.Locale;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.DelayKt;

import unnamed.MiscUtils;

public final class SpeedUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final DownloadTask controller;
    public int label;
    private Object scope;

    public SpeedUpdateCoroutine(DownloadTask task, Continuation continuation) {
        super(2, continuation);
        this.controller = task;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        SpeedUpdateCoroutine coroutine = new SpeedUpdateCoroutine(this.controller, continuation);
        coroutine.scope = scope;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SpeedUpdateCoroutine) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }


    @Override
    public final Object invokeSuspend(Object res) {
        CoroutineSingletons c = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineScope scope;
        DownloadTask task;

        switch (label) {
            case 0:
                ResultKt.throwOnFailure(res);
                scope = (CoroutineScope) this.scope;
                task = controller;
                task.lastUpdateTime = SystemClock.uptimeMillis();
                if (!CoroutineScopeKt.isActive(scope)) {
                    return Unit.INSTANCE;
                }
                this.scope = scope;
                label = 1;
                // The first refresh happens only after a one-second delay.
                if (DelayKt.delay(1000L, this) == c) {
                    return c;
                }
                break;
            case 1:
                scope = (CoroutineScope) this.scope;
                ResultKt.throwOnFailure(res);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        do {
            task = controller;
            // Called on every tick; throttledUpdate decides by itself whether to persist.
            task.throttledUpdate(task.request, false);
            task.getTaskInfo().bytesReceived = task.getTotalLength();
            TaskInfo taskInfo = task.getTaskInfo();
            SpeedMeter speedMeter = task.rateLimiter;
            long speedPerSecond;
            // Inside the meter's lock, a rate measured less than a second ago is reused. Otherwise
            // a fresh sample is taken when a rate already exists or at least 500 ms have passed,
            // and the speed stays 0 when there is no rate yet and under 500 ms have passed.
            synchronized (speedMeter) {
                long elapsed = SystemClock.uptimeMillis() - speedMeter.lastTimeMillis;
                speedPerSecond = 0L;
                // a recent measured speed is reused, otherwise it is recomputed
                if (elapsed < 1000L && speedMeter.bytesPerSecond != 0L) {
                    speedPerSecond = speedMeter.bytesPerSecond;
                } else if (speedMeter.bytesPerSecond != 0L || elapsed >= 500L) {
                    speedPerSecond = speedMeter.sample();
                }
            }
            StringBuilder builder = new StringBuilder();
            String[] subtitleExtensions = FileUtils.SUBTITLE_EXTENSIONS;
            float speed = speedPerSecond;
            String sb;
            // Values under 1000 show the raw byte count. Larger values take exp as the floor of
            // the log base 1000, and the unit is the letter at exp - 1 in a fixed string. Example:
            // 2500000 gives a log ratio of about 2.13, so exp is 2, the value prints as 2.5 and
            // the second letter is used.
            if (speed < 1000.0F) {
                sb = MiscUtils.appendKey(" B", new StringBuilder().append(speedPerSecond));
            } else {
                double base = 1000.0F;
                int exp = (int) ((float) Math.log(speed) / (float) Math.log(base));
                String unit = String.valueOf(AppHelper.removeMarkers("kMG(TPE").charAt(exp - 1)) + AppHelper.removeMarkers("");
                sb = String.format(Locale.ENGLISH, AppHelper.removeMarkers("%.1(f %)sB"),
                        Arrays.copyOf(new Object[]{Float.valueOf(speed / (float) Math.pow(base, (float) exp)), unit}, 2));
            }
            // The stored speed is the formatted amount with /s appended.
            taskInfo.speed = StringFieldAppender.append(builder, sb, "/s");
            DownloadTask task3 = controller;
            // retryCount is the same field RetryCoroutine uses for its backoff, so resetting it
            // here brings the next backoff back to the shortest delay. The reset happens only when
            // the speed text does not start with a fixed string.
            if (task3.retryCount > 0 && !task3.getTaskInfo().speed.startsWith(AppHelper.removeMarkers("0"))) {
                controller.retryCount = 0;
            }
            DownloadTask task4 = controller;
            task4.listener.onUpdate(task4.getTaskInfo());
            // An inactive scope ends the loop. Otherwise the delay either suspends, returning the
            // marker and later resuming at label 1 to re-enter the loop, or completes at once and
            // the loop runs again.
            if (!CoroutineScopeKt.isActive(scope)) {
                return Unit.INSTANCE;
            }
            this.scope = scope;
            this.label = 1;
        } while (DelayKt.delay(1000L, this) != c);
        return c;
    }
}
