package app.request;

import app.align.BiasAlignment;
import app.compose.ComposeTextStyleKey;

/**
 * Builds the key MessageLogFilter.buildRequest hands back for an alignment and a flag.
 */
public final class RequestFactory {
    private RequestFactory() {
    }

    public static ComposeTextStyleKey create(BiasAlignment alignment, boolean flag) {
        return new ComposeTextStyleKey(alignment, flag);
    }
}
