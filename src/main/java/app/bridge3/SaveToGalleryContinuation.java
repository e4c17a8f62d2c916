/*
 * Coroutine body launched by DownloadCallback once the image is in the cache directory. Its first
 * run asks MediaSaver for a target Uri, launches SaveFileToGallery on the IO dispatcher and
 * suspends on a fresh continuation until that job reports a Boolean. It then deletes the cached
 * file and resumes the download's continuation with a success or failure map, which ends
 * SaveImageCommand.handle's suspension. label records whether the body is starting (0) or resuming
 * after the gallery step (1).
 */
package app.bridge3;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import app.jsbridge.command.MediaSaver;
import app.text.StringDecoder;
import java.io.File;
import java.util.Map;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

/**
 * 将下载好的图片保存到相册，删除缓存文件，并以结果映射恢复调用方。
 */
public final class SaveToGalleryContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Keeps the continuation to resume across the suspension, because locals are lost when
     * invokeSuspend returns the suspension marker.
     */
    public CancellableContinuation savedContinuation;
    /**
     * 0 before the first run and 1 while waiting for the gallery job; any other value makes
     * invokeSuspend throw.
     */
    public int label;
    public final CancellableContinuation<Map<?, ?>> continuation;
    public final SaveImageCommand command;
    public final File file;

    public SaveToGalleryContinuation(CancellableContinuation<? super Map<?, ?>> continuation, SaveImageCommand saveImageCommand, File file, Continuation<? super SaveToGalleryContinuation> completion) {
        // Arity 2 matches Function2. DownloadCallback passes a null completion, and launch builds
        // the running instance through create with its own completion.
        super(2, (Continuation) completion);
        this.continuation = (CancellableContinuation<Map<?, ?>>) (CancellableContinuation) continuation;
        this.command = saveImageCommand;
        this.file = file;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // Copies the captured continuation, command and file into a new instance bound to the
        // given completion; obj is not used.
        return (Continuation<Unit>) (Continuation) new SaveToGalleryContinuation(continuation, command, file, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call starts a fresh instance at label 0.
        return ((SaveToGalleryContinuation) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        final int label = this.label;
        final File file = this.file;
        Continuation target;
        Object obj;
        // Resume path: the gallery job's value arrives as $result, and a failure inside it is
        // rethrown before the Boolean is read.
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(StringDecoder.AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            target = this.savedContinuation;
            ResultKt.throwOnFailure($result);
            obj = $result;
        } else {
            ResultKt.throwOnFailure($result);
            CancellableContinuation saved = this.savedContinuation = continuation;
            // label is set to 1 before suspending so the next entry takes the resume branch.
            this.label = 1;
            SaveImageCommand imageCommand = command;
            Context context = imageCommand.context;
            ContentResolver contentResolver = context.getContentResolver();
            // saveFile runs here on the IO dispatcher before the gallery job starts, and its Uri
            // is handed to SaveFileToGallery.
            Uri uri = MediaSaver.saveFile(context, file.getName(), file);
            // This continuation wraps this coroutine and is given to SaveFileToGallery to resume.
            // getResult returns the marker until then, or the value directly if the job already
            // resumed.
            CancellableContinuationImpl cancellable = new CancellableContinuationImpl<>( IntrinsicsKt.intercepted(this), 1);
            cancellable.initCancellability();
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveFileToGallery(uri, contentResolver, imageCommand, file, cancellable, null));
            obj = cancellable.getResult();
            if (obj == suspended) {
                return suspended;
            }
            target = saved;
        }
        // The resumed value must be a Boolean; it decides every field of the reply map.
        boolean isSucc = (Boolean) obj;
        // The cached copy is deleted whether or not the save succeeded, before the caller is
        // resumed.
        file.delete();
        // Success gives code 1 and a data map holding the file name, such as pic.png. Failure
        // gives code 20002 and empty data.
        Map<String, Object> data = MapsKt.mapOf(
                new Pair[]{
                        new Pair(StringDecoder.AppHelper.removeMarkers("cod(e"), isSucc ? 1 : 20002),
                        new Pair(StringDecoder.AppHelper.removeMarkers("tim(est)amp"), System.currentTimeMillis()),
                        new Pair(StringDecoder.AppHelper.removeMarkers("msg"), isSucc ? StringDecoder.AppHelper.removeMarkers("Suc(ces)s t*o s+ave, to- ga.lle/ry.") : StringDecoder.AppHelper.removeMarkers("Fai(led) to* sa+ve ,to -gal.ler/y.")),
                        new Pair(StringDecoder.AppHelper.removeMarkers("dat(a"), isSucc ? MapsKt.mapOf(new Pair(StringDecoder.AppHelper.removeMarkers("img(Fil)eNa*me"), file.getName())) : MapsKt.emptyMap())
                }
        );

        // target is the download continuation in both branches, so SaveImageCommand.handle returns
        // this map.
        target.resumeWith(data);
        return Unit.INSTANCE;
    }
}
