/*
 * Holds two level lists, anchor and user, each parsed from a stored JSON string, and answers icon
 * drawable and icon URL lookups by level number. loadLevels runs in the static initializer, so the
 * lists are filled when the class is first used. It then starts SvgaItem on the IO dispatcher,
 * which fetches icon drawables into the same LevelConfig objects. Until that work finishes,
 * getLevelIcon and bindLevelIcon can return null for a level that exists, while the URL lookups
 * already work.
 */
package app.audio2;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.device5.JsonUtils;
import app.image.target.ImageLoader;
import app.storage.KvStore;
import app.text.StringDecoder;

import com.alnera.video.vibe.lib_commons.model.LevelConfig;

import java.util.Iterator;
import java.util.List;

public final class LevelConfigs {
    public static List<LevelConfig> anchorLevels;
    /**
     * Both lists start empty and are later replaced whole by loadLevels, not changed in place.
     */
    public static List<LevelConfig> userLevels = anchorLevels = kotlin.collections.CollectionsKt.emptyList();

    static {
        loadLevels();
    }

    /**
     * Linear search that takes the first entry whose level equals i, from the anchor list when z
     * is true and from the user list otherwise. A missing level or an icon not yet loaded gives
     * null.
     */
    public static Drawable getLevelIcon(int i, boolean z) {
        Object obj;
        Iterator it = (z ? anchorLevels : userLevels).iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((LevelConfig) obj).getLevel() == i) {
                break;
            }
        }
        LevelConfig levelConfig = (LevelConfig) obj;
        return levelConfig != null ? levelConfig.getIconRes() : null;
    }

    /** Same as getIconUrl. */
    public static String getLevelIconUrl(int level, boolean isAnchor) {
        return getIconUrl(level, isAnchor);
    }

    /** Shows the level's icon (anchor or user list) in the view; a null view is ignored. */
    public static void bindLevelIcon(int level, android.widget.ImageView view, boolean isAnchor) {
        if (view != null) {
            view.setImageDrawable(getLevelIcon(level, isAnchor));
        }
    }

    public static String getIconUrl(int i, boolean z) {
        return z ? getAnchorIconUrl(i) : getUserIconUrl(i);
    }

    /**
     * The first entry with the given level wins. A missing level and a null URL both give the
     * fixed fallback string instead of null.
     */
    public static String getAnchorIconUrl(int i) {
        Object obj;
        Iterator it = anchorLevels.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((LevelConfig) obj).getLevel() == i) {
                break;
            }
        }
        LevelConfig levelConfig = (LevelConfig) obj;
        String iconUrl = levelConfig != null ? levelConfig.getIconUrl() : null;
        return iconUrl == null ? StringDecoder.removeMarkers("") : iconUrl;
    }

    /**
     * Same search and fallback as getAnchorIconUrl, over the user list.
     */
    public static String getUserIconUrl(int i) {
        Object obj;
        Iterator it = userLevels.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((LevelConfig) obj).getLevel() == i) {
                break;
            }
        }
        LevelConfig levelConfig = (LevelConfig) obj;
        String iconUrl = levelConfig != null ? levelConfig.getIconUrl() : null;
        return iconUrl == null ? StringDecoder.removeMarkers("") : iconUrl;
    }

    /**
     * Each list is parsed on its own. A missing or empty stored string gives an empty list, and a
     * parse failure is caught and also gives an empty list, so one bad value leaves the other list
     * intact.
     */
    public static void loadLevels() {
        List list;
        String removeMarkers = StringDecoder.removeMarkers("anc(hor)_le*vel+_li,st");
        String stringOrEmpty = KvStore.getStringOrEmpty(removeMarkers);
        try {
            list = stringOrEmpty != null && stringOrEmpty.length() != 0 ? JsonUtils.fromJsonArray(LevelConfig.class, stringOrEmpty) : kotlin.collections.CollectionsKt.emptyList();
        } catch (Exception e) {
            list = kotlin.collections.CollectionsKt.emptyList();
        }
        anchorLevels = list;
        List list2;
        String removeMarkers2 = StringDecoder.removeMarkers("use(r_l)eve*l_l+ist");
        String stringOrEmpty2 = KvStore.getStringOrEmpty(removeMarkers2);
        try {
            list2 = stringOrEmpty2 != null && stringOrEmpty2.length() != 0 ? JsonUtils.fromJsonArray(LevelConfig.class, stringOrEmpty2) : kotlin.collections.CollectionsKt.emptyList();
        } catch (Exception e2) {
            list2 = kotlin.collections.CollectionsKt.emptyList();
        }
        userLevels = list2;
        // Icon loading starts only after both lists are assigned, because SvgaItem reads the
        // fields as they are when it runs. Each call to loadLevels starts another load.
        kotlinx.coroutines.BuildersKt.launch(app.coroutines.AppScopes.defaultScope, kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new SvgaItem(2, null));
    }

    /**
     * Loads the icon from its URL through ImageLoader rather than using the cached drawable, so it
     * works before the background load finishes. A null view is ignored.
     */
    public static void showLevelIcon(int i, ImageView imageView, boolean z) {
        if (imageView != null) {
            ImageLoader.loadWithCallback(imageView.getContext(), imageView, z ? getAnchorIconUrl(i) : getUserIconUrl(i));
        }
    }
}
