/*
 * Report and block flows written as suspending functions backed by dialogs. Each suspending method
 * keeps a hand-built continuation whose label records where to resume, shows a dialog, and waits
 * on a SafeContinuation that the dialog listeners resume. showReportDialog stores the typed reason
 * in the static reportReason before resuming, and handleReportResult and reportGroup read that
 * field afterwards to send the report, so the dialog must complete before the read.
 * showBlockConfirm asks for confirmation before calling BlockManager, and launchReportFlow starts
 * the whole sequence through ReportDialogsSuspend on the activity's lifecycle scope.
 */
package com.alnera.video.vibe.internal.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleKt;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.activity.GroupChatSettingActivity;

import java.util.LinkedHashSet;

import app.analytics2.EventRecord;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import app.audio2.DialogFactory;
import app.audio2.ToastUtils;
import app.core2.Callback2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import app.dialog5.DialogActionListener;
import app.dialog5.DialogCancelCallback;
import app.dialog5.RadioConfirmClickListener;
import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import app.session2.BlockManager;
import app.text.AppHelper;
import app.tracking.EventReporter;
import app.ui6.LtrDialog;
import app.ui9.FormClickListener;
import app.upload3.StatusViews;

public final class ReportDialogs {
    /**
     * Last reason confirmed in showReportDialog; a single static slot, so each confirmation
     * overwrites the previous one.
     */
    public static String reportReason = AppHelper.removeMarkers("");

    public static final LinkedHashSet<Object> pendingReports = new LinkedHashSet<>();

    public static final Object showBlockConfirm(FragmentActivity activity, String userId, Continuation<? super Unit> completion) {
        String blockedUserId = userId;
        // State holder for this suspending function
        final class BlockConfirmContinuation extends ContinuationImpl {
            /**
             * Resume point: 0 for a fresh call, 1 after the confirmation dialog, 2 after
             * blockUser; the top bit is set only while resuming through invokeSuspend.
             */
            public int label;
            public String userId;
            public Object result;

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                // Re-enters the method with null arguments; the set top bit tells it to reuse this
                // object, and the saved userId field replaces the missing argument.
                label |= 0x80000000;
                return ReportDialogs.showBlockConfirm(null, null, this);
            }

            public BlockConfirmContinuation(Continuation continuation) {
                super(continuation);
            }
        }
        BlockConfirmContinuation continuation;
        if ((Object) completion instanceof BlockConfirmContinuation) {
            continuation = (BlockConfirmContinuation) (Object) completion;
            // Reuse happens only when the flag is set; otherwise the passed continuation is
            // treated as the caller's and wrapped.
            if ((continuation.label & Integer.MIN_VALUE) != 0) {
                // Clearing the flag recovers the plain label, e.g. 0x80000001 becomes 1.
                continuation.label -= Integer.MIN_VALUE;
            } else {
                continuation = new BlockConfirmContinuation(completion);
            }
        } else {
            continuation = new BlockConfirmContinuation(completion);
        }
        Object result = continuation.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = continuation.label;
        if (label != 0) {
            if (label != 1) {
                if (label != 2) {
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            }
            // Arguments are null on re-entry, so the id saved before suspending is restored here.
            blockedUserId = continuation.userId;
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            continuation.userId = userId;
            // Label 1 is set before the dialog appears, since a listener may resume the awaiter at
            // any point after this.
            continuation.label = 1;
            // SafeContinuation accepts a resume that comes either before or after getOrThrow: if a
            // listener has already resumed it, getOrThrow returns that value directly, otherwise
            // it returns COROUTINE_SUSPENDED.
            SafeContinuation awaiter = new SafeContinuation<>(IntrinsicsKt.intercepted(continuation));
            View view = LayoutInflaterHolder.getInflater(activity).inflate(R.layout.d9i, null);
            LtrDialog dialog = DialogFactory.createCustomDialog(activity, view, false, false, false, false, false, false, 0.0f, 508);
            ReportResultCallback callback = new ReportResultCallback(userId);
            TextView txMessage = (TextView) view.findViewById(R.id.go6);
            TextView tvNickName = (TextView) view.findViewById(R.id.go8);
            TextView btnReport = (TextView) view.findViewById(R.id.n4s);
            TextView btnCancel = (TextView) view.findViewById(R.id.n4j);
            // Runs as its own coroutine on the main dispatcher in the activity's lifecycle scope,
            // so the dialog is shown without waiting for it and that job ends with the lifecycle.
            BuildersKt.launch(LifecycleKt.getCoroutineScope(activity.getLifecycle()), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                    new UserLabelLoader(userId, tvNickName, txMessage, null));
            btnReport.setOnClickListener(new BlockClickListener(dialog, callback, awaiter));
            // Routing the cancel button through cancel() makes the cancel listener the one place
            // that resumes with Unit for both the button and back press.
            btnCancel.setOnClickListener(v -> dialog.cancel());
            // Cancel or back resumes the caller with Unit, which ends the flow without blocking.
            dialog.setOnCancelListener(d -> ((Continuation) awaiter).resumeWith(Unit.INSTANCE));
            // When the activity is finishing or destroyed the dialog is never shown and the
            // awaiter is resumed at once, so getOrThrow returns Unit and the function ends
            // immediately.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                dialog.show();
            } else {
                ((Continuation) awaiter).resumeWith(Unit.INSTANCE);
            }
            // Suspends until a click listener resumes the awaiter with a ReportChoice.
            result = awaiter.getOrThrow();
            if (result == suspended) {
                return suspended;
            }
        }
        // Unit is the cancel signal; any other value is cast to ReportChoice.
        if (result == Unit.INSTANCE) {
            return Unit.INSTANCE;
        }
        ReportChoice action = (ReportChoice) result;
        switch (action) {
            case Block: {
                // The id is no longer needed, and label 2 makes a later resume return Unit
                // straight after checking for failure.
                continuation.userId = null;
                continuation.label = 2;
                Object blockResult = BlockManager.INSTANCE.blockUser(blockedUserId, continuation);
                if ((blockResult != suspended ? Unit.INSTANCE : blockResult) == suspended) {
                    return suspended;
                }
                break;
            }
            // Any choice other than Block ends the flow without blocking.
            default:
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }

    /**
     * Shows the report dialog, then, unless it was cancelled, sends the report through
     * ReportRepository.blockUser with the stored reason; ReportAndBlock passes true as the last
     * argument.
     */
    public static final Object handleReportResult(FragmentActivity activity, String userId, Continuation<? super Unit> completion) {
        // State holder for this suspending function
        final class HandleReportContinuation extends ContinuationImpl {
            public int label;
            public String userId;
            public Object result;

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                label |= 0x80000000;
                return ReportDialogs.handleReportResult(null, null, this);
            }

            public HandleReportContinuation(Continuation continuation) {
                super(continuation);
            }
        }
        HandleReportContinuation continuation;
        if ((Object) completion instanceof HandleReportContinuation) {
            continuation = (HandleReportContinuation) (Object) completion;
            if ((continuation.label & Integer.MIN_VALUE) != 0) {
                continuation.label -= Integer.MIN_VALUE;
            } else {
                continuation = new HandleReportContinuation(completion);
            }
        } else {
            continuation = new HandleReportContinuation(completion);
        }
        Object result = continuation.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = continuation.label;
        if (label != 0) {
            if (label != 1) {
                if (label != 2) {
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            }
            // Restores the id saved at label 1, because re-entry passes null arguments.
            userId = continuation.userId;
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            continuation.userId = userId;
            continuation.label = 1;
            result = showReportDialog(activity, continuation);
            if (result == suspended) {
                return suspended;
            }
        }
        // Holds either the value returned at once by showReportDialog or the one delivered on
        // resume.
        ReportResult result2 = (ReportResult) result;
        if (result2 == ReportResult.Cancel) {
            return Unit.INSTANCE;
        }
        boolean hasInViolation = result2 == ReportResult.ReportAndBlock;
        ReportRepository reportRepository = ReportRepository.INSTANCE;
        // Read only after the dialog has resumed, which is when showReportDialog has stored the
        // reason.
        String reason = reportReason;
        continuation.userId = null;
        continuation.label = 2;
        if (reportRepository.blockUser(userId, reason, continuation, hasInViolation) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }

    /**
     * Picks the success or failure string resource by the flag and shows it as a short toast.
     */
    public static final void showResultToast(boolean success) {
        Lazy toastUtils = ToastUtils.mainLooper;
        String text = success ? StatusViews.getStringRes(R.string.frw) : StatusViews.getStringRes(R.string.ffi);
        ToastUtils.showShortToast(text);
    }

    /**
     * Group variant of the report flow: label and groupId live in DelayContinuation, and after a
     * non-cancelled dialog it records a group report event, sends it through EventReporter, then
     * calls validateToken with the stored reason and group id.
     */
    public static final Object reportGroup(GroupChatSettingActivity activity, long groupId, Continuation completion) {
        DelayContinuation continuation;
        if (completion instanceof DelayContinuation) {
            continuation = (DelayContinuation) completion;
            if ((continuation.label & Integer.MIN_VALUE) != 0) {
                continuation.label -= Integer.MIN_VALUE;
            } else {
                continuation = new DelayContinuation(completion);
            }
        } else {
            continuation = new DelayContinuation(completion);
        }
        Object result = continuation.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = continuation.label;
        if (label != 0) {
            if (label != 1) {
                if (label != 2) {
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            }
            // Takes the group id saved before the dialog suspended the call.
            groupId = continuation.groupId;
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            continuation.groupId = groupId;
            continuation.label = 1;
            result = showReportDialog(activity, continuation);
            if (result == suspended) {
                return suspended;
            }
        }
        if ((ReportResult) result == ReportResult.Cancel) {
            return Unit.INSTANCE;
        }
        String action = AppHelper.removeMarkers("gro(up_)rep*ort");
        String groupIdText = String.valueOf(groupId);
        EventRecord record = new EventRecord(AppHelper.removeMarkers("gro(up_)rep*ort"));
        androidx.appcompat.app.EW.qD("eve(nt_)act*ion", record, action, "gro(up_)id", groupIdText);
        EventReporter.INSTANCE.report(record, false, 3);
        ReportRepository reportRepository = ReportRepository.INSTANCE;
        String reason = reportReason;
        // Only the label is set here, since nothing after validateToken needs the group id.
        continuation.label = 2;
        if (reportRepository.validateToken(reason, groupId, continuation) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }

    /**
     * Shows the report-reason dialog and suspends until its listener runs: confirming stores the
     * text in reportReason and resumes with ReportOnly, cancelling resumes with Cancel.
     */
    public static final Object showReportDialog(Context context, Continuation<? super ReportResult> completion) {
        SafeContinuation awaiter = new SafeContinuation<>(IntrinsicsKt.intercepted(completion));
        DialogActionListener listener = new DialogActionListener() {
            @Override
            public final void onInputConfirmed(Dialog dialog, String result) {
                dialog.dismiss();
                ReportDialogs.reportReason = result;
                ReportResult value = ReportResult.ReportOnly;
                ((Continuation) awaiter).resumeWith(value);
            }

            @Override
            public final void onCancelled(Dialog dialog) {
                dialog.dismiss();
                ReportResult value = ReportResult.Cancel;
                ((Continuation) awaiter).resumeWith(value);
            }
        };
        View view = LayoutInflaterHolder.getInflater(context).inflate(R.layout.d1w, null);
        LtrDialog dialog = DialogFactory.createCenteredDialog(context, view);
        TextView textView = (TextView) view.findViewById(R.id.n4z);
        TextView textView2 = (TextView) view.findViewById(R.id.n4j);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.ojc);
        ((RadioButton) view.findViewById(R.id.ot4)).setChecked(true);
        textView.setOnClickListener(new RadioConfirmClickListener(listener, dialog, radioGroup, view));
        textView2.setOnClickListener(new FormClickListener(dialog, 3));
        // Back press or outside cancel also reaches onCancelled, so a cancelled dialog still
        // resumes the awaiter instead of leaving the caller suspended.
        dialog.setOnCancelListener(new DialogCancelCallback(listener, dialog));
        dialog.show();
        Object result = awaiter.getOrThrow();
        return result;
    }

    /**
     * Starts the report flow in the activity's lifecycle scope, so it is cancelled when that
     * lifecycle is destroyed; outcomes go to the optional callback.
     */
    public static final void launchReportFlow(FragmentActivity activity, String userId, Callback2 callback) {
        BuildersKt.launch(LifecycleKt.getCoroutineScope(activity.getLifecycle()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new ReportDialogsSuspend(activity, userId, callback, null));
    }
}
