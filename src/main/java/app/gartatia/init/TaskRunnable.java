package app.gartatia.init;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import org.acra.sender.SendingConductor;

import org.acra.config.CoreConfiguration;

import app.preview.PreviewViewHolder;
import app.module.BaseModule;
import app.detect.DetectIssue;
import app.detect.DetectIssueStatus;

import org.acra.sender.LegacySenderService;

/**
 * Packs three unrelated jobs into one Runnable chosen by kind, with target, arg1 and arg2 cast to
 * the types that job needs. Kind 0 launches a LoadContinuation for a module's issue check. Kind 1
 * finishes a cover-image fade on a PreviewViewHolder. Any other kind runs report sending for a
 * LegacySenderService and then stops the service. If kind and the argument types do not match, run
 * fails with a ClassCastException.
 */
public final class TaskRunnable implements Runnable {

    /**
     * Selects the branch in run: 0, 1, or any other value for the sending job.
     */
    public final int kind;
    public final Object target;

    public final Object arg1;
    public final Object arg2;

    public TaskRunnable(Object target, int kind, Object arg1, Object arg2) {

        this.kind = kind;

        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;

    }

    @Override
    public final void run() {

        switch (kind) {

            case 0: {

                BaseModule module = (BaseModule) target;

                DetectIssue request =
                        (DetectIssue) arg1;

                Function1<DetectIssueStatus, Unit> callback =
                        (Function1<DetectIssueStatus, Unit>) arg2;

                // The coroutine runs on the default dispatcher in a new scope that is not kept, so
                // run returns at once and nothing here can cancel it.
                BuildersKt.launch(
                        CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()),
                        EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT,
                        new LoadContinuation(module, request, callback, null));

                break;

            }

            case 1: {

                PreviewViewHolder controller = (PreviewViewHolder) target;
                Drawable drawable = (Drawable) arg1;
                ImageView destView = (ImageView) arg2;

                // Clears the stored animator before updating the views; the cover then gets the
                // new drawable and the destination view becomes fully transparent.
                controller.setFadeAnimator(null);

                ImageView poster = controller.getCoverView();
                // coverView may be null and is skipped. destView is not checked and must be
                // non-null.
                if (poster != null) poster.setImageDrawable(drawable);

                destView.setAlpha(0f);
                controller.scheduleHide();

                break;

            }

            default: {

                LegacySenderService service = (LegacySenderService) target;

                CoreConfiguration config =
                        (CoreConfiguration) arg1;

                Intent intent = (Intent) arg2;

                SendingConductor conductor = new SendingConductor(service, config);
                // getExtras returns null for an intent without extras. An empty Bundle is passed
                // instead, so both sendReports calls always get a non-null Bundle.
                Bundle extras = intent.getExtras();
                conductor.sendReports(
                        false,
                        extras != null ?
                                extras :
                                new Bundle()
                );

                // A second SendingConductor repeats the send with the same config and a fresh read
                // of the intent extras.
                SendingConductor secondConductor = new SendingConductor(service, config);
                Bundle secondExtras = intent.getExtras();
                secondConductor.sendReports(
                        false,
                        secondExtras != null ?
                                secondExtras :
                                new Bundle()
                );

                // Stops the service only after both send passes have returned.
                service.stopSelf();

                break;

            }

        }

    }

}
