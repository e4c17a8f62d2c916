/*
 * Connects the private call screen to the RTC controller held by the call view model and reacts to
 * event bus messages. bindViewContent must run first: it fetches the view model, takes its
 * controller, registers the state observer and marks the channel joined. An event with code 4182
 * flags a pending resume, cancels the controller's operation job and may report a pause. The next
 * resumeInternal then reports a resume and launches InitDelayCoroutine. The mic button event
 * toggles the joined flag and sends a mic operation, and any RtcOptions posted on the bus goes
 * through sendOperation.
 */
package app.live.privatecall;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import app.audio2.Logger;
import kotlinx.coroutines.Job;
import app.live.model.WrappedEvent;
import app.logging.LogHelper;
import app.model3.TaggedValue;
import app.privateroom3.PrivateRoomAgoraReportAction;
import app.privateroom3.PrivateRoomAction;
import app.rtc2.InitDelayCoroutine;
import app.rtc2.RtcController;
import app.rtc2.RtcOptions;
import app.text.AppHelper;
import app.ui6.ViewLifecycleComponent;
import app.viewmodel.PrivateRoomCallViewModel;
import config.TrackingDefaults;
import org.greenrobot.eventbus.Subscribe;
import ui.popup2.CommonUtils;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import org.greenrobot.eventbus.ThreadMode;

@app.eventbus.Subscribe
public final class PrivateRoomPresenter extends ViewLifecycleComponent {
    /**
     * Taken from the view model in bindViewContent; the event handlers and sendOperation
     * dereference it, so they depend on that binding.
     */
    public RtcController callViewModel;
    public PrivateRoomCallViewModel roomViewModel;
    public final LiveRtcCallback stateObserver = new LiveRtcCallback(this);
    /**
     * Set by the 4182 event and cleared by resumeInternal, so the resume actions run once per
     * pause.
     */
    public boolean pendingResume;
    public int status;

    public PrivateRoomPresenter(View view, LifecycleOwner lifecycleOwner) {
        super(view, lifecycleOwner, false);
    }

    @Override
    public final void onDetached() {
    }

    @Override
    public final void resumeInternal() {
        String tag = AppHelper.removeMarkers("xhs(-Pr)iva*teS+tre,ami-ngC.ont/rol0ler");
        // Logs the flag's value before it is checked.
        LogHelper.appendAndLog(new StringBuilder().append(AppHelper.removeMarkers("res(ume):")), pendingResume, tag);
        if (pendingResume) {
            TrackingDefaults.track(AppHelper.removeMarkers("cal(lin)g_b*ack"), null, null, null, null, null, null, 126);
            // Cleared first, so a second resume without a new pause event does nothing.
            pendingResume = false;
            PrivateRoomCallViewModel privateRoomCallViewModel = this.roomViewModel;
            (privateRoomCallViewModel == null ? null : privateRoomCallViewModel).reportAction(PrivateRoomAction.PRIVATE_ROOM_ACTION_RESUME);
            RtcController rtcController = this.callViewModel;
            // Runs on the lifecycle scope, the same one that sendOperation uses.
            BuildersKt.launch(CommonUtils.toLifecycleScope(this.lifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InitDelayCoroutine(rtcController, null));
        }
    }

    @Override
    public final void bindViewContent(View view) {
        // The view model is scoped to the activity, so other components using the same provider
        // share this instance and its controller.
        PrivateRoomCallViewModel roomViewModel = new ViewModelProvider(this.activity == null ? null : this.activity).get(PrivateRoomCallViewModel.class);
        this.roomViewModel = roomViewModel;
        RtcController rtcController = roomViewModel.eventLock;
        this.callViewModel = rtcController;
        (rtcController == null ? null : rtcController).addCallback(this.stateObserver);
        RtcController rtcController2 = this.callViewModel;
        (rtcController2 != null ? rtcController2 : null).setChannelJoined(true);
        TrackingDefaults.track(AppHelper.removeMarkers("tak(e_m)ic"), null, null, null, null, null, null, 126);
    }

    /**
     * Each call launches a separate coroutine on the lifecycle scope. The inner job captures the
     * operation and this presenter, which is why create needs only the continuation. Label 0 calls
     * processOperation, and label 1 means it resumed after that call suspended.
     */
    public final void sendOperation(RtcOptions operation) {
        // Hands the operation to the RTC controller on the lifecycle scope.
        final class SendOperationJob extends SuspendLambda implements Function2<Object, Object, Object> {
            public int label;

            public SendOperationJob(Continuation<? super SendOperationJob> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new SendOperationJob((Continuation) completion);
            }

            @Override
            public final Object invoke(Object p1, Object p2) {
                return ((SendOperationJob) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                int i = this.label;
                if (i == 0) {
                    ResultKt.throwOnFailure(obj);
                    RtcController rtcController = PrivateRoomPresenter.this.callViewModel;
                    this.label = 1;
                    // When processOperation suspends, this returns, and its completion re-enters
                    // with label 1 and only checks for failure.
                    if (rtcController.processOperation(operation, (Continuation) this) == suspended) {
                        return suspended;
                    }
                } else if (i != 1) {
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                } else {
                    ResultKt.throwOnFailure(obj);
                }
                return Unit.INSTANCE;
            }
        }
        BuildersKt.launch(CommonUtils.toLifecycleScope(this.lifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendOperationJob(null));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void liveRoomEvent(TaggedValue event) {
        // Only code 4182 is handled; other tagged values are ignored.
        if (event.code == 4182) {
            TrackingDefaults.track(AppHelper.removeMarkers("to_(cal)lin*g"), null, null, null, null, null, null, 126);
            this.pendingResume = true;
            RtcController rtcController = this.callViewModel;
            Logger.log(AppHelper.removeMarkers("xhs(-Rt)cUt*il"), AppHelper.removeMarkers("pau(seH)and*le"));
            // The controller's running operation job is cancelled and the field cleared, so no job
            // is held across the pause.
            Job operationJob = rtcController.operationJob;
            if (operationJob != null) {
                operationJob.cancel(null);
            }
            rtcController.operationJob = null;
            PrivateRoomCallViewModel privateRoomCallViewModel = this.roomViewModel;
            // A pause is reported only when isSameUser is false for the view model's own uid.
            if (!privateRoomCallViewModel.isSameUser(privateRoomCallViewModel.getUid())) {
                PrivateRoomCallViewModel privateRoomCallViewModel2 = this.roomViewModel;
                (privateRoomCallViewModel2 == null ? null : privateRoomCallViewModel2).reportAction(PrivateRoomAction.PRIVATE_ROOM_ACTION_PAUSE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void liveUtilBtnEvent(WrappedEvent event) {
        if (event.code == 81940) {
            RtcController rtcController = this.callViewModel;
            // The new state is the inverse of the current one. If the channel is joined, joined
            // becomes false: leave-mic is tracked, sound off is reported and the mic operation
            // carries false.
            boolean joined = !(rtcController == null ? null : rtcController).getChannelJoined();
            if (joined) {
                TrackingDefaults.track(AppHelper.removeMarkers("tak(e_m)ic"), null, null, null, null, null, null, 126);
            } else {
                TrackingDefaults.track(AppHelper.removeMarkers("lea(ve_)mic"), null, null, null, null, null, null, 126);
            }
            RtcController rtcObservevel = this.callViewModel;
            (rtcObservevel == null ? null : rtcObservevel).setChannelJoined(joined);
            PrivateRoomCallViewModel privateRoomCallViewModel = this.roomViewModel;
            privateRoomCallViewModel.observeError(joined ? PrivateRoomAgoraReportAction.PRIVATE_ROOM_AUDIO_REPORT_ACTION_SOUND_ON : PrivateRoomAgoraReportAction.PRIVATE_ROOM_AUDIO_REPORT_ACTION_SOUND_OFF);
            // The mic operation carries the new joined flag and goes through the same launch path
            // as operations posted on the bus.
            sendOperation(new RtcOptions(AppHelper.removeMarkers("mic(_en)abl*e"), 0, null, joined, 0, 54));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void operationEvent(RtcOptions op) {
        // Every RtcOptions posted on the bus is forwarded unchanged, on the main thread, to its
        // own launched coroutine.
        sendOperation(op);
    }
}
