/*
 * Decoder contract: handles says whether a source can be decoded under the given options, and
 * decode builds a resource for the requested width and height; both may throw IOException.
 */
package cache.key;

import java.io.IOException;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceDecoder<T, Z> {
  boolean handles(T source, Options options) throws IOException;
  Resource<Z> decode(T source, int width, int height, Options options) throws IOException;
}
