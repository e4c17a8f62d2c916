package app.bridge3;

import analytics2.GarveFenUtils;
import android.content.Context;
import app.loader.LoggerFacade;
import app.text.StringDecoder;
import java.net.URL;
import java.util.Map;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 处理 saveImage 指令：
 * 解析并校验 url 参数后，用 OkHttp 下载图片到 App cache 目录。
 * 下载成功后保存到相册，并通过续体返回成功/失败结果。
 */
public final class SaveImageCommand implements BridgeHandler {

    public final Context context;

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

    /**
     * Always completes through cancellable. An empty url gives 20001, and anything thrown before
     * enqueue gives 20002. Otherwise DownloadCallback resumes it when the download ends.
     */
    @Override
    public Object handle(final Map<?, ?> params, gSL.is_2<? super Map<?, ?>> $completion) {
        LoggerFacade.INSTANCE.d("508b525", "bf987f0415" + params);
        final hWJ.EY_2 cancellable = new hWJ.EY_2<>(1, FDt.iZ.VU($completion));
        cancellable.ab1();
        Object outcome;
        try {
            final Object urlValue = params != null ? params.get(StringDecoder.AppHelper.removeMarkers("url")) : null;
            String url = urlValue instanceof String ? (String) urlValue : null;
            if (url == null) {
                url = StringDecoder.AppHelper.removeMarkers("");
            }
            if (url.length() == 0) {
                cancellable.resumeWith(gEW.aUw_2.dba(
                        new gFD.K3[]{
                                new gFD.K3<>(StringDecoder.AppHelper.removeMarkers("cod(e"), 20001),
                                new gFD.K3<>(StringDecoder.AppHelper.removeMarkers("tim(est)amp"), System.currentTimeMillis()),
                                new gFD.K3<>(StringDecoder.AppHelper.removeMarkers("msg"), GarveFenUtils.missingParameterMessage(StringDecoder.AppHelper.removeMarkers("url"))),
                                new gFD.K3<>(StringDecoder.AppHelper.removeMarkers("dat(a"), gEW.axY.INSTANCE)
                        }
                ));
            } else {
                // new URL rejects malformed input, and Request.Builder.url rejects anything that
                // is not an http or https URL. Both exceptions land in the catch below and produce
                // 20002.
                final URL imageUrl = new URL(url);
                final Request request = new Request.Builder().url(url).build();
                // The callback runs on OkHttp's dispatcher thread. imageUrl is passed along to
                // name the cached file.
                httpClient.newCall(request).enqueue(new DownloadCallback(cancellable, this, imageUrl));
            }
            outcome = gFD.ahz.iZ;
        } catch (Throwable th) {
            outcome = new gFD.EY_2.ox(th);
        }

        // error is non-null only when the try block threw.
        final Throwable error = gFD.EY_2.iZ(outcome);
        if (error != null) {
            cancellable.resumeWith(gEW.aUw_2.dba(
                    new gFD.K3[]{
                            new gFD.K3<>(StringDecoder.AppHelper.removeMarkers("cod(e"), 20002),
                            new gFD.K3<>(StringDecoder.AppHelper.removeMarkers("tim(est)amp"), System.currentTimeMillis()),
                            new gFD.K3<>(StringDecoder.AppHelper.removeMarkers("msg"), error.getMessage()),
                            new gFD.K3<>(StringDecoder.AppHelper.removeMarkers("dat(a"), gEW.axY.INSTANCE)
                    }
            ));
        }
        // Returns the map at once when already resumed, as with an empty url. Otherwise it returns
        // the suspended marker until the download finishes.
        return cancellable.getResult();
    }
}
