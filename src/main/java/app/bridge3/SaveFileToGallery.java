package app.bridge3;

import android.content.ContentResolver;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;

import app.log.ComposeUtils;
import app.text.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineScope;

/**
 * Copies [file] to [uri] and asks the media scanner to index it.
 *
 * Resumes [continuation] with `true` once the scan completes, or with
 * `false` when there is no target URI or the copy fails.
 */
public final class SaveFileToGallery extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Holds the scope passed to create(). invokeSuspend reads it back as the CoroutineScope.
     */
    private Object coroutineScope;

    public final Uri uri;
    public final ContentResolver resolver;
    public final SaveImageCommand contextHolder;
    public final File file;
    public final CancellableContinuation<Boolean> continuation;

    public SaveFileToGallery(Uri uri,
                      ContentResolver resolver,
                      SaveImageCommand contextHolder,
                      File file,
                      CancellableContinuation<? super Boolean> continuation,
                      Continuation<? super SaveFileToGallery> completion) {
        // Arity 2 matches Function2: invoke takes the scope and the completion.
        super(2, (Continuation) completion);
        this.uri = uri;
        this.resolver = resolver;
        this.contextHolder = contextHolder;
        this.file = file;
        this.continuation = (CancellableContinuation<Boolean>) continuation;
    }

    @Override
    public final Continuation<Unit> create(
            Object coroutineScope,
            Continuation<?> completion) {
        // Every create call builds a fresh instance that shares the same inputs, so each start of
        // the lambda has its own coroutine state.
        SaveFileToGallery instance = new SaveFileToGallery(
                uri, resolver, contextHolder, file, continuation,
                (Continuation<? super SaveFileToGallery>) completion);
        instance.coroutineScope = coroutineScope;
        return (Continuation<Unit>) (Continuation) instance;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SaveFileToGallery) (Object) create((CoroutineScope) p1,
                (Continuation<?>) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            Object coroutine = CoroutineSingletons.COROUTINE_SUSPENDED;
            // A failure handed in by the resumer is rethrown before any copying starts.
            ResultKt.throwOnFailure(result);
            CoroutineScope scope = (CoroutineScope) coroutineScope;
            CancellableContinuation<Boolean> cont = continuation;
            Unit r = null;

            // With a null uri nothing is copied or scanned, r stays null, and the caller is
            // resumed with false below.
            if (uri != null) {
                OutputStream outputStream = resolver.openOutputStream(uri);

                // A null stream resumes the caller with false, with no copy and no scan.
                if (outputStream != null) {
                    // Both streams are closed whatever happens; a close failure is attached to the copy failure.
                    Throwable outputFailure = null;
                    try {
                        FileInputStream input = new FileInputStream(file);
                        Throwable inputFailure = null;
                        try {
                            ComposeUtils.copyStream(input, outputStream);
                        } catch (Throwable t) {
                            inputFailure = t;
                            throw t;
                        } finally {
                            app.text.AppHelper.closeFinally(input, inputFailure);
                        }
                    } catch (Throwable t) {
                        outputFailure = t;
                        throw t;
                    } finally {
                        app.text.AppHelper.closeFinally(outputStream, outputFailure);
                    }
                } else {
                    cont.resumeWith(false);
                    return Unit.INSTANCE;
                }

                // This makes the image appear in the public gallery by scanning for media files,
                // for the specific file we just copied.
                MediaScannerConnection.scanFile(
                        contextHolder.context,
                        new String[]{file.getAbsolutePath()},
                        null,
                        new ScanListener(cont));

                // The extra broadcast is sent only below API level 29. On newer levels the scan
                // callback alone completes the caller.
                if (Build.VERSION.SDK_INT < 29) {
                    // This works on Android < 10 and makes the image appear in the public gallery.
                    @SuppressWarnings("deprecation")
                    Intent broadcast = new Intent(
                            StringDecoder.AppHelper.removeMarkers(
                                    "and(roi)d.i*nte+nt.,act-ion..ME/DIA0_SC1ANN2ER_3SCA4N_F5ILE"),
                            uri);
                    contextHolder.context.sendBroadcast(broadcast);
                }

                r = Unit.INSTANCE;
            }

            // When uri is non-null the continuation is not resumed here. ScanListener resumes it
            // with true once the scan finishes.
            if (r == null) cont.resumeWith(false);
            return Unit.INSTANCE;
        } catch (Throwable undeclared) {
            // The waiting caller is resumed with false so it does not stay suspended.
            if (continuation.isActive()) continuation.resumeWith(false);
            // Checked exceptions from the stream calls pass through unwrapped, even though
            // invokeSuspend declares none.
            throw sneakyThrow(undeclared);
        }
    }

    /** Rethrows [thrown] unchanged, checked exceptions included. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
