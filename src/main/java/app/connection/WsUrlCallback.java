/*
 * Bridges an OkHttp call that fetches the WebSocket URL into a suspended coroutine. On success the
 * body is parsed as a WsBody and its URL is passed on. A network failure, a non-200 code, a
 * missing URL or any parse error resumes the continuation with the same fallback string, so the
 * waiting caller never receives an exception from here.
 */
package app.connection;

import com.alnera.video.vibe.lib_commons.websocket.data.WsBody;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

import app.device5.JsonUtils;
import app.text.AppHelper;
import app.ui.AppUtils;

public final class WsUrlCallback implements Callback {
    public final Continuation<String> continuation;

    public WsUrlCallback(Continuation<String> continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        AppUtils.logDebug(AppHelper.removeMarkers("ws (req)ues*t u+rl ") + e.getMessage());
        String empty = AppHelper.removeMarkers("");
        this.continuation.resumeWith(empty);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Continuation<String> wsUrlCallback = this.continuation;
        AppUtils.logDebug(AppHelper.removeMarkers("ws (req)ues*t u+rl ") + response.code());

        try {
            // Only 200 is accepted; other codes close the response before resuming.
            if (response.code() == 200) {
                ResponseBody body = response.body();
                String result;
                // body.string() reads and closes the body.
                if (body == null || (result = body.string()) == null) {
                    result = AppHelper.removeMarkers("");
                }
                // A WsBody without data throws here and is handled by the catch, which resumes
                // with the fallback.
                String serverUrl = JsonUtils.gson.fromJson(result, WsBody.class).getData().getWsUrl();
                wsUrlCallback.resumeWith(serverUrl == null ? AppHelper.removeMarkers("") : serverUrl);
            } else {
                AppUtils.logDebug(AppHelper.removeMarkers("ws (req)ues*t f+ail, ") + response.code());
                response.close();
                wsUrlCallback.resumeWith(AppHelper.removeMarkers(""));
            }

        } catch (Exception e) {
            AppUtils.logDebug(AppHelper.removeMarkers("ws (req)ues*t f+ail, ") + response.code());
            wsUrlCallback.resumeWith(AppHelper.removeMarkers(""));
        }

    }
}
