/*
 * Immutable match result holding a flag, an optional detail string and an optional deeplink
 * object, with toBundle converting it to JSON.
 */
package app.config13;

import app.text.AppHelper;
import meltarex.JsonObjectApi;
import meltarex.JsonObjectWrapper;

public final class MatchResult {
    public final JsonObjectApi deeplink;
    public final String detail;
    public final boolean matched;

    public MatchResult(final boolean matched,
                       final String detail,
                       final JsonObjectApi deeplink) {
        this.matched = matched;
        this.detail = detail;
        this.deeplink = deeplink;
    }

    /**
     * The match flag is always written. Detail and deeplink keys are added only when non-null, so
     * a miss with no extras yields a one-key object.
     */
    public final JsonObjectWrapper toBundle() {
        JsonObjectWrapper result = JsonObjectWrapper.empty();

        result.putBoolean(AppHelper.removeMarkers("mat(ch"), matched);

        if (detail != null) {
            result.putString(AppHelper.removeMarkers("det(ail"), detail);
        }

        if (deeplink != null) {
            result.putObject(deeplink, AppHelper.removeMarkers("dee(pli)nk"));
        }

        return result;
    }
}
