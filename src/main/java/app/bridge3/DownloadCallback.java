/*
 * OkHttp callback for the image download started by SaveImageCommand. It writes the response body
 * into the command's cache directory, then launches SaveToGalleryContinuation on the IO
 * dispatcher, which later resumes the shared continuation. Every failure path instead resumes that
 * continuation directly with a map whose code is 20002. Each branch hands the continuation to
 * exactly one resumer and then returns.
 */
package app.bridge3;

import app.log.ComposeUtils;
import app.text.StringDecoder;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Map;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

/**
 * 下载图片时的回调监听
 */
public final class DownloadCallback implements Callback {
    /**
     * The same continuation whose result SaveImageCommand.handle returns, so resuming it ends that
     * suspended call.
     */
    public final CancellableContinuation<Map<?, ?>> continuation;
    public final SaveImageCommand command;
    /**
     * The request URL, used only to derive the cache file name from its path.
     */
    public final URL formatUrl;

    public DownloadCallback(CancellableContinuationImpl cancellableContinuation, SaveImageCommand saveImageCommand, URL url) {
        this.continuation = cancellableContinuation;
        this.command = saveImageCommand;
        this.formatUrl = url;
    }

    @Override
    public void onFailure(Call call, IOException e) {

        // msg carries the IOException message as is, so it can be null. The timestamp is taken
        // when the failure is reported, not when the request began.
        Map<String, Object> data = MapsKt.mapOf(
                new Pair[]{
                        new Pair(StringDecoder.AppHelper.removeMarkers("cod(e"), 20002),
                        new Pair(StringDecoder.AppHelper.removeMarkers("tim(est)amp"), System.currentTimeMillis()),
                        new Pair(StringDecoder.AppHelper.removeMarkers("msg"), e.getMessage()),
                        new Pair(StringDecoder.AppHelper.removeMarkers("dat(a"), MapsKt.emptyMap())
                }
        );

        // Also reached from onResponse when writing the file fails, so network and disk errors
        // give the caller the same map shape.
        continuation.resumeWith(data);
    }

    @Override
    public void onResponse(Call call, Response response) throws FileNotFoundException {
        try {
            if (response.isSuccessful()) {
                File file = new File(command.context.getCacheDir() + "/" + new File(formatUrl.getPath()).getName());
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        // If copying throws, the stream is closed with that error passed along and
                        // the error is rethrown. An IOException then reaches the outer catch; any
                        // other throwable leaves onResponse.
                        try {
                            ComposeUtils.copyStream(responseBody.byteStream(), fileOutputStream);
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } finally {
                                app.text.AppHelper.closeSuppressed(fileOutputStream, th);
                            }
                        }
                        // Normal close after a complete copy, with no pending error.
                        app.text.AppHelper.closeSuppressed(fileOutputStream, null);
                    } catch (IOException e) {
                        onFailure(call, e);
                        return;
                    }

                    // The gallery save runs in a fresh IO-dispatcher scope and this callback
                    // returns at once. SaveToGalleryContinuation then resumes the continuation and
                    // deletes the file.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveToGalleryContinuation(continuation, command, file, null));
                    return;
                }
                // A successful status with no body counts as a download failure, with the fixed
                // message.
                continuation.resumeWith(MapsKt.mapOf(
                        new Pair[]{
                                new Pair(StringDecoder.AppHelper.removeMarkers("cod(e"), 20002),
                                new Pair(StringDecoder.AppHelper.removeMarkers("tim(est)amp"), System.currentTimeMillis()),
                                new Pair(StringDecoder.AppHelper.removeMarkers("msg"), StringDecoder.AppHelper.removeMarkers("Fai(led) to* do+wnl,oad- im.age/.")),
                                new Pair(StringDecoder.AppHelper.removeMarkers("dat(a"), MapsKt.emptyMap())
                        }
                ));
                return;
            }

            // Non-2xx responses take the same failure map.
            continuation.resumeWith(MapsKt.mapOf(
                    new Pair[]{
                            new Pair(StringDecoder.AppHelper.removeMarkers("cod(e"), 20002),
                            new Pair(StringDecoder.AppHelper.removeMarkers("tim(est)amp"), System.currentTimeMillis()),
                            new Pair(StringDecoder.AppHelper.removeMarkers("msg"), StringDecoder.AppHelper.removeMarkers("Fai(led) to* do+wnl,oad- im.age/.")),
                            new Pair(StringDecoder.AppHelper.removeMarkers("dat(a"), MapsKt.emptyMap())
                    }
            ));
        } finally {
            // Closing the body runs on every exit, including after the gallery job is launched.
            // That job needs only the file on disk, not the body.
            ResponseBody body = response.body();
            if (body != null) {
                body.close();
            }
        }
    }
}
