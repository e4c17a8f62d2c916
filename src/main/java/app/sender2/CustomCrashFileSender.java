/*
 * Uploads a single crash file through the shared CrashFileSender instance. send delegates to
 * sendCrashFile, which passes a fixed tag, version, number and category strings together with the
 * file and its name. The upload's result is reduced to either Unit or the suspension marker.
 */
package app.sender2;

import android.content.Context;

import app.text.AppHelper;
import app.crash.sender.CrashFileSender;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.sender.SenderCompat;

import java.io.File;

import org.acra.sender.FileSenderException;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CustomCrashFileSender implements SenderCompat {

    /**
     * Never reassigned, so isEnabled always returns true.
     */
    public final boolean enabled = true;

    @Override
    public final boolean isEnabled() {

        return enabled;

    }

    @Override
    public final Object send(Context context, File file, Continuation<? super Unit> continuation) throws FileSenderException {

        Object response =
                sendCrashFile(
                        context,
                        file,
                        continuation
                );

        // Any finished result becomes Unit.INSTANCE. Only the suspension marker passes through, so the
        // caller either suspends or sees plain completion.
        return response != CoroutineSingletons.COROUTINE_SUSPENDED ?
                Unit.INSTANCE :
                response;

    }

    public final Object sendCrashFile(Context context, File file, Continuation<? super Unit> continuation) throws FileSenderException {

        // Only file.getName() and file change from call to call; every other argument is a
        // constant.
        Object response =
                CrashFileSender.Companion.getInstance().uploadCrashFiles(
                        AppHelper.removeMarkers("Cus(tom)Cra*shF+ile,Sen-der"),
                        context,
                        AppHelper.removeMarkers("1.0(.8"),
                        2306,
                        AppHelper.removeMarkers("bug(_ca)nar*y"),
                        AppHelper.removeMarkers("cra(sh_)fil*e"),
                        file.getName(),
                        file,
                        continuation
                );

        // Because the mapping is already done here, the same check in send only ever sees Unit or
        // the marker and passes it through.
        return response != CoroutineSingletons.COROUTINE_SUSPENDED ?
                Unit.INSTANCE :
                response;

    }

}
