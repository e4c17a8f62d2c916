/*
 * Supplies a GlideSize from a suspending call, returning the size or a coroutine suspension
 * marker.
 */
package app.glide.support;

import kotlin.coroutines.Continuation;

public interface GlideSizeProvider {
    Object getSize(Continuation<? super GlideSize> continuation2);
}
