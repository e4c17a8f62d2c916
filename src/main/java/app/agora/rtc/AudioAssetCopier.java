/*
 * Coroutine body that picks one bundled raw audio resource from the user's country code, adds it
 * to InterviewAudio's shared items list, and copies every listed resource into the app's external
 * cache directory. create makes a fresh instance for each run, and invoke starts it through
 * invokeSuspend, which finishes without suspending. Each copy streams through a 1024-byte buffer.
 * Target files that already exist are left alone, and a copy that fails deletes its partial file.
 * Any throwable that escapes the loop is rethrown unchanged through sneakyThrow.
 */
package app.agora.rtc;

import android.content.Context;

import app.audio2.Logger;

import app.core2.CoreApplication;

import app.text.AppHelper;

import app.util2.AppUtils;

import com.alnera.video.vibe.R;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class AudioAssetCopier extends SuspendLambda implements Function2<Object, Object, Object> {

    /** Not meant to be called; always throws. */
    public AudioAssetCopier() {
        super(0);
        throw null;
    }

    /**
     * The arity passed to super is the lambda's parameter count; create passes 2 to match
     * Function2.
     */
    public AudioAssetCopier(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new AudioAssetCopier(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The incoming scope is ignored beyond the cast; the body starts with Unit as its resume
        // value.
        return ((AudioAssetCopier) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Rethrows if this resume carries a failure instead of a value.
            ResultKt.throwOnFailure(obj);
            Context context = CoreApplication.appInstance;
            // String.valueOf turns a null cache directory into a literal path text rather than
            // throwing here.
            String obj2 = String.valueOf((context != null ? context : null).getExternalCacheDir());
            InterviewAudio.AudioMixingFile selectedFile;
            // An empty country code takes the first branch as well, so a missing code gets the
            // first resource and not the second.
            if (StringsKt.contains(AppHelper.removeMarkers("IN"), InterviewAudio.getUserCountryCode(), false) || InterviewAudio.getUserCountryCode().length() == 0) {
                selectedFile = new InterviewAudio.AudioMixingFile(obj2, AppHelper.removeMarkers("int(erv)iew*.op+us"), R.raw.iae);
            } else {
                selectedFile = new InterviewAudio.AudioMixingFile(obj2, AppHelper.removeMarkers("int(erv)iew*_en+.mp,3"), R.raw.iaw);
            }
            // The list is static and only ever grows, so each run appends one more entry; copies
            // already on disk are skipped below.
            InterviewAudio.items.add(selectedFile);
            Logger.INSTANCE.d(AppHelper.removeMarkers("Int(erv)iew*Aud+ioF,ile-Uti.ls"), AppHelper.removeMarkers("cop(y a)udi*o f+ile, ") + InterviewAudio.items);
            for (InterviewAudio.AudioMixingFile audioMixingFile : InterviewAudio.items) {
                InterviewAudio interviewAudio = InterviewAudio.INSTANCE;
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                File file2 = null;
                try {
                    // getFileName is used as the directory and getFilePath as the name inside it.
                    File file = new File(audioMixingFile.getFileName());
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    file2 = new File(file, audioMixingFile.getFilePath());
                    if (file2.exists()) {
                        Logger.INSTANCE.d(AppHelper.removeMarkers("Int(erv)iew*Aud+ioF,ile-Uti.ls"), AppHelper.removeMarkers("fil(e e)xis*ts +ret,urn"));
                        // An existing file is kept as is and no size or content check is made.
                        continue;
                    }
                    file2.createNewFile();
                    fileOutputStream = new FileOutputStream(file2);
                    inputStream = AppUtils.openResourceStream(context.getResources(), audioMixingFile.getIndex());
                    byte[] bArr = new byte[1024];
                    // Copies until read returns -1, writing only the bytes actually read so the
                    // last partial chunk is not padded.
                    for (int read = inputStream.read(bArr); read != -1; read = inputStream.read(bArr)) {
                        fileOutputStream.write(bArr, 0, read);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Deleting here leaves no truncated file, so a later run sees it missing and
                    // copies it again.
                    if (file2 != null) {
                        file2.delete();
                    }
                } finally {
                    // Streams are closed whether the copy succeeded, failed or skipped, and a
                    // close error is only printed.
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // The checked-exception signature of invokeSuspend is bypassed so the original
            // throwable reaches the caller as is.
            throw sneakyThrow(throwable);
        }
    }

    /** Rethrows any throwable, checked ones included, without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
