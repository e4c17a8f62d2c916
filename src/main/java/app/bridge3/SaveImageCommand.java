/*
 * Starts an image download for the url param and suspends the caller until DownloadCallback, or
 * SaveToGalleryContinuation after it, resumes with a result map. handle wraps its continuation in
 * a CancellableContinuationImpl, enqueues the OkHttp call and returns that continuation's result.
 * The result is the suspension marker until a resume happens. context and httpClient are read by
 * the callback and by the gallery step.
 */
package app.bridge3;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import analytics2.GarveFenUtils;
import android.content.Context;
import app.loader.LoggerFacade;
import app.text.StringDecoder;
import java.net.URL;
import java.util.Map;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import app.coroutine.ResultBox;

/**
 * 处理 saveImage 指令：
 * 解析并校验 url 参数后，用 OkHttp 下载图片到 App cache 目录。
 * 下载成功后保存到相册，并通过续体返回成功/失败结果。
 */
public final class SaveImageCommand implements BridgeHandler {

    /**
     * Read by DownloadCallback for the cache directory and by SaveToGalleryContinuation for the
     * content resolver and media saving.
     */
    public final Context context;

    /**
     * One client per command instance, built with default settings and reused for every download.
     */
    public final OkHttpClient httpClient;

    public SaveImageCommand(final Context context) {
        this.context = context;
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        this.httpClient = builder.build();
    }

    @Override
    public String name() {
        return StringDecoder.AppHelper.removeMarkers("sav(eIm)age");
    }

    @Override
    public Object handle(final Map<?, ?> params, Continuation<? super Map<?, ?>> $completion) {
        LoggerFacade.INSTANCE.d("508b525", "bf987f0415" + params);
        // The caller's continuation is intercepted, so a resume from an OkHttp or IO thread is
        // dispatched back to the caller's dispatcher.
        final CancellableContinuationImpl cancellable = new CancellableContinuationImpl<>( IntrinsicsKt.intercepted($completion), 1);
        cancellable.initCancellability();
        Object outcome;
        try {
            final Object urlValue = params != null ? params.get(StringDecoder.AppHelper.removeMarkers("url")) : null;
            String url = urlValue instanceof String ? (String) urlValue : null;
            if (url == null) {
                url = StringDecoder.AppHelper.removeMarkers("");
            }
            // An empty url resumes at once with code 20001 and a missing-parameter message.
            // getResult below then returns that map without suspending.
            if (url.length() == 0) {
                cancellable.resumeWith(MapsKt.mapOf(
                        new Pair[]{
                                new Pair<>(StringDecoder.AppHelper.removeMarkers("cod(e"), 20001),
                                new Pair<>(StringDecoder.AppHelper.removeMarkers("tim(est)amp"), System.currentTimeMillis()),
                                new Pair<>(StringDecoder.AppHelper.removeMarkers("msg"), GarveFenUtils.missingParameterMessage(StringDecoder.AppHelper.removeMarkers("url"))),
                                new Pair<>(StringDecoder.AppHelper.removeMarkers("dat(a"), MapsKt.emptyMap())
                        }
                ));
            } else {
                // A malformed string makes new URL throw, and Request.Builder.url throws
                // IllegalArgumentException for a url OkHttp cannot parse, such as an ftp: address
                // that java.net.URL accepts. Both are caught below and reported with code 20002.
                final URL imageUrl = new URL(url);
                final Request request = new Request.Builder().url(url).build();
                // enqueue returns immediately; from here on the callback, running on an OkHttp
                // thread, owns resuming cancellable.
                httpClient.newCall(request).enqueue(new DownloadCallback(cancellable, this, imageUrl));
            }
            // Unit marks success and Result.Failure wraps any Throwable, so exceptionOrNull picks
            // out an error from either url step.
            outcome = Unit.INSTANCE;
        } catch (Throwable th) {
            outcome = new Result.Failure(th);
        }

        final Throwable error = ResultBox.exceptionOrNull(outcome);
        if (error != null) {
            cancellable.resumeWith(MapsKt.mapOf(
                    new Pair[]{
                            new Pair<>(StringDecoder.AppHelper.removeMarkers("cod(e"), 20002),
                            new Pair<>(StringDecoder.AppHelper.removeMarkers("tim(est)amp"), System.currentTimeMillis()),
                            new Pair<>(StringDecoder.AppHelper.removeMarkers("msg"), error.getMessage()),
                            new Pair<>(StringDecoder.AppHelper.removeMarkers("dat(a"), MapsKt.emptyMap())
                    }
            ));
        }
        // This is the suspension marker while the download is pending, or the ready map if one of
        // the resumes above already happened.
        return cancellable.getResult();
    }
}
