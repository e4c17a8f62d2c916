package app.text2;

import android.text.style.URLSpan;

import app.richtext.ActionTarget;
import app.richtext.SpanKeys;
import app.richtext.SpanTarget;

import java.util.WeakHashMap;

/**
 * Cache for [URLSpan] and [ActionSpan] instances.
 *
 * Spans are kept per target or key in weak maps, so the same span can be
 * reused for the same key across rendering calls.
 */
public final class SpanCache {
    public final WeakHashMap<SpanTarget, URLSpan> spansByTarget;
    public final WeakHashMap<SpanKeys.SpanKey<ActionTarget.Ref>, URLSpan> urlSpansByKey;
    public final WeakHashMap<SpanKeys.SpanKey<ActionTarget>, ActionSpan> textStatesByKey;

    public SpanCache() {
        // WeakHashMap holds keys weakly but values strongly, so an entry goes only once its key is
        // unreachable elsewhere. The maps are not synchronised.
        this.spansByTarget = new WeakHashMap();
        this.urlSpansByKey = new WeakHashMap();
        this.textStatesByKey = new WeakHashMap();
    }
}
