/*
 * Coroutine body that copies a cached image file into the MediaStore entry at the given URI and
 * then asks the media scanner to index it, finishing the Boolean continuation that saveToGallery
 * suspends on. A null URI, a null output stream or any thrown error resumes with false. After a
 * successful copy, true comes only later from MediaScanListener once the scan ends. Below API 29
 * it also sends a media scan broadcast for the URI.
 */
package app.jsbridge.command;

import android.content.ContentResolver;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CancellableContinuationImpl;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import app.log.ComposeUtils;
import app.text.AppHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class MediaStoreSaveCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SaveImageCommand saveImageCommand;
    private Object scope;

    public final ContentResolver resolver;

    public final File file;
    public final Uri uri;
    /**
     * This is saveToGallery's continuation; its Boolean goes on to DownloadSaveContinuation.
     */
    public final CancellableContinuationImpl<Boolean> continuation;

    public MediaStoreSaveCoroutine(Uri uri, ContentResolver resolver, SaveImageCommand saveImageCommand, File file, CancellableContinuationImpl<? super Boolean> resumableContinuation,
                                   Continuation<? super MediaStoreSaveCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.uri = uri;
        this.resolver = resolver;
        this.saveImageCommand = saveImageCommand;
        this.file = file;
        this.continuation = (CancellableContinuationImpl<Boolean>) resumableContinuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            CancellableContinuationImpl<Boolean> jsrespbody = this.continuation;
            // unit stays null only when the URI is null, which the check after the block uses to
            // resume with false.
            Unit unit = (Unit) null;
            Uri uri = this.uri;
            if (uri != null) {
                // openOutputStream can throw as well as return null; a throw is handled by the
                // outer catch.
                OutputStream os = this.resolver.openOutputStream(uri);
                File file = this.file;
                if (os != null) {
                    try {
                        FileInputStream input = new FileInputStream(file);
                        try {
                            ComposeUtils.copyStream(input, os);
                        } catch (Throwable th) {
                            AppHelper.closeFinally(input, th);
                            throw th;
                        }
                        // Input is closed before output, and each close receives the pending
                        // throwable when the copy fails.
                        AppHelper.closeFinally(input, null);
                    } catch (Throwable th2) {
                        AppHelper.closeFinally(os, th2);
                        throw th2;
                    }
                    AppHelper.closeFinally(os, null);
                } else {
                    // Returns before the scan, so no listener is left to resume a continuation
                    // that is already finished.
                    jsrespbody.resumeWith(Boolean.FALSE);
                    return Unit.INSTANCE;
                }
                SaveImageCommand saveImageCommand = this.saveImageCommand;
                // The scanner gets the cache file's absolute path, not the MediaStore URI; its
                // callback is the only place that resumes with true.
                MediaScannerConnection.scanFile(SaveImageCommand.getContext(saveImageCommand), new String[]{file.getAbsolutePath()}, null, new MediaScanListener(jsrespbody));
                // 发送广播
                if (Build.VERSION.SDK_INT < 29) { // Android Q 以下的版本发送媒体扫描广播
                    // Sent in addition to scanFile on releases below API 29, with the MediaStore
                    // URI as the intent data.
                    Intent scanIntent = new Intent(AppHelper.decode("and(roi)d.i*nte+nt.,act-ion..ME/DIA0_SC1ANN2ER_3SCA4N_F5ILE"));
                    scanIntent.setData(uri);
                    SaveImageCommand.getContext(saveImageCommand).sendBroadcast(scanIntent);
                }

                unit = Unit.INSTANCE;
            }

            if (unit == null) {
                jsrespbody.resumeWith(Boolean.FALSE);
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // isActive keeps a continuation that was already resumed or cancelled from being
            // resumed a second time; the error is then rethrown into the launched coroutine.
            if (continuation.isActive()) continuation.resumeWith(Boolean.FALSE);
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        MediaStoreSaveCoroutine ut = new MediaStoreSaveCoroutine(uri, resolver, saveImageCommand, file, continuation, (Continuation) $completion);
        ut.scope = value;
        return (Continuation<Unit>) (Continuation) ut;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((MediaStoreSaveCoroutine) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable goes up unchanged, checked or not,
        // and the declared RuntimeException is never actually returned.
        throw (T) thrown;
    }
}
