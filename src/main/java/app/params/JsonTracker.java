/*
 * Reads source and campaign from a referrer that holds a JSON object, under the fixed tracker id
 * 60001.
 */
package app.params;

import app.fileutil.AppUtils;
import app.render.util.ComposeUtils;
import app.text.AppHelper;
import app.util.TypefaceResolver;

import kotlin.text.StringsKt;

import java.util.HashMap;

public final class JsonTracker extends BaseUrlTracker {
    public JsonTracker(String referrer) {
        super(referrer);
    }

    @Override
    public final int getTrackerId() {
        return 60001;
    }

    @Override
    public final String getSource() {
        return getParam(AppHelper.removeMarkers("pub"));
    }

    @Override
    public final String getCampaign() {
        return getParam(AppHelper.removeMarkers("sub(pub"));
    }

    /**
     * Returns null for a null or blank referrer. When the text is URL-decoded, the decoded value
     * overwrites the referrer field, so getReferrer returns the decoded form afterwards.
     */
    @Override
    public final HashMap parseParams() {
        if (referrer != null && !StringsKt.isBlank(referrer)) {
            // 整体被花括号包裹时先解码
            if (referrer != null && referrer.startsWith(AppHelper.removeMarkers("{"))
                    && referrer != null && StringsKt.endsWith(referrer, AppHelper.removeMarkers("}"), false)) {
                referrer = AppUtils.urlDecodeSafe(referrer);
            }

            TypefaceResolver type = new TypefaceResolver();
            // The map built by ComposeUtils.parseJsonMap becomes params in getParam.
            return ComposeUtils.parseJsonMap(referrer, type);
        }
        return null;
    }
}
