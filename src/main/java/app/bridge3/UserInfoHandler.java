/*
 * Returns the launched game's user info as a plain map. handle first reports an event tagged with
 * the engine id from GameLaunchParams. It then serializes the stored UserInfo to JSON and parses
 * it back into a map, so its fields reach the caller as map entries. If parsing throws, an empty
 * map is returned instead.
 */
package app.bridge3;

import com.google.gson.Gson;
import com.alnera.lib.game.model.UserInfo;

import kotlin.collections.MapsKt;
import app.device5.JsonUtils;
import app.game.GameSupport;
import app.loader.GameLaunchParams;
import app.loader.LoggerFacade;
import app.text.AppHelper;
import app.ui.window.EventReporter;

import java.util.Map;
import kotlin.coroutines.Continuation;

/**
 * 获取用户信息处理器
 */
public final class UserInfoHandler implements BridgeHandler {

    public static final String handlerName = AppHelper.removeMarkers("get(Use)rIn*fos");
    public final String tag = UserInfoHandler.class.getSimpleName();
    /**
     * Supplies both the engine id for reporting and the user to return; it is read on every call,
     * so later changes show up in later replies.
     */
    public final GameLaunchParams host;

    public UserInfoHandler(GameLaunchParams host) {
        this.host = host;
    }

    @Override
    public Object handle(Map<?, ?> map, Continuation<? super Map<?, ?>> continuation) {
        LoggerFacade.INSTANCE.d(tag, GameSupport.concatWithMap("bf987f0415", map));
        // 上报
        EventReporter.reportEvent(MapsKt.emptyMap(),
                AppHelper.removeMarkers("fl_(gam)e_g*et_+use,r_i-nfo"),
                AppHelper.removeMarkers("coc(os"),
                host.engine.id);

        UserInfo user = this.host.user;
        Gson gson = JsonUtils.gson;
        // The JSON round trip turns UserInfo into generic maps and values keyed by its serialized
        // field names.
        String json = JsonUtils.toJson(user);
        Map map1;
        try {
            // Only parsing is guarded; a failure in the event report or in toJson is not caught
            // here.
            map1 = JsonUtils.fromJsonToMap(json, Object.class);
        } catch (Exception e) {
            map1 = MapsKt.emptyMap();
        }
        return map1;
    }

    @Override
    public String name() {
        return UserInfoHandler.handlerName;
    }
}
