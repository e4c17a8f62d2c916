// Stands in for the app's own server (not available): the file host that resource, splash, gift and sound URLs point at.
package localserver;

import java.util.HashMap;
import java.util.Map;

/**
 * The files the server hosts under /files/NAME (in memory): what a download of a resource URL
 * fetches. Files are put by the runner or a test; an unknown name is answered 404.
 */
final class FileState {
    static final String PREFIX = "/files/";

    private final Map<String, byte[]> files = new HashMap<>();

    synchronized void put(String name, byte[] bytes) {
        files.put(name, bytes.clone());
    }

    /** The bytes hosted at the request path, or null when the path names no hosted file. */
    synchronized byte[] get(String path) {
        if (path == null || !path.startsWith(PREFIX)) {
            return null;
        }
        byte[] bytes = files.get(path.substring(PREFIX.length()));
        return bytes == null ? null : bytes.clone();
    }
}
