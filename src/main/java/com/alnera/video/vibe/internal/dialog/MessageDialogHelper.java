/*
 * Shows a text message in a full-width dialog at the top of the foreground activity. The dialog is
 * removed after five seconds or when the activity is destroyed. showMessageDialog checks the
 * message and the activity, builds and styles the dialog window, and shows it. It then launches
 * DismissAfterDelay in the activity lifecycle's coroutine scope and registers an observer whose
 * onDestroy dismisses the dialog. Tapping the content runs CallActionListener with the dialog and
 * kind 2.
 */
package com.alnera.video.vibe.internal.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleKt;
import androidx.lifecycle.LifecycleOwner;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class MessageDialogHelper {
    /**
     * Does nothing in any of these cases: a null or empty message, no foreground activity, one
     * that is not an AppCompatActivity, or one that is destroyed or finishing.
     */
    public static void showMessageDialog(String str) {
        if (str == null || str.length() == 0) {
            return;
        }
        Activity activity = app.audio2.ActivityTracker.foregroundActivity;
        if (activity == null || !(activity instanceof AppCompatActivity)) {
            return;
        }
        AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
        if (appCompatActivity.isDestroyed() || appCompatActivity.isFinishing()) {
            return;
        }
        final View inflate = LayoutInflaterHolder.from(appCompatActivity).inflate(R.layout.d_g, null);
        app.ui6.LtrDialog ltrDialog = new app.ui6.LtrDialog(appCompatActivity, R.style.wdf);
        ltrDialog.setContentView(inflate);
        // Gravity 48 is Gravity.TOP, which anchors the dialog to the top edge.
        ltrDialog.getWindow().setGravity(48);
        ltrDialog.getWindow().setBackgroundDrawableResource(R.color.asx);
        int i = Build.VERSION.SDK_INT;
        String deviceBrand = app.device.DeviceInfo2.brand;
        String decoded = app.text.AppHelper.decode("ess(ent)ial");
        int statusBarHeight;
        // On devices whose brand contains the decoded marker and that run below API 26, no top
        // padding is used. Elsewhere the status bar height pads the top so content starts below
        // the bar.
        if (app.device.DeviceInfo2.brand.contains(decoded) && i < 26) {
            statusBarHeight = 0;
        } else {
            // Cached value, measured once when not yet known.
            statusBarHeight = app.audio2.DensityUtils.statusBarHeight;
            // A cached height of 0 or less counts as unknown and is measured again. The raw
            // measurement is cached before being clamped to at least 0, so a negative result stays
            // cached and is re-measured on the next call.
            if (statusBarHeight <= 0) {
                statusBarHeight = Math.max(app.audio2.DensityUtils.statusBarHeight = app.debug.ViewUtils.getStatusBarHeight(appCompatActivity), 0);
            }
        }
        // A second clamp keeps the padding at 0 or more on either branch.
        int i2 = statusBarHeight >= 0 ? statusBarHeight : 0;
        ltrDialog.getWindow().getDecorView().setPadding(0, i2, 0, 0);
        final WindowManager.LayoutParams attributes = ltrDialog.getWindow().getAttributes();
        attributes.gravity = 48;
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the dialog is full width and only as tall
        // as its content.
        attributes.width = -1;
        attributes.height = -2;
        // Assigning the flag set 1288 replaces whatever flags the dialog's style had set, rather
        // than adding to them.
        attributes.flags = 1288;
        // Cutout mode is set only from API 28, the first level that has display cutout modes.
        if (i >= 28) {
            app.ui.window.ShortEdgeCutoutHelper.setCutoutModeShort(attributes);
        }
        // The edited attributes are written back so the window applies them before show.
        ltrDialog.getWindow().setAttributes(attributes);
        ((TextView) inflate.findViewById(R.id.oki)).setText(str);
        inflate.setOnClickListener(new app.call4.CallActionListener(ltrDialog, 2));
        ltrDialog.show();

        // Dismisses the dialog five seconds after it was shown.
        final class DismissAfterDelay extends SuspendLambda implements Function2<Object, Object, Object> {
            /**
             * 0 before the delay and 1 after resuming from it; any other value throws
             * IllegalStateException.
             */
            public int state;

            public DismissAfterDelay(Continuation continuation2) {
                super(2, continuation2);
            }

            @Override
            public final Continuation create(Object obj, Continuation continuation2) {
                return new DismissAfterDelay(continuation2);
            }

            @Override
            public final Object invoke(Object obj, Object obj2) {
                return ((DismissAfterDelay) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                Dialog dialog = ltrDialog;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                int i = this.state;
                if (i != 0) {
                    if (i != 1) {
                        throw new IllegalStateException(app.text.AppHelper.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                } else {
                    ResultKt.throwOnFailure(obj);
                }
                // Any exception from the delay or the dismiss is printed and swallowed, so the
                // coroutine always ends with Unit.
                try {
                    if (i == 0) {
                        this.state = 1;
                        if (kotlinx.coroutines.DelayKt.delay(5000L, this) == coroutineSingletons) {
                            return coroutineSingletons;
                        }
                    } else {
                        ResultKt.throwOnFailure(obj);
                    }
                    // The isShowing check skips a dialog already closed by a tap or by the destroy
                    // observer.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return Unit.INSTANCE;
            }
        }

        // Runs in the activity lifecycle's scope, which is cancelled on destroy, so the
        // five-second wait does not outlive the activity.
        kotlinx.coroutines.BuildersKt.launch(LifecycleKt.getCoroutineScope(((LifecycleOwner) activity).getLifecycle()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DismissAfterDelay(null));
        app.ui6.LifecycleCallbacks observer = new app.ui6.LifecycleCallbacks() {
            @Override
            public final void onCreate() {
            }

            @Override
            public final void onDestroy(LifecycleOwner owner) {
                // This dismisses the dialog when the activity is destroyed before the five seconds
                // pass; every other callback is empty.
                ltrDialog.dismiss();
            }

            @Override
            public final void onPause() {
            }

            @Override
            public final void onResume() {
            }

            @Override
            public final void onStart() {
            }

            @Override
            public final void onStop() {
            }
        };
        app.empty.AppUtils.attachNewJob(appCompatActivity.getLifecycle(), observer);
    }
}
