/*
 * Runs on the main thread with the task response fetched by RatingTaskLoader and decides whether
 * to show the rating dialog. It picks the first basic task that is a rating task with status 0.
 * The dialog is then shown only if the activity is not gone, no dialog was shown earlier the same
 * day, the fragment is visible and a stored hide flag is not set. Each blocked case logs a message
 * with tag Wt. After showing, the current time is stored so that later runs on the same day stop
 * early.
 */
package app.profile;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.audio2.Logger;
import app.storage.ActivityUtils;
import app.storage.KvStore;
import app.text.AppHelper;
import app.util2.AppUtils;

import com.alnera.video.vibe.internal.dialog.RatingDialogFragment;
import com.alnera.video.vibe.lib_commons.model.task.DailyTask;
import com.alnera.video.vibe.lib_commons.model.task.UserTaskData;

import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import app.net4.BaseResponse;

public final class RatingDialogTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FragmentActivity $activity;
    public final MeFragment $fragment;
    /**
     * The response checked as successful by RatingTaskLoader; its data holds the task list
     * searched below.
     */
    public final BaseResponse<UserTaskData> $response;

    public RatingDialogTask(BaseResponse<UserTaskData> baseResponse, FragmentActivity fragmentActivity, MeFragment meFragment, Continuation<? super RatingDialogTask> continuation) {
        super(2, (Continuation) continuation);
        this.$response = baseResponse;
        this.$activity = fragmentActivity;
        this.$fragment = meFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new RatingDialogTask(this.$response, this.$activity, this.$fragment, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((RatingDialogTask) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        UserTaskData data = this.$response.getData();
        Object obj2 = null;
        // Null data or a null list leaves obj2 null, which skips all the checks below.
        List<DailyTask> basicTaskList = data != null ? data.getBasicTaskList() : null;
        if (basicTaskList != null) {
            // first rating task that is still open
            Iterator<DailyTask> it2 = basicTaskList.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                DailyTask next = it2.next();
                DailyTask dailyTask = next;
                // Only status 0 is accepted; for example, a rating task with status 1 is passed
                // over and the search continues with the next entry.
                if (dailyTask.isRatingTask() && dailyTask.getStatus() == 0) {
                    obj2 = next;
                    break;
                }
            }
            obj2 = (DailyTask) obj2;
        }
        DailyTask dailyTask2 = (DailyTask) obj2;
        if (dailyTask2 != null) {
            Handler handler = ActivityUtils.mainHandler;
            // A gone activity ends the task without any log.
            if (!ActivityUtils.isGone(this.$activity)) {
                String taskId = dailyTask2.getTaskId();
                int i = MeFragment.pageFlag;
                MeFragment meFragment = this.$fragment;
                Logger owner2 = Logger.INSTANCE;
                if (ActivityUtils.isGone(this.$activity)) {
                    owner2.e("Wt", AppHelper.removeMarkers("rat(ing) ta*sk +sam,e d-ay"));
                } else {
                    KvStore kvStore = KvStore.INSTANCE;
                    // Compares now with the time stored under a KvStore key; that key is written
                    // when the dialog is shown, so later runs on the same day stop here.
                    if (AppUtils.isSameDay(System.currentTimeMillis(), KvStore.getLong(AppHelper.removeMarkers("key(_ra)tin*g_g+p_d,ay")))) {
                        owner2.e("Wt", AppHelper.removeMarkers("rat(ing) ta*sk +sam,e d-ay"));
                    } else if (meFragment.isVisibleToUser) {
                        // A stored boolean, read as FALSE when absent, suppresses the dialog on
                        // every day, whatever the time check says.
                        if (KvStore.getBoolean2(AppHelper.removeMarkers("key(_ra)tin*g_g+p_h,ide"), Boolean.FALSE)) {
                            owner2.e("Wt", AppHelper.removeMarkers("rat(ing) ta*sk +sho,uld- hi.de"));
                        } else {
                            RatingDialogFragment.Companion companion = RatingDialogFragment.Companion;
                            // requireActivity throws if the fragment has lost its activity; the
                            // dialog goes through that activity's support fragment manager.
                            FragmentManager supportFragmentManager = meFragment.requireActivity().getSupportFragmentManager();
                            companion.showRatingDialog(supportFragmentManager, taskId);
                            // Written only after the dialog is shown; skipped or suppressed runs
                            // leave the stored time unchanged.
                            KvStore.putValue(System.currentTimeMillis(), AppHelper.removeMarkers("key(_ra)tin*g_g+p_d,ay"));
                        }
                    } else {
                        owner2.e("Wt", AppHelper.removeMarkers("rat(ing) ta*sk +sam,e d-ay"));
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
