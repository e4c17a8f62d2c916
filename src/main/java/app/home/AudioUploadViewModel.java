/*
 * Uploads recorded audio in two steps and tracks the results in LiveData fields. First a
 * suspending AssetsApi2 call returns upload details. Then putToOss sends the file bytes with an
 * HTTP PUT to the URL it returned. uploadFile is a coroutine state machine: label 0 checks the
 * file and starts the API call, and if that call suspends, UploadFileContinuation keeps the locals
 * and later re-enters at label 1. Every outcome, including exceptions, comes back as an
 * UploadStatus with a success flag and message rather than being thrown. updateAllUploaded turns
 * the per-item states into the single allUploaded flag.
 */
package app.home;

import app.text.StringDecoder;
import kotlin.collections.CollectionsKt;
import app.home.FileUploadTask2.UploadProgressCallback;
import app.garvoza.GarvoZa;
import app.garvoza.UploadStatus2;
import app.api3.AssetsApi2;
import app.audio2.AppLogger;
import app.audio2.FileStreamConsumer;
import app.audio2.ProgressRequestBody;
import app.buttons.ButtonHelpers;
import debug.DebugLog;
import app.livedata.BooleanLiveData;
import app.livedata.ObservableLiveData;
import app.offline.resource.LogUtil;
import app.lazy.MediaUtils;
import app.net4.BaseResponse;
import app.logging.ServiceFactory;
import app.storage.AppUtils;
import upload.FileWrapper;
import app.upload3.MediaUploadUtil;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.alnera.video.vibe.lib_commons.model.CheckUpload;
import com.alnera.video.vibe.lib_commons.model.ContentAttach;
import com.alnera.video.vibe.lib_commons.model.ContentData;
import com.alnera.video.vibe.lib_commons.model.web.UploadStatus;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class AudioUploadViewModel extends ViewModel {
    /**
     * Starts as null, and readers treat null as "no list". SubmitAudioCoroutine reads it to choose
     * what to submit, and updateAllUploaded reads it to count finished uploads.
     */
    public final ObservableLiveData<List<GarvoZa>> uploadItems =
            new ObservableLiveData<>(null);
    /**
     * Written only by updateAllUploaded.
     */
    public final BooleanLiveData allUploaded =
            new BooleanLiveData(null);
    public final BooleanLiveData submitState =
            new BooleanLiveData(null);
    /**
     * Set by SubmitAudioCoroutine: true on a Success result, false on an empty list or a
     * NetException failure.
     */
    public final BooleanLiveData submitResult =
            new BooleanLiveData(null);
    public boolean isBusy;
    /**
     * Only selects which of the two decoded strings getBizType returns.
     */
    public boolean isInterview;

    /**
     * The same value goes to the asset API in uploadFile and to updateItems in
     * SubmitAudioCoroutine, so both calls use one business type.
     */
    public final String getBizType() {
        return StringDecoder.decode(this.isInterview ? "int(erv)iew" : "tas(k");
    }

    /**
     * Sets allUploaded true only when every item is UPLOAD_SUCCESS. Example: 3 items with 2
     * succeeded gives 2 != 3, so false. A null list gives false. An empty list keeps successCount
     * at 0 == size 0, so it gives true.
     */
    public final void updateAllUploaded() {
        List items = this.uploadItems.getValue();
        int successCount = 0;
        if (items != null) {
            Collection collection = (Collection) items;
            if (!collection.isEmpty()) {
                Iterator iterator = collection.iterator();
                int count = 0;
                while (iterator.hasNext()) {
                    GarvoZa item = (GarvoZa) iterator.next();
                    UploadStatus2 state;
                    state = item.getUploadState();
                    // When the counter wraps past Integer.MAX_VALUE, throwCountOverflow throws
                    // rather than letting a negative count be compared.
                    if (state == UploadStatus2.UPLOAD_SUCCESS && ++count < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                }
                successCount = count;
            }
        }
        // Logs the size as null when the list is null, so a missing list can be told apart from an
        // empty one.
        AppLogger.INSTANCE.d(StringDecoder.decode("Anc(hor)Rec*ord+VM"),
                StringDecoder.decode("che(ckU)plo*ad +siz,e=") +
                        (items != null ? Integer.valueOf(items.size()) : null) +
                        StringDecoder.decode(" su(cce)ssC*oun+t=") +
                        successCount);
        BooleanLiveData allUp = this.allUploaded;
        boolean value = items != null && successCount == items.size();
        allUp.setValue(value);
    }

    /**
     * Uploads one recorded item in the view model's scope (FileUploadTask2): an item already
     * uploading or uploaded is left alone, a finished upload updates allUploaded.
     */
    public final void uploadAudioFile(GarvoZa item) {
        // viewModelScope is cancelled when the ViewModel is cleared, which also cancels an upload
        // still running.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new FileUploadTask2(item, this).run(continuation));
    }

    /**
     * Returns either COROUTINE_SUSPENDED or the finished UploadStatus. The UploadProgressCallback
     * parameter is passed on to putToOss as its progress callback, and cont is the caller's
     * continuation.
     */
    public static final Object uploadFile(
            AudioUploadViewModel uploader,
            File file,
            UploadProgressCallback continuation,
            kotlin.coroutines.Continuation cont
    ) {
        UploadFileContinuation uploadCont;
        // Bei Wiederaufnahme das Markierungsbit im Label zurücksetzen
        label200: {
            // When UploadFileContinuation resumes, it passes null file and callback, so this
            // branch must reuse that object, and its stored fields, instead of the parameters. Any
            // other cont, or one without the sign bit, is wrapped in a fresh continuation that
            // starts at label 0.
            if (cont instanceof UploadFileContinuation) {
                uploadCont = (UploadFileContinuation) cont;
                if ((uploadCont.label & Integer.MIN_VALUE) != 0) {
                    uploadCont.label = uploadCont.label - Integer.MIN_VALUE;
                    break label200;
                }
            }
            uploadCont = new UploadFileContinuation(uploader, cont);
        }

        // Holds the value passed to invokeSuspend on resumption, which is the API result or a
        // failure. On first entry it is unset.
        Object result = uploadCont.result;
        Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        UploadStatus status;
        Exception error;

        failed: {
            File file1;
            Function2 continuation2;
            FileWrapper fileWrapper;

            switch (uploadCont.label) {
                case 0:
                    ResultKt.throwOnFailure(result);

                    // Starts with the defaults. Every return path sets success explicitly.
                    status = new UploadStatus();

                    // Ends before any network call. On resumption the file is also null, but label
                    // 1 skips this check.
                    if (file == null) {
                        String msg = StringDecoder.decode("loc(alF)ile* is+ nu,ll");
                        status.setSuccess(false);
                        status.setMsg(msg);

                        AppLogger logger = AppLogger.INSTANCE;
                        String tag = StringDecoder.decode("Anc(hor)Rec*ord+VM");
                        LogUtil.logWarning("upl(oad)Fil*e e+rrM,sg=", msg, tag);
                        return status;
                    }

                    // The MD5 is computed and stored before the existence check, so even a failed
                    // status may carry it.
                    String fileMd5 = MediaUtils.fileMd5(file);
                    status.setFileMd5(fileMd5 != null ? fileMd5 : StringDecoder.decode(""));

                    fileWrapper = new FileWrapper(null, file);

                    // The failure message records both exists() and length(), so a log entry shows
                    // which check failed.
                    if (!file.exists() || fileWrapper.file.length() < 0L) {
                        String msg2 =
                                StringDecoder.decode("fil(e e)xis*t=") + fileWrapper.file.exists() +
                                        StringDecoder.decode(",si(ze=") + fileWrapper.file.length();

                        AppLogger logger = AppLogger.INSTANCE;
                        String tag = StringDecoder.decode("Anc(hor)Rec*ord+VM");
                        DebugLog.logEntry("upl(oad)Fil*e e+rrM,sg=", new StringBuilder(), msg2, tag);

                        status.setSuccess(false);
                        status.setMsg(msg2);
                        return status;
                    }

                    // Kept only for the log line below.
                    long fileSize = fileWrapper.file.length();

                    try {
                        String uploadPath = MediaUploadUtil.buildTempUploadPath(fileWrapper);

                        AppLogger logger = AppLogger.INSTANCE;
                        String tag = StringDecoder.decode("Anc(hor)Rec*ord+VM");
                        String msg3 =
                                StringDecoder.decode("upl(oad)Fil*e t+mpP,ath-=") + uploadPath +
                                        StringDecoder.decode(" fi(leS)ize*=") + fileSize +
                                        StringDecoder.decode(" fi(le=") + fileWrapper;
                        AppLogger.info(tag, msg3);

                        AssetsApi2 api = ServiceFactory.getService(AssetsApi2.class, true, true);

                        // Continuation speichern und Suspension
                        uploadCont.uploader = uploader;
                        uploadCont.file = file;
                        uploadCont.continuation = continuation;
                        uploadCont.status = status;
                        uploadCont.fileWrapper = fileWrapper;
                        uploadCont.label = 1;

                        // Returns either the BaseResponse directly or COROUTINE_SUSPENDED, in
                        // which case the response arrives later through
                        // UploadFileContinuation.invokeSuspend.
                        result = api.uploadFile(uploadPath, uploader.getBizType(), uploadCont);
                        if (result == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED;
                        }
                    } catch (Exception e) {
                        // An exception from building the path or starting the call skips the
                        // response handling and ends at the shared failure tail.
                        error = e;
                        break failed;
                    }
                    // When the call did not suspend, the result is already here and the original
                    // parameters are used.
                    file1 = file;
                    continuation2 = continuation;
                    break;

                case 1:
                    // The parameters are null on this path, so every local comes from the saved
                    // continuation fields.
                    fileWrapper = uploadCont.fileWrapper;
                    status = uploadCont.status;
                    continuation2 = uploadCont.continuation;
                    file1 = uploadCont.file;
                    try {
                        // A failed API call arrives as a failure Result; rethrowing it here routes
                        // it into error.
                        ResultKt.throwOnFailure(result);
                    } catch (Exception e) {
                        error = e;
                        break failed;
                    }
                    break;

                default:
                    // Any label other than 0 or 1 means the continuation was resumed out of order.
                    String msg = StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne");
                    throw new IllegalStateException(msg);
            }

            try {
                // A response of another type throws ClassCastException, which the catch below
                // turns into a failed status.
                BaseResponse response = (BaseResponse) result;

                if (true == response.isSuccess()) {
                    AppLogger logger = AppLogger.INSTANCE;
                    String tag = StringDecoder.decode("Anc(hor)Rec*ord+VM");
                    String msg =
                            StringDecoder.decode("isS(ucc)ess* re+sul,t=") + response.getData();
                    logger.d(tag, msg);

                    // CheckUpload supplies both the PUT URL used by putToOss and the server-side
                    // filename used below.
                    CheckUpload upload = (CheckUpload) response.getData();
                    String ossPath = file1.getAbsolutePath();
                    String audioType = StringDecoder.decode("aud(io/)aac");

                    // Plain synchronous call that blocks for up to three HTTP attempts, with
                    // progress reported through the saved callback.
                    UploadStatus ossStatus = putToOss(upload, ossPath, audioType, continuation2);

                    if (ossStatus.isSuccess()) {
                        AppLogger logger2 = AppLogger.INSTANCE;
                        String tag2 = StringDecoder.decode("Anc(hor)Rec*ord+VM");
                        String msg2 =
                                StringDecoder.decode("upl(oad)Fil*e s+ucc,ess- fi.leN/ame0=") +
                                        fileWrapper.getFileName() +
                                        StringDecoder.decode(" re(sul)t=") + response.getData();
                        AppLogger.info(tag2, msg2);

                        // The local file name goes in imgUrl and the server filename in url, and
                        // the attach is returned inside status.
                        ContentAttach attach = new ContentAttach();
                        String fileName = fileWrapper.getFileName();
                        attach.setImgUrl(fileName != null ? fileName : StringDecoder.decode(""));
                        attach.setUrl(((CheckUpload) response.getData()).getFilename());

                        ContentData data = new ContentData();
                        ArrayList<ContentAttach> list = new ArrayList<>();
                        list.add(attach);
                        data.setAttachment(list);

                        status.setSuccess(true);
                        status.setAttach(attach);
                        return status;
                    } else {
                        String msg2 = ossStatus.getMsg();
                        // putToOss may leave msg unset, so the decoded fallback takes its place.
                        String msg3 = msg2 != null ? msg2 : StringDecoder.decode("");

                        AppLogger logger2 = AppLogger.INSTANCE;
                        String tag2 = StringDecoder.decode("Anc(hor)Rec*ord+VM");
                        AppLogger.info(tag2, msg3);

                        status.setSuccess(false);
                        status.setMsg(msg3);
                        return status;
                    }
                } else {
                    // The server answered but reported failure; its own message is included in the
                    // status.
                    String msg = StringDecoder.decode("upl(oad) ne*t e+rro,r f-ail.:") + response.getMsg();

                    AppLogger logger2 = AppLogger.INSTANCE;
                    String tag2 = StringDecoder.decode("Anc(hor)Rec*ord+VM");
                    String msg2 = StringDecoder.decode("upl(oad)Fil*e e+rrM,sg=") + msg;
                    AppLogger.info(tag2, msg2);

                    status.setSuccess(false);
                    status.setMsg(msg);
                    return status;
                }
            } catch (Exception e) {
                error = e;
            }
        }

        // Every exception path ends here, and error's toString() becomes the status message.
        String msg = StringDecoder.decode("upl(oad) fa*il +err,or:") + error;

        status.setSuccess(false);
        status.setMsg(msg);
        return status;
    }

    /**
     * Streams the file with an HTTP PUT to upload.getUrlPut(), reporting progress to callback
     * through ProgressRequestBody. Only a 2xx response sets success; every other exit returns with
     * just msg filled in.
     */
    public static UploadStatus putToOss(CheckUpload upload, String path, String type, Function2 callback) {
        UploadStatus result = new UploadStatus();

        File file = new File(path);
        // A missing path or a directory returns without any request.
        if (!file.isFile()) {
            result.setMsg(StringDecoder.decode("isF(ile) fa*il"));
            return result;
        }

        long fileLength = file.length();
        long contentLength = Math.min(fileLength, Long.MAX_VALUE);
        FileStreamConsumer consumer = new FileStreamConsumer(file);
        ProgressRequestBody videoUploadRequestBody = new ProgressRequestBody(contentLength, type, consumer, callback);

        Request.Builder builder = new Request.Builder();

        String s = upload.getUrlPut();
        Request request = builder.url(s != null ? s : StringDecoder.decode("")).put(videoUploadRequestBody).build();
        OkHttpClient client = AppUtils.createHttpClient();

        int retries = 0;

        // Bis zu drei Versuche; nur Zeitüberschreitungen und Fehlercodes werden wiederholt
        while (retries < 3) {
            try {
                Response response = client.newCall(request).execute();

                String msg =
                        StringDecoder.decode("OSS( Re)spo*nse+: c,ode-=") + response.code() +
                                StringDecoder.decode(" re(spo)nse*=") + response;

                AppLogger logger = AppLogger.INSTANCE;
                String tag = StringDecoder.decode("Anc(hor)Rec*ord+VM");
                AppLogger.info(tag, msg);
                // Closed before the status check, so each failed attempt releases its connection
                // before the next one. code() and isSuccessful() only read the status line.
                response.close();

                if (!response.isSuccessful()) {
                    result.setMsg(msg);
                    retries++;
                    continue;
                } else {
                    result.setSuccess(response.isSuccessful());
                    return result;
                }
            } catch (SocketTimeoutException e) {
                // Incremented before the message is built, so the log shows the 1-based attempt
                // number.
                retries++;
                String msg =
                        StringDecoder.decode("Upl(oad) ti*meo+ut ,(at-tem.pt ") +
                                retries + StringDecoder.decode("): ") + e.getMessage();
                AppLogger logger = AppLogger.INSTANCE;
                logger.e(StringDecoder.decode("Anc(hor)Rec*ord+VM"), msg);
                result.setMsg(msg);
            } catch (Exception e) {
                // Errors other than timeouts are not retried and return at once.
                String msg = ButtonHelpers.appendError("Net(wor)k e*rro+r: ", new StringBuilder(), e);
                AppLogger.INSTANCE.e(StringDecoder.decode("Anc(hor)Rec*ord+VM"), msg);
                result.setMsg(msg);
                return result;
            }
        }

        // Reached only after three failed attempts; success was never set here.
        return result;
    }
}
