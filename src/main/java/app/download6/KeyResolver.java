/*
 * Maps a download request to a string key; CachingKeyResolver implements it.
 */
package app.download6;

public interface KeyResolver {
    String resolveKey(DownloadRequest request);
}
