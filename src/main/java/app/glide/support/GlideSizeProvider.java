package app.glide.support;

import Coroutines.Continuation2;

/**
 * Suspend-style getter: the size is delivered through the continuation.
 */
public interface GlideSizeProvider {
    Object getSize(Continuation2<? super GlideSize> continuation2);
}
