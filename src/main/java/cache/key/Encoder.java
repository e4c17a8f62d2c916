/*
 * Contract for writing one piece of data to a file under the given options, returning a boolean
 * result.
 */
package cache.key;

import java.io.File;

public interface Encoder<T> {
  boolean encode(T data, File file, Options options);
}
