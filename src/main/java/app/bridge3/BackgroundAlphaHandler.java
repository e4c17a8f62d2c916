/*
 * Forwards an alpha value sent over the bridge to a ResultListener. handle logs the incoming map,
 * reads its alpha entry, converts it to an int and passes it on. It falls back to -1 when the map
 * is null or the entry is missing. It returns null, so the caller gets no reply data.
 */
package app.bridge3;

import app.game.GameSupport;
import app.loader.LoggerFacade;
import app.text.AppHelper;

import java.util.Map;
import kotlin.coroutines.Continuation;

public final class BackgroundAlphaHandler implements BridgeHandler {

    public static final String handlerName = AppHelper.removeMarkers("set(Bac)kgr*oun+dAl,pha");
    public final String tag = BackgroundAlphaHandler.class.getSimpleName();
    public final ResultListener backgroundHost;

    public BackgroundAlphaHandler(ResultListener host) {
        this.backgroundHost = host;
    }

    @Override
    public Object handle(Map<?, ?> map, Continuation<? super Map<?, ?>> continuation) {
        LoggerFacade.INSTANCE.d(tag, GameSupport.concatWithMap("bf987f0415", map));
        Object alpha = null;
        if (map != null) {
            alpha = map.get(AppHelper.removeMarkers("alp(ha"));
        }
        // Only a Long is accepted, so an Integer or Double alpha also ends up as -1.
        Long alpha1 = alpha instanceof Long ? (Long) alpha : null;
        // intValue does no clamping, so a Long of 300 is delivered as 300.
        int resultAlpha = alpha1 != null ? alpha1.intValue() : -1;
        backgroundHost.onResult(resultAlpha);
        return null;
    }

    @Override
    public String name() {
        return BackgroundAlphaHandler.handlerName;
    }
}
