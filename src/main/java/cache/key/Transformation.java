package cache.key;

import resource.CallStateTransferChain;

/**
 * Extends Key, so equality, hashCode and digest bytes form part of cache keys.
 */
public interface Transformation<T> extends Key {
  CallStateTransferChain<T> transform(com.bumptech.glide.GlideContext pool, CallStateTransferChain<T> inputResource, int outputWidth, int outputHeight);
}
