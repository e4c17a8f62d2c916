/*
 * Receives the OkHttp result of the image download that SaveImageCommand.handle starts, writes the
 * body into a cache file named after the URL's last path segment, and then passes that file to a
 * DownloadSaveContinuation coroutine on the IO dispatcher. The continuation it holds is the one
 * handle suspends on. A failed call, a write error, a missing body or a non-success status resumes
 * it directly with a 20002 response. A successful download leaves the resume to the launched
 * coroutine.
 */
package app.jsbridge.command;

import com.alnera.lib.js_bridge.model.JsResponseBody;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import app.log.ComposeUtils;
import app.response.ResponseFactory;
import app.text.AppHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadCallback implements Callback {
    /**
     * Resuming this hands the JsResponseBody back to the caller suspended in
     * SaveImageCommand.handle.
     */
    public final CancellableContinuationImpl<JsResponseBody> continuation;
    public final SaveImageCommand this$0;
    public final URL url;

    public DownloadCallback(CancellableContinuationImpl cancellableContinuation, SaveImageCommand saveImageCommand, URL url) {
        this.continuation = cancellableContinuation;
        this.this$0 = saveImageCommand;
        this.url = url;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // The exception's message becomes the response text, so an exception without a message
        // gives a null text.
        JsResponseBody jsrespbody = ResponseFactory.buildResponse(null, 20002, e.getMessage());
        this.continuation.resumeWith(jsrespbody);
    }

    @Override
    public final void onResponse(Call call, Response response) throws FileNotFoundException {
        try {
            if (response.isSuccessful()) {
                File outputFile = new File(SaveImageCommand.getContext(this.this$0).getCacheDir() + "/" + new File(this.url.getPath()).getName());
                ResponseBody body = response.body();
                if (body != null) {
                    try {
                        FileOutputStream dest = new FileOutputStream(outputFile);
                        try {
                            ComposeUtils.copyStream(body.byteStream(), dest);
                        } catch (Throwable e) {
                            // The stream is closed on the error path with the pending throwable,
                            // and on the success path just after the copy.
                            AppHelper.closeFinally(dest, e);
                            throw e;
                        }
                        AppHelper.closeFinally(dest, null);
                    } catch (IOException e) {
                        // A write error goes through onFailure so it resumes with 20002 and the
                        // message; the return keeps the gallery save from being launched for a
                        // partial file.
                        onFailure(call, e);
                        return;
                    }
                    // Moves the gallery save off the OkHttp callback thread; a new scope is built
                    // for each download, so the coroutine is not cancelled along with the caller.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadSaveContinuation(this.continuation, this.this$0, outputFile, null));
                } else {
                    this.continuation.resumeWith(ResponseFactory.buildResponse(null, 20002, AppHelper.decode("Fai(led) to* do+wnl,oad- im.age/.")));
                }
            } else {
                // A success status with no body and a non-success status both resume with the same
                // 20002 response.
                this.continuation.resumeWith(ResponseFactory.buildResponse(null, 20002, AppHelper.decode("Fai(led) to* do+wnl,oad- im.age/.")));
            }
        } finally {
            // Runs on every path, including after the copy, so the body is always closed.
            ResponseBody body = response.body();
            if (body != null) {
                body.close();
            }
        }
    }
}
