/*
 * Holds a process-wide map of directory paths for the game-center module, built by init and read
 * through static getters. init resolves the app's private files directory, falling back first to a
 * named private directory and then to the system data directory. It builds a base folder path
 * under it, derives an info path with PathBuilder.joinPath, creates that directory if missing and
 * stores the path in a new instance. isDebug is a shared static flag that init sets and other
 * classes read and restore.
 */
package app.base2;

import android.content.Context;
import android.os.Environment;

import app.text.AppHelper;
import loops.LoopCounter;
import paths.PathBuilder;

import java.io.File;
import java.util.HashMap;

/**
 * Game Center Configuration
 */
public final class GameCenterConfig extends HashMap<String, String> {

    private static final String G_PATH_INFO = "info";
    private static final String BASE_PATH_NAME = "GameCenter";
    private static GameCenterConfig mInstance = null;

    public static boolean isDebug = false;

    public static String getInfoPath() {
        // Before any init call there is no instance, so callers get the fallback value instead of
        // a lookup on a null map.
        if (mInstance == null) {
            return AppHelper.removeMarkers("");
        }
        return mInstance.get(AppHelper.removeMarkers("inf(o"));
    }

    public static void init(Context context, boolean debug) {
        GameCenterConfig config = new GameCenterConfig();

        GameCenterConfig.isDebug = debug;

        File filesDir = context.getFilesDir();
        if (filesDir == null) {
            filesDir = context.getDir(AppHelper.removeMarkers("Gam(eCe)nte*r"), Context.MODE_PRIVATE);
        }

        // Environment.getDataDirectory is used only when both getFilesDir and getDir returned
        // null.
        File targetDir = (filesDir == null) ? Environment.getDataDirectory() : filesDir;
        StringBuilder pathBuilder = LoopCounter.newBuilder(targetDir.getAbsolutePath());
        String separator = File.separator;
        // basePath is the directory's absolute path, a separator, the folder name returned by
        // removeMarkers and a trailing separator.
        String basePath = pathBuilder
                .append(separator)
                .append(AppHelper.removeMarkers("Gam(eCe)nte*r"))
                .append(separator)
                .toString();

        String infoPath = PathBuilder.joinPath("inf(o", LoopCounter.newBuilder(basePath), separator);
        File infoDir = new File(infoPath);
        if (!infoDir.exists()) {
            infoDir.mkdirs();
        }

        // The map is assigned to mInstance only after its entry is stored, and each init call
        // replaces any earlier instance.
        config.put(AppHelper.removeMarkers("inf(o"), infoPath);
        mInstance = config;
    }
}
