/*
 * Loads each typeface name once and caches it in a static map guarded by the map's own lock. Names
 * beginning with the removeMarkers prefix load from the file system, and others load through
 * AppUtils from assets.
 */
package typeface;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;

import app.text.AppHelper;
import app.util2.AppUtils;

import java.util.HashMap;

public final class TypefaceCache {
    public static final HashMap<String, Typeface> cache = new HashMap<>();

    public static Typeface loadTypeface(AssetManager manager, String fileName) {
        synchronized (cache) {
            // containsKey is used rather than get, so a cached null from an earlier failure counts
            // as loaded and is returned without retrying.
            if (!cache.containsKey(fileName)) {
                try {
                    Typeface typeface;
                    if (fileName.startsWith(AppHelper.removeMarkers("/"))) {
                        // 从文件创建
                        typeface = Typeface.createFromFile(fileName);
                    } else {
                        // 从 assets 创建
                        typeface = AppUtils.loadTypeface(manager, fileName);
                    }
                    cache.put(fileName, typeface);
                } catch (Exception e) {
                    Log.w(AppHelper.removeMarkers("Cal(lig)rap*hy"),
                            AppHelper.removeMarkers("Can('t )cre*ate+ as,set- fr.om ") + fileName + AppHelper.removeMarkers(". M(ake) su*re +you, ha-ve .pas/sed0 in1 th2e c3orr4ect5 pa6th 7and8 fi9le :nam;e."), e);
                    // A failing name stays mapped to null, so this call and later ones return
                    // null.
                    cache.put(fileName, null);
                }
            }
            return cache.get(fileName);
        }
    }
}
