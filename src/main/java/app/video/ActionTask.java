/*
 * Runs one deferred action against a receiver object, picked by the kind number given at
 * construction, so a single Runnable type can be posted to handlers, timers or executors for many
 * screens. run casts target to the type that kind expects and calls into it; a target of the wrong
 * type fails with ClassCastException. The reflective helpers below serve kind 1 and kind 3,
 * reaching private members of a framework view and a WorkManager handler. Both fields are final,
 * so each instance always performs the same action on the same receiver.
 */
package app.video;

import app.chat2.VideoUploadController2;

import app.storage.ActivityUtils;
import app.storage.AppUtils;
import app.storage.KvStore;

import app.chatroom3.MicPositionTracker;

import app.audience.ChatRoomFragment;

import app.audio2.AppLogger;

import app.chat.input.CallPanelView;

import app.ui11.ActionListener;

import app.game.ui.video.VideoFeedActivity;


import app.text.AppHelper;

import app.login4.CountdownTimer;


import app.liveroom.ui.GiftPanelController;


import app.logging.LogHelper;



import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.internal.MainDispatcherLoader;

import android.app.Dialog;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.work.impl.background.systemalarm.DelayMetCommandHandler;

import com.alnera.video.vibe.internal.dialog.GuideDialogHelper;
import com.alnera.video.vibe.lib_commons.model.GuideData;
import com.opensource.svgaplayer.SVGAImageView;

import chat.ChatFragment;
import chat.SendUserCardCoroutine;

import java.util.Timer;
import reflect.ReflectUtils;

// Deferred UI and work actions; kind selects the action and target holds its receiver.
public final class ActionTask implements Runnable {

    /**
     * Values 0 to 10 pick a case; any other value falls to the default branch, which treats target
     * as a CallPanelView.
     */
    public final int kind;
    public final Object target;

    /**
     * Arguments come target first and kind second, the reverse of the field order.
     */
    public ActionTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                VideoFeedActivity self = (VideoFeedActivity) target;
                // When the guide is to be shown, the loading overlay is hidden; otherwise the
                // overlay is made visible, its animation started, a click listener of kind 1
                // attached, and a true flag stored in KvStore.
                boolean showGuide = self.shouldShowVideoGuide();
                String tag = AppHelper.removeMarkers("dq-(Vid)eoF*low+ing,Act-ivi.ty");
                // Logs the showGuide result under the tag before either branch runs.
                LogHelper.appendAndLog("has(Sho)wVi*deo+Gui,de=", new StringBuilder(), showGuide,
                        AppLogger.INSTANCE, tag);
                if (showGuide) {
                    self.hideLoading();
                } else {
                    RelativeLayout loadingLayout = self.loadingLayout;
                    AppUtils.setVisible(loadingLayout != null ? loadingLayout : null, true);
                    SVGAImageView loadingAnim = self.loadingAnim;
                    (loadingAnim != null ? loadingAnim : null).up();
                    RelativeLayout loadingLayout2 = self.loadingLayout;
                    (loadingLayout2 != null ? loadingLayout2 : null)
                            .setOnClickListener(new ActionListener(self, 1));
                    KvStore.putValue(Boolean.TRUE,
                            AppHelper.removeMarkers("has(_sh)ow_*vid+eo_,gui-de"));
                }
                break;
            }
            case 1: {
                // Compose's AndroidComposeView hover-exit step, its private sendHoverExitEvent
                // runnable; javac cannot read that class file, so its private members are
                // reached by reflection on the view.
                android.view.View self = (android.view.View) target;
                // The received flag is cleared before the stored event is read and sent again, and
                // the check in between requires that event still be a hover exit.
                setHoverExitReceived(self, false);
                MotionEvent lastEvent = getPreviousMotionEvent(self);
                // For example, if a hover move has replaced previousMotionEvent since the exit was
                // recorded, its masked action is not ACTION_HOVER_EXIT and the step throws instead
                // of sending it.
                if (lastEvent.getActionMasked() != MotionEvent.ACTION_HOVER_EXIT) {
                    throw new IllegalStateException(
                            "The ACTION_HOVER_EXIT event was not cleared.".toString());
                }
                sendMotionEvent(self, lastEvent);
                break;
            }
            case 2: {
                throw null;
            }
            case 3: {
                startWork((DelayMetCommandHandler) target);
                break;
            }
            case 4: {
                // Each run is one tick; from secondsLeft 3 the ticks report 2, 1 and 0, and the
                // next run finds 0, reports 0 again, cancels the timer and calls reset, so the
                // listener sees 0 twice and a negative value is treated as finished.
                CountdownTimer self = (CountdownTimer) target;
                if (self.secondsLeft <= 0) {
                    Function1 onTickListener = self.onTick;
                    if (onTickListener != null) {
                        onTickListener.invoke(self.secondsLeft);
                    }
                    Timer t = self.timer;
                    if (t != null) {
                        // Cancelling stops later scheduled runs of this Timer before reset is
                        // called.
                        t.cancel();
                    }
                    self.reset();
                } else {
                    self.secondsLeft--;
                    Function1 onTickListener2 = self.onTick;
                    if (onTickListener2 != null) {
                        onTickListener2.invoke(self.secondsLeft);
                    }
                }
                break;
            }
            case 5: {
                // Kind 5, which nothing builds, stands in the kept-out ActionTaskInternals.java.
                break;
            }
            case 6: {
                VideoUploadController2 self = (VideoUploadController2) target;
                // The dialog is shown only when the controller holds one; a null dialog makes this
                // kind do nothing.
                Dialog dlg = self.loadingDialog;
                if (dlg != null) {
                    dlg.show();
                }
                break;
            }
            case 7: {
                GuideData guideData = (GuideData) target;
                GuideDialogHelper.showGuideForCurrentActivity(guideData);
                break;
            }
            case 8: {
                GiftPanelController self = (GiftPanelController) target;
                FragmentActivity fragment = self.host;
                // The gift position is computed only while the host activity is not gone.
                if (!ActivityUtils.isGone(fragment != null ? fragment : null)) {
                    MicPositionTracker.calculateGiftPosition(
                            (self.host != null ? self.host : null));
                }
                break;
            }
            case 9: {
                ChatRoomFragment self = (ChatRoomFragment) target;
                String logTag = self.getLogTag();
                LogHelper.appendAndLog(new StringBuilder().append(AppHelper.removeMarkers(
                                "mCh(eck)Ent*erR+unn,abl-e,i.sEn/ter0Cha1tRo2om=")),
                        self.getLoggedIn(), AppLogger.INSTANCE, logTag);
                // The logged-in flag is logged first, and the countdown starts only when the user
                // is not logged in.
                if (!self.getLoggedIn()) {
                    self.startCountdown();
                }
                break;
            }
            case 10: {
                ChatFragment self = (ChatFragment) target;
                // Test accounts and linked accounts return here without touching sessionHelper, so
                // any job already running keeps running.
                if (self.getChatViewModel().isTestAccount()) return;
                if (self.getChatViewModel().isAccountLinked()) return;
                Job sessionJob = self.sessionHelper;
                if (sessionJob != null) {
                    // The previous job is cancelled before a new one is launched, so a job
                    // launched earlier from here does not run beside the new one.
                    sessionJob.cancel(null);
                }
                LifecycleCoroutineScope lifecycleOwner = app.fileutil.AppUtils.getViewLifecycle(self);
                // The coroutine runs on the immediate main dispatcher inside the view's lifecycle
                // scope; with no scope the field becomes null rather than keeping the cancelled
                // job.
                self.sessionHelper = lifecycleOwner != null
                        ? BuildersKt.launch(lifecycleOwner,
                                MainDispatcherLoader.dispatcher.getImmediate(), CoroutineStart.DEFAULT,
                                new SendUserCardCoroutine(self, null))
                        : null;
                break;
            }
            default: {
                // Keyboard, emoticon panel and gift-panel tracking are handled in this order.
                CallPanelView self = (CallPanelView) target;
                self.hideKeyboard();
                self.hideEmoticonPanel();
                self.trackGiftPanelClosed();
                break;
            }
        }
    }

    /** AndroidComposeView.hoverExitReceived, set on the given view. */
    private static void setHoverExitReceived(android.view.View view, boolean received) {
        // RuntimeExceptions pass through unchanged, while checked reflection failures are wrapped
        // in IllegalStateException so the method needs no throws clause; getPreviousMotionEvent
        // does the same.
        try {
            ReflectUtils.setFieldValue(view.getClass(), "hoverExitReceived", view, received);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** AndroidComposeView.previousMotionEvent of the given view (the last event it was sent). */
    private static MotionEvent getPreviousMotionEvent(android.view.View view) {
        try {
            return ReflectUtils.getFieldValue(view.getClass(), "previousMotionEvent", view);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * AndroidComposeView.sendMotionEvent (compiled as sendMotionEvent-8iAsVTc, its result an
     * inline class), which hands the event to the view's pointer input.
     */
    private static void sendMotionEvent(android.view.View view, MotionEvent event) {
        // The method is looked up by this exact name and parameter list on the view's runtime
        // class, so a different name there makes the call fail at run time.
        ReflectUtils.invokeDeclared(view.getClass(), "sendMotionEvent-8iAsVTc", new Class<?>[] {MotionEvent.class}, view, event);
    }

    /**
     * WorkManager's DelayMetCommandHandler start step, the Runnable its onAllConstraintsMet hands
     * the serial executor (this::startWork: start the work through the processor and its
     * 10-minute work timer, else clean up; once only). work-runtime 2.8.1 keeps it private, so it
     * is reached by reflection; what it throws is rethrown as is.
     */
    private static void startWork(DelayMetCommandHandler handler) {
        // The empty parameter array selects the no-argument startWork.
        ReflectUtils.invokeDeclared(DelayMetCommandHandler.class, "startWork", new Class<?>[0], handler);
    }
}
