/*
 * Supplies video-cache helpers: a file name generator that keys cache entries by the last URL path
 * segment, and a lazily created cache directory under the app's external cache dir.
 */
package app.player2;

import app.text.StringDecoder;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import app.collections.ListUtils;
import app.strings.StringFieldAppender;
import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.file.FileNameGenerator;

import java.io.File;
import java.util.List;

public final class CacheUtils {
    public static volatile HttpProxyCacheServer sharedHolder;
    public static File cacheDir;
    public static final CacheUtils INSTANCE = new CacheUtils();

    public static final class PathSegmentResolver implements FileNameGenerator {
        @Override
        public final String generate(String str) {
            // Empty or null URLs map to the fallback string from removeMarkers; all others go
            // through getFileName.
            return TextUtils.isEmpty(str) ? StringDecoder.removeMarkers("") : CacheUtils.getFileName(str);
        }
    }

    // Takes the file name from the URL's path segments; a URL without path is used as it is.
    public static String getFileName(String str) {
        if (TextUtils.isEmpty(str)) {
            return StringDecoder.removeMarkers("");
        }
        // Example: a URL whose path is /a/b/clip.mp4 yields the segments [a, b, clip.mp4], and the
        // last one, clip.mp4, is returned.
        List<String> pathSegments = Uri.parse(str).getPathSegments();
        if (!pathSegments.isEmpty()) {
            str = (String) ListUtils.last(pathSegments);
        }
        return str == null ? StringDecoder.removeMarkers("") : str;
    }

    public static File getCacheDir(Application application) {
        // The first computed directory is memoized in the static field, so later calls ignore
        // their application argument.
        File file = cacheDir;
        if (file != null) {
            return file;
        }
        StringBuilder stringBuilder = new StringBuilder();
        File externalCacheDir = application.getExternalCacheDir();
        String cachePath = StringFieldAppender.appendAll(stringBuilder.append(externalCacheDir != null ? externalCacheDir.getAbsolutePath() : null),
                File.separator, "vid(eos)_ca*che");
        File external = new File(cachePath);
        // Missing directories, including parents, are created before the path is stored.
        if (!external.exists()) {
            external.mkdirs();
        }
        cacheDir = external;
        return external;
    }
}
