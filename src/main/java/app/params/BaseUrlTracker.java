/*
 * Base for trackers whose source and campaign are looked up in parameters parsed lazily from the
 * referrer string on first lookup.
 */
package app.params;

import app.attribution.model.AttributionData;

import kotlin.text.StringsKt;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseUrlTracker implements AttributionData {
    public Map<String, String> params;

    @Override
    public final String getReferrer() {
        return referrer;
    }

    public String referrer;

    public BaseUrlTracker(String referrer) {
        this.referrer = referrer;
    }

    public abstract HashMap parseParams();

    /**
     * Parses again whenever params is null or empty, so a referrer with no parameters is reparsed
     * on every call. A blank key, or an empty or null parse result, gives null.
     */
    public final String getParam(String key) {
        if (params == null || params.isEmpty()) {
            params = parseParams();
        }
        String result = null;
        if (!StringsKt.isBlank(key)) {
            if (params != null && !params.isEmpty()) {
                result = params != null ? params.get(key) : null;
            } else {
                result = null;
            }
        }
        return result;
    }
}
