/*
 * Coroutine body that zips a list of files into one archive, uploads it in a bounded retry loop,
 * deletes the archive, and returns a string. Label 0 writes the zip synchronously and passes the
 * outcome through a cancellable continuation. Labels 2 and 3 re-enter after a suspended upload
 * call or delay; before each suspension, retryCount, file, path and the scope are saved in fields.
 * A failed zip, or running out of attempts, deletes the archive and returns AppHelper's result for
 * an empty input. A successful upload returns a fixed path prefix joined to the zip name.
 */
package app.upload;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import app.text.AppHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.zip.ZipOutputStream;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

public final class ZipLogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final /* synthetic */ String $appId;
    public final /* synthetic */ String $appVersion;
    public final /* synthetic */ List<String> $files;
    public final /* synthetic */ String $uploadUrl;
    public final /* synthetic */ String $userId;
    public final /* synthetic */ String $zipName;
    public final /* synthetic */ String $zipPath;

    /**
     * The receiver scope comes in through create and is saved and restored around each suspension.
     */
    private /* synthetic */ Object coroutineScope;
    public String path;
    public File file;
    public int retryCount;
    /**
     * 0 at start, 1 after the zip result, 2 after an upload attempt, 3 after a retry delay.
     */
    public int label;

    public ZipLogCoroutine(List<String> list, String str, String str2, String str3, String str4, String str5, String str6, Continuation<? super ZipLogCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.$files = list;
        this.$zipPath = str;
        this.$uploadUrl = str2;
        this.$appId = str3;
        this.$appVersion = str4;
        this.$userId = str5;
        this.$zipName = str6;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            final Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            final int state = this.label;
            final String zipPath = this.$zipPath;
            final List<String> files = this.$files;
            CoroutineScope coroutineScope;
            String path;
            File file;
            int retryCount;
            upload:
            {
                switch (state) {
                    case 0:
                    case 1: {
                        Object zipResult;
                        if (state == 0) {
                            ResultKt.throwOnFailure(obj);
                            coroutineScope = (CoroutineScope) this.coroutineScope;

                            final String tagName = FileZipper.TAG;
                            this.coroutineScope = coroutineScope;
                            this.label = 1;
                            // This continuation is resumed within this same step. It carries the
                            // zip outcome through the same suspension protocol the later steps
                            // use.
                            final CancellableContinuationImpl cancellableContinuation = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(this), 1);
                            cancellableContinuation.initCancellability();

                            // The stream is opened outside the try, so a failure to open the
                            // output file skips both the catch and the finally and propagates
                            // through sneakyThrow.
                            final ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(zipPath));
                            try {
                                // The same set is passed to every addToZip call, so folder
                                // bookkeeping is shared across all entries.
                                final LinkedHashSet createdFolders = new LinkedHashSet<>();
                                // Becomes true once at least one file is added; an empty list, or
                                // a list of only missing files, counts as failure.
                                boolean success = false;
                                for (final String element : files) {
                                    final File entry = new File(element);
                                    if (entry.exists()) {
                                        String parent = entry.getParent();
                                        if (parent == null) {
                                            parent = AppHelper.removeMarkers("");
                                        }
                                        // Each file is passed as its parent directory plus a
                                        // separator, together with its bare name.
                                        FileZipper.addToZip(parent + File.separator,
                                                entry.getName(),
                                                zipOutputStream,
                                                createdFolders);
                                        success = true;
                                    } else {
                                        Logger.INSTANCE.w(tagName, "zipFolder, file is no exit, file:" + entry.getPath());
                                    }
                                }
                                cancellableContinuation.resumeWith(success);
                            } catch (Exception e) {
                                Logger.INSTANCE.e(tagName, "zipFolder, e:" + e.getMessage(), e);
                                cancellableContinuation.resumeWith(Boolean.FALSE);
                            } finally {
                                try {
                                    // finish completes the archive before close. Both run even
                                    // after a failure, and an error here is only logged.
                                    zipOutputStream.finish();
                                    zipOutputStream.close();
                                } catch (Exception e2) {
                                    Logger.INSTANCE.e(tagName, "zipFile, close error:" + e2.getMessage(), e2);
                                }
                            }

                            zipResult = cancellableContinuation.getResult();
                            if (zipResult == coroutine_suspended) {
                                return coroutine_suspended;
                            }
                        } else {
                            coroutineScope = (CoroutineScope) this.coroutineScope;
                            ResultKt.throwOnFailure(obj);
                            zipResult = obj;
                        }
                        // Boolean outcome of the zip step, whether it came back directly or
                        // through re-entry with label 1.
                        final boolean z = (Boolean) zipResult;
                        path = AppHelper.removeMarkers("");
                        // Appends every listed file's base name followed by a comma, including
                        // files that were missing from the zip. For example, /logs/a.log and
                        // /logs/b.txt append "a,b,".
                        for (final String element : files) {
                            final String fileName = kotlin.io.FilesKt.getNameWithoutExtension(new File(element));
                            path = path + fileName + ",";
                        }
                        file = new File(zipPath);
                        if (!z) {
                            // A failed zip leaves no archive behind.
                            file.delete();
                            Logger.INSTANCE.w(UploadLogUtil.TAG, "ee625");
                            return AppHelper.removeMarkers("");
                        }
                        Logger.INSTANCE.i(UploadLogUtil.TAG, "zip log Success file size = " + file.length());
                        // The first upload attempt is number 0.
                        retryCount = 0;
                        break;
                    }
                    case 2:
                        retryCount = this.retryCount;
                        file = this.file;
                        path = this.path;
                        coroutineScope = (CoroutineScope) this.coroutineScope;
                        ResultKt.throwOnFailure(obj);
                        // An upload that succeeded while the body was suspended jumps straight to
                        // the cleanup after the loop.
                        if ((Boolean) obj) {
                            break upload;
                        }
                        this.coroutineScope = coroutineScope;
                        this.path = path;
                        this.file = file;
                        this.retryCount = retryCount;
                        this.label = 3;
                        // A failed attempt waits 5000 ms before the next one.
                        if (DelayKt.delay(5000L, this) == coroutine_suspended) {
                            return coroutine_suspended;
                        }
                        // Reached only when the delay did not suspend; otherwise case 3 does the
                        // increment.
                        retryCount++;
                        break;
                    case 3:
                        retryCount = this.retryCount;
                        file = this.file;
                        path = this.path;
                        coroutineScope = (CoroutineScope) this.coroutineScope;
                        ResultKt.throwOnFailure(obj);
                        // Resumed after the delay; counts the failed attempt and loops again.
                        retryCount++;
                        break;
                    default:
                        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }

                // up to three upload attempts, five seconds apart
                while (true) {
                    // Attempts 0, 1 and 2 have all failed by this point. The archive is deleted
                    // and the empty-input result is returned instead of a path.
                    if (retryCount >= 3) {
                        file.delete();
                        return AppHelper.removeMarkers("");
                    }
                    // Fields are saved and label set to 2 before the call, because a suspended
                    // upload re-enters at case 2.
                    this.coroutineScope = coroutineScope;
                    this.path = path;
                    this.file = file;
                    this.retryCount = retryCount;
                    this.label = 2;
                    // The comma list of base names is passed along with the archive and the
                    // identifiers.
                    final Object uploaded = UploadFileUtil.uploadFile(file, this.$uploadUrl, this.$appId, this.$appVersion, this.$userId, path, this, 64);
                    if (uploaded == coroutine_suspended) {
                        return coroutine_suspended;
                    }
                    if ((Boolean) uploaded) {
                        break;
                    }
                    this.coroutineScope = coroutineScope;
                    this.path = path;
                    this.file = file;
                    this.retryCount = retryCount;
                    this.label = 3;
                    if (DelayKt.delay(5000L, this) == coroutine_suspended) {
                        return coroutine_suspended;
                    }
                    retryCount++;
                }
            }
            // Reached on success, either from the loop or from case 2; the local archive is
            // removed once it has been uploaded.
            file.delete();
            return "tmp/recycle/1m/client/upload/apm/feedback/" + this.$zipName;
        } catch (Throwable th) {
            // invokeSuspend declares no checked exceptions, so anything thrown above, such as a
            // FileNotFoundException from opening the zip, is rethrown unchanged through this
            // helper.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        final ZipLogCoroutine zipLogCoroutine = new ZipLogCoroutine(this.$files, this.$zipPath, this.$uploadUrl, this.$appId, this.$appVersion, this.$userId, this.$zipName,
                (Continuation) continuation);
        // The receiver scope is kept so invokeSuspend can read it at label 0.
        zipLogCoroutine.coroutineScope = obj;
        return (Continuation<Unit>) (Continuation) zipLogCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Each invocation runs a fresh copy from label 0.
        return ((ZipLogCoroutine) (Object) this.create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
