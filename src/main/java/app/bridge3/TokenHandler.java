/*
 * Returns a token from JsBridgeApi in the bridge's result-map format. handle casts the provider's
 * result to ApiResult and copies its code, message and data into the reply. Any exception yields
 * code 20001 with the exception message and an empty data map. This includes a failed cast of the
 * ext entry or of the result.
 */
package app.bridge3;

import kotlin.collections.MapsKt;
import bridge.JsBridgeApi;
import kotlin.Pair;
import app.game.GameSupport;
import app.loader.LoggerFacade;
import model.ApiResult;
import app.text.AppHelper;

import java.util.Map;
import kotlin.coroutines.Continuation;

/**
 * 获取凭证处理器
 */
public final class TokenHandler implements BridgeHandler {

    public final String tag = TokenHandler.class.getSimpleName();
    public final JsBridgeApi tokenProvider;

    public TokenHandler(JsBridgeApi tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    @Override
    public Object handle(Map<?, ?> map, Continuation<? super Map<?, ?>> continuation) {
        LoggerFacade.INSTANCE.d(tag, GameSupport.concatWithMap("bf987f0415", map));

        try {
            Object ext = null;
            if (map != null) {
                ext = map.get(AppHelper.removeMarkers("ext"));
            }

            // A non-map ext throws ClassCastException here, which the catch turns into the 20001
            // reply.
            Map<?, ?> extMap = (Map<?, ?>) ext;
            // Only 200 is remapped; a code of 500, for example, is passed through as 500.
            ApiResult result = (ApiResult) tokenProvider.getToken();

            // 200 对外返回为 1
            return MapsKt.mutableMapOf(new Pair<>(AppHelper.removeMarkers("cod(e"),
                            result.code == 200 ? 1 : result.code),
                    new Pair<>(AppHelper.removeMarkers("tim(est)amp"), System.currentTimeMillis()),
                    new Pair<>(AppHelper.removeMarkers("msg"), result.message),
                    new Pair<>(AppHelper.removeMarkers("dat(a"), result.data));
        } catch (Exception e) {
            // The exception message may be null, in which case msg is null in the reply.
            return MapsKt.mutableMapOf(new Pair<>(AppHelper.removeMarkers("cod(e"), 20001),
                    new Pair<>(AppHelper.removeMarkers("tim(est)amp"), System.currentTimeMillis()),
                    new Pair<>(AppHelper.removeMarkers("msg"), e.getMessage()),
                    new Pair<>(AppHelper.removeMarkers("dat(a"), MapsKt.emptyMap()));
        }
    }

    @Override
    public String name() {
        return AppHelper.removeMarkers("get(Tok)en");
    }
}
