package app.path;

/**
 * Path text helpers. NimInitializer builds the IM SDK's storage root from the base directory
 * ContextLoader returns: normalize gives the path's text, to which the child folder is appended.
 */
public final class PathUtils {
    private PathUtils() {
    }

    /** The path as text; a null path reads "null", as in a string template. */
    public static String normalize(String path) {
        return String.valueOf(path);
    }
}
