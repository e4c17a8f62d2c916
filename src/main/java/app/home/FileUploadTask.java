/*
 * Performs the file transfer after FileUploadCoordinator has obtained an upload target. It PUTs
 * the local file to the target URL with a blocking OkHttp call. On HTTP 200 it logs success, sends
 * an upload event with status "1" and posts a ContentData holding one attachment to
 * contentLiveData. Every other outcome falls through to FileMissingHandler on the main dispatcher:
 * a path that is not a regular file, a null or non-200 response, or an IOException. label 0 is the
 * upload itself and label 1 is the resume after that handler.
 */
package app.home;

import app.analytics2.EventRecord;
import app.audio2.Logger;
import app.call4.CallTextHelper;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.CoroutineDispatcher;
import app.log3.FlagDefaults;
import app.net4.BaseResponse;
import app.storage.AppUtils;
import app.text.StringDecoder.AppHelper;
import com.alnera.video.vibe.lib_commons.model.CheckUpload;
import com.alnera.video.vibe.lib_commons.model.ContentAttach;
import com.alnera.video.vibe.lib_commons.model.ContentData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class FileUploadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final UploadViewModel viewModel;
    public final BaseResponse<CheckUpload> result;
    public final String filePath;
    public final String type;
    public final long fileSize;

    public FileUploadTask(UploadViewModel model, BaseResponse<CheckUpload> response, String str, String str2, long j, Continuation<? super FileUploadTask> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = model;
        this.result = response;
        this.filePath = str;
        this.type = str2;
        this.fileSize = j;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FileUploadTask(this.viewModel, this.result, this.filePath, this.type, this.fileSize, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FileUploadTask) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                BaseResponse<CheckUpload> response = this.result;
                // data is the CheckUpload from the successful response. It supplies both the PUT
                // URL and the server file name used in the attachment.
                CheckUpload data = response.getData();
                UploadViewModel model = this.viewModel;
                String path;
                File file = new File(path = this.filePath);
                // isFile is false for a missing path or a directory, which skips the request and
                // goes straight to the failure report.
                if (file.isFile()) {
                    FileRequestBody body = new FileRequestBody(file);
                    Request.Builder builder = new Request.Builder();
                    String urlPut = data.getUrlPut();
                    Request request = builder.url(urlPut == null ? AppHelper.decode("") : urlPut).put(body).build();
                    OkHttpClient createHttpClient = AppUtils.createHttpClient();
                    try {
                        // This is a blocking call. FileUploadCoordinator launches this task on
                        // Dispatchers.getIO().
                        try (Response execute = createHttpClient.newCall(request).execute()) {
                        // Only status 200 counts as success, so any other code, including other
                        // 2xx codes, takes the failure path. The try-with-resources closes the
                        // response on both paths, including the early return.
                        if (!(execute == null || execute.code() != 200)) {
                            Logger.INSTANCE.d(AppHelper.decode("xhs(-lo)g"), AppHelper.decode("upl(oad) su*cce+ed"));
                            EventRecord record = new EventRecord(AppHelper.decode("upl(oad)_lo*g"));
                            record.put(CallTextHelper.storeAndReturn("1", record, AppHelper.decode("sta(tus"), "typ(e"), this.type);
                            record.put(AppHelper.decode("siz(e"), String.valueOf(this.fileSize));
                            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3);
                            ContentAttach attach = new ContentAttach();
                            // The attachment keeps the local path as its image URL and the server
                            // file name from the upload target as its URL.
                            attach.setImgUrl(path);
                            attach.setUrl(response.getData().getFilename());
                            ContentData contentData = new ContentData();
                            ArrayList<ContentAttach> arrayList = new ArrayList<>();
                            arrayList.add(attach);
                            contentData.setAttachment(arrayList);
                            // postValue is used instead of setValue because this runs on the IO
                            // dispatcher; LiveData delivers the value on the main thread
                            // afterwards.
                            model.contentLiveData.postValue(contentData);
                            return Unit.INSTANCE;
                        }
                        }
                    } catch (IOException e) {
                        // A network error is reported like any other failed upload below.
                    }
                }
                CoroutineDispatcher scheduler = Dispatchers.getDefault();
                CoroutineContext mainDispatcher = MainDispatcherLoader.dispatcher;
                // Exceptions other than IOException are not caught in this method. They propagate
                // through withContext to FileUploadCoordinator, which reports them with
                // UploadExceptionHandler.
                FileMissingHandler handler = new FileMissingHandler(this.viewModel, this.type, this.fileSize, null);
                // label is set to 1 before switching, so the resume lands in case 1, which only
                // checks for a failure and finishes.
                this.label = 1;
                if (BuildersKt.withContext(mainDispatcher, handler, this) == obj2) {
                    return obj2;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException(AppHelper.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
