package cache.key;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.Resource;

/**
 * Encodes wrapped resources. getOptions derives the EncodeStrategy from the given options.
 */
public interface ResourceEncoder<T> extends Encoder<Resource<T>> {
  EncodeStrategy getOptions(Options options);
}
