/*
 * Dialog event handler for a user info card that acts only on confirmation and dismissal. On
 * confirm it checks the cached team map. When the map has entries, it tracks one event and opens a
 * chat-list dialog for the card's user. When it is empty, it tracks a different event and shows a
 * short toast. On dismiss it launches ReportJob, which suspends on the report flow and then tracks
 * an event carrying the target uid. onCreated, onRetry and onCancel are empty.
 */
package app.live.tabs;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import app.analytics2.EventRecord;
import app.call4.CallTextHelper;
import app.dialog5.DialogEventHandler;
import app.live.model.LiveUserInfo;
import kotlin.text.StringsKt;
import ui.popup2.CommonUtils;
import team.cache.TeamCache;
import app.text.AppHelper;
import app.tracking.EventTracker;
import app.audio2.ResourceUtils;
import app.audio2.ToastUtils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.dialog.GuideDialogHelper;
import com.alnera.video.vibe.internal.dialog.ReportDialogs;

import java.util.Map;

public final class ReportDialogListener
implements DialogEventHandler {
    public final UserInfoCardFragment fragment;

    public ReportDialogListener(UserInfoCardFragment userInfoCardFragment) {
        this.fragment = userInfoCardFragment;
    }

    @Override
    public final void onCreated(Dialog dialog) {
    }

    @Override
    public final void onRetry() {
    }

    @Override
    public final void onConfirm() {
        // teamsState's value is treated as a Map, and only an empty map leads to the toast branch.
        if (!((Map<?, ?>) TeamCache.teamsState.getValue()).isEmpty()) {
            EventRecord record = new EventRecord(AppHelper.removeMarkers("act(ion)_te*am"));
            // The value returned by CallTextHelper.storeAndReturn, which is also handed the
            // record, becomes the key of this putParam call. The two branches build their records
            // the same way and differ only in the first string passed here.
            record.putParam(CallTextHelper.storeAndReturn("inv(ite", record, AppHelper.removeMarkers("sub(_ac)tio*n"), "sub(_sc)ene"), AppHelper.removeMarkers("car(d"));
            EventTracker.INSTANCE.track(record, false, 3);
            UserInfoCardFragment fragment = this.fragment;
            FragmentActivity activity = fragment.requireActivity();
            LiveUserInfo liveUserInfo = fragment.getUserInfo();
            // A missing user info or a null nickname falls back to removeMarkers of an empty
            // string.
            String nickname = liveUserInfo == null ? null : liveUserInfo.getNickname();
            if (nickname == null) {
                nickname = AppHelper.removeMarkers("");
            }
            LiveUserInfo userInfo = fragment.getUserInfo();
            String uid;
            Long parsedUid;
            long l;
            // The uid is parsed as a long. For example, "1024" gives 1024L, while a null user
            // info, a null uid or a non-numeric uid such as "12a" gives 0.
            if (userInfo != null && (uid = userInfo.getUid()) != null && (parsedUid = StringsKt.toLongOrNull(uid)) != null) {
                l = parsedUid;
            } else {
                l = 0L;
            }
            GuideDialogHelper.showChatListDialog(activity, nickname, l);
        } else {
            EventRecord record = new EventRecord(AppHelper.removeMarkers("act(ion)_te*am"));
            record.putParam(CallTextHelper.storeAndReturn("inv(ite)_er*ror", record, AppHelper.removeMarkers("sub(_ac)tio*n"), "sub(_sc)ene"), AppHelper.removeMarkers("car(d"));
            EventTracker.INSTANCE.track(record, false, 3);
            ToastUtils.showShortToast(ResourceUtils.getString(R.string.v0e));
        }
    }

    @Override
    public final void onDismissed(Dialog dialog) {
        UserInfoCardFragment fragment = this.fragment;
        // Every dismissal launches a new ReportJob. EmptyCoroutineContext adds nothing to the
        // scope's own context, and CoroutineStart.DEFAULT schedules the job immediately.
        BuildersKt.launch(CommonUtils.toLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReportJob(fragment, null));
    }

    @Override
    public final void onCancel() {
    }

    /**
     * Two-step coroutine: label 0 suspends on ReportDialogs.handleReportResult for the target uid,
     * and label 1 resumes after it. Both paths reach the tracking step, and any other label
     * throws.
     */
    public static final class ReportJob extends SuspendLambda implements Function2<Object, Object, Object> {
        public int label;
        public final UserInfoCardFragment fragment;

        public ReportJob(UserInfoCardFragment userInfoCardFragment, Continuation<? super ReportJob> continuation) {
            super(2, (Continuation) continuation);
            this.fragment = userInfoCardFragment;
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new ReportJob(fragment, (Continuation) completion);
        }

        @Override
        public final Object invoke(Object p1, Object object) {
            return ((ReportJob) (Object) this.create(p1, (Continuation) object)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            int label = this.label;
            UserInfoCardFragment fragment = this.fragment;
            if (label != 0) {
                if (label != 1) {
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                ResultKt.throwOnFailure(result);
            } else {
                ResultKt.throwOnFailure(result);
                FragmentActivity activity = fragment.requireActivity();
                String userId = fragment.getTargetUid();
                // Set before the suspending call, so a resumed run takes the label-1 branch and
                // does not open the report flow a second time.
                this.label = 1;
                if (ReportDialogs.handleReportResult(activity, userId, this) == suspended) {
                    return suspended;
                }
            }
            // The event is tracked whenever handleReportResult completes normally, whatever happened
            // in the dialog, because its result is never inspected.
            EventRecord record = new EventRecord(AppHelper.removeMarkers("use(r_p)ro_*rep+ort,_re-por.ted"));
            String key = AppHelper.removeMarkers("tar(get)_ui*d");
            // The target uid is read again here, after any suspension, so the event carries the
            // fragment's value at tracking time.
            record.putParam(key, fragment.getTargetUid());
            EventTracker.INSTANCE.track(record, false, 3);
            return Unit.INSTANCE;
        }
    }
}
