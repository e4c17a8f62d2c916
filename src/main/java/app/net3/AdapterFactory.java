/*
 * Factory contract building a T from a string, path, method and RequestOptions.
 */
package app.net3;

import app.rpc.RequestOptions;

public interface AdapterFactory<T> {
    T create(String str, String path, String method, RequestOptions options);
}
