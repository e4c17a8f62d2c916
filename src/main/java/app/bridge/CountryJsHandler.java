/*
 * Answers the JavaScript bridge call named by name() with an OK response. The response body text
 * is built from RegionLanguageConfig's selected country and language, plus the device id from the
 * DeviceInfo2 service. handle logs the call, builds the text in one StringBuilder and returns the
 * response directly without suspending, so the continuation is never used.
 */
package app.bridge;

import handler.BridgeHandler;

import app.api4.DeviceInfo2;
import app.audio2.AppLogger;
import app.call3.RegionLanguageConfig;
import app.locator.ResourceHelper;
import app.response.ResponseFactory;
import app.crash.launch.TextBuilders;
import app.text.AppHelper;

import com.alnera.lib.js_bridge.model.JsResponseBody;

import kotlin.coroutines.Continuation;

import java.util.Map;

public final class CountryJsHandler implements BridgeHandler {
    private static final String FUNC_NAME = "getCountry";
    public static final int $stable = 0;
    public static final Companion Companion = new Companion();

    @Override
    public final String name() {
        return AppHelper.removeMarkers("get(Cou)ntr*y");
    }

    @Override
    public final Object handle(Map<String, ? extends Object> params, Continuation<? super JsResponseBody> cont) {
        AppLogger.info(AppHelper.removeMarkers("JsB(rid)geC*all+bac,k"), AppHelper.removeMarkers("get(Cou)ntr*y"));
        StringBuilder builder = new StringBuilder();
        builder.append(AppHelper.removeMarkers("{\"c(oun)tri*es\"+:"));
        TextBuilders.appendWithSuffix(builder, RegionLanguageConfig.INSTANCE.getSelectedCountry(), ",\"l(ang)uag*e\":");
        // The order of the appends fixes the field order in the body: country, then language, then
        // the device id last. The device id is looked up through ResourceHelper.requireService on
        // every call.
        return ResponseFactory.buildOkResponse(builder.append(RegionLanguageConfig.INSTANCE.getSelectedLanguage())
                .append(AppHelper.removeMarkers(",\"c(ou\"):\""))
                .append(((DeviceInfo2) ResourceHelper.requireService(DeviceInfo2.class)).getDeviceId())
                .append(AppHelper.removeMarkers("\"}")).toString(), null);
    }

    public static final class Companion {
    }
}
