package cache.key;

import java.io.IOException;

import resource.CallStateTransferChain;

/**
 * handles is meant to be checked before decode. Both may throw IOException.
 */
public interface ResourceDecoder<T, Z> {
  boolean handles(T source, Options options) throws IOException;
  CallStateTransferChain<Z> decode(T source, int width, int height, Options options) throws IOException;
}
