package cache.key;

import resource.CallStateTransferChain;

/**
 * Encodes wrapped resources. getOptions derives a CameraController from the given options.
 */
public interface ResourceEncoder<T> extends Encoder<CallStateTransferChain<T>> {
  CameraController getOptions(Options options);
}
