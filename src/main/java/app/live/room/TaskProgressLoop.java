/*
 * Coroutine body that drives a daily task's progress bar while the user is in an audio room.
 * Whenever it suspends, it keeps its working counters in the seconds, collect and target fields.
 * label tells it where to resume: 1 after the one-second delay, 2 after reportDailyTaskMinute.
 * Server replies rewrite the DailyTaskModel and the holder's progress text. Once collect reaches
 * target, it calls K3.up with code 4127, calls onTaskFinished on the holder and sets the task
 * model to status 2, the status DailyTaskClick checks.
 */
package app.live.room;

import android.widget.TextView;

import app.api3.UserApi;
import app.audio2.ResourceUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.device2.RoomStateUtil;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.net4.EmptyFormBody;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.CoroutineScope;
import app.text.AppHelper;

import com.google.gson.JsonObject;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.DailyTaskModel;
import com.alnera.video.vibe.lib_commons.model.UserDailyTaskModel;
import com.alnera.video.vibe.lib_commons.widget.CustomProgressView;

public final class TaskProgressLoop extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * These fields copy the locals across suspension: all three are written before the delay, and
     * only collect and target before the report call.
     */
    public int seconds;
    public int label;
    public int collect;
    public int target;
    public final DailyTaskModel dailyTask;
    public final DailyTaskViewHolder holder;

    public TaskProgressLoop(DailyTaskModel dailyTaskModel, DailyTaskViewHolder dailyTaskBubble, Continuation<? super TaskProgressLoop> continuation2) {
        super(2, (Continuation) continuation2);
        this.dailyTask = dailyTaskModel;
        this.holder = dailyTaskBubble;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
        return (Continuation<Unit>) (Continuation) new TaskProgressLoop(this.dailyTask, this.holder, (Continuation) continuation2);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((TaskProgressLoop) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    // Ticks every second; every 60th tick reports the minute and refreshes the task counters.
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        // savedTarget and savedCollect hold the counters across the report so that the failure and
        // error paths can restore them. step picks the loop case: 0 waits, 1 counts a tick, 2
        // handles a reply, and 3 is handled by the default case as an error.
        int savedTarget = 0;
        int savedCollect = 0;
        Throwable error = null;
        int target = 0;
        int elapsed = 0;
        int collect = 0;
        int step;
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                // Resumed after the report: a failed call goes to the error step, and a returned
                // reply goes to step 2.
                savedTarget = this.target;
                savedCollect = this.collect;
                try {
                    ResultKt.throwOnFailure(obj);
                    step = 2;
                } catch (Exception e) {
                    error = e;
                    step = 3;
                }
            } else {
                elapsed = this.seconds;
                target = this.target;
                collect = this.collect;
                ResultKt.throwOnFailure(obj);
                step = 1;
            }
        } else {
            // The first run starts from the model's counters with no seconds counted.
            ResultKt.throwOnFailure(obj);
            DailyTaskModel taskModel = this.dailyTask;
            collect = taskModel.getCollect();
            target = taskModel.getTarget();
            elapsed = 0;
            step = 0;
        }
        while (true) {
            switch (step) {
                case 0:
                    this.collect = collect;
                    this.target = target;
                    this.seconds = elapsed;
                    this.label = 1;
                    if (DelayKt.delay(1000L, this) == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                    step = 1;
                    continue;
                case 1: {
                    // Outside an audio room the tick is dropped: elapsed does not grow and the
                    // finish check is skipped, so the loop just waits another second.
                    if (!RoomStateUtil.isAudioRoom()) {
                        step = 0;
                        continue;
                    }
                    elapsed++;
                    // Progress counts whole collected minutes plus seconds of the current minute
                    // against the target in minutes. For example, collect 2, target 5 and elapsed
                    // 30 give (120 + 30) / 300 = 0.5.
                    float f = (collect * 60.0f + elapsed) / (target * 60);
                    CustomProgressView customProgressView = this.holder.progressView;
                    if (customProgressView != null) {
                        customProgressView.setProgress(f);
                    }
                    // Only every 60th counted second is reported. A report that returns without
                    // suspending goes straight to step 2.
                    if (elapsed % 60 == 0) {
                        try {
                            UserApi userApi = ServiceFactory.getService(UserApi.class, true, true);
                            this.collect = collect;
                            this.target = target;
                            this.label = 2;
                            Object objReportDailyTaskMinute = userApi.reportDailyTaskMinute(EmptyFormBody.getEmptyFormBody(), this);
                            if (objReportDailyTaskMinute == coroutineSingletons) {
                                return coroutineSingletons;
                            }
                            savedTarget = target;
                            obj = objReportDailyTaskMinute;
                            savedCollect = collect;
                            step = 2;
                            continue;
                        } catch (Exception e) {
                            savedTarget = target;
                            error = e;
                            savedCollect = collect;
                            step = 3;
                            continue;
                        }
                    }
                    break;
                }
                case 2: {
                    int asInt;
                    try {
                        BaseResponse baseResponse = (BaseResponse) obj;
                        // An unsuccessful reply keeps the old counters and restarts the minute
                        // count from zero.
                        if (!baseResponse.isSuccess()) {
                            target = savedTarget;
                            collect = savedCollect;
                            elapsed = 0;
                            break;
                        }
                        // Both values come from the reply's JSON object. A missing key or data
                        // that is not an object throws and goes to the error step.
                        asInt = ((JsonObject) baseResponse.getData()).get(AppHelper.removeMarkers("tar(get")).getAsInt();
                        savedCollect = ((JsonObject) baseResponse.getData()).get(AppHelper.removeMarkers("col(lec)t")).getAsInt();
                    } catch (Exception e) {
                        error = e;
                        step = 3;
                        continue;
                    }
                    try {
                        this.dailyTask.setCollect(savedCollect);
                        this.dailyTask.setTarget(asInt);
                        this.dailyTask.setTarget(asInt);
                        TextView progressText = this.holder.progressText;
                        if (progressText != null) {
                            // The text shows the server counters, for example "3/5 " followed by a
                            // string resource.
                            progressText.setText(savedCollect + "/" + asInt + " " + ResourceUtils.getString3(R.string.vkh));
                        }
                        savedTarget = asInt;
                        target = savedTarget;
                        collect = savedCollect;
                        elapsed = 0;
                        break;
                    } catch (Exception e) {
                        error = e;
                        savedTarget = asInt;
                        step = 3;
                        continue;
                    }
                }
                default:
                    // Errors are printed, and the loop then continues with the counters saved
                    // before the report and a fresh minute, so the seconds not yet reported are
                    // lost.
                    error.printStackTrace();
                    target = savedTarget;
                    collect = savedCollect;
                    elapsed = 0;
                    break;
            }
            // This check runs after every counted tick and every reply, not only after reports. So
            // a model that starts with collect at or above target finishes on the first counted
            // tick. This is the only place the loop returns Unit.
            if (collect >= target) {
                androidx.appcompat.widget.K3.up(4127, null);
                DailyTaskViewHolder dailyTaskBubble = this.holder;
                dailyTaskBubble.onTaskFinished();
                UserDailyTaskModel taskModel = dailyTaskBubble.taskModel;
                if (taskModel != null) {
                    taskModel.setStatus(2);
                }
                return Unit.INSTANCE;
            }
            step = 0;
        }
    }
}
