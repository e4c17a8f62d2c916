/*
 * Sorts ShortcutItems by the rank the owning launcher activity's icon map gives each item's icon
 * resource. The map is fetched anew for each side of every comparison, so the ranks reflect the
 * map at the moment of the call.
 */
package app.ui11;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.LauncherIconActivity;

import app.fileutil.AppUtils;
import app.textedit.ShortcutItem;

import java.util.Comparator;
import java.util.Map;

/** Orders items by their position in the owner's icon map; unknown items go last. */
public final class PageOrderComparator<T> implements Comparator {
    public final LauncherIconActivity owner;

    public PageOrderComparator(LauncherIconActivity launcherIconActivity) {
        this.owner = launcherIconActivity;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        LauncherIconActivity launcherIconActivity = this.owner;
        Map map = launcherIconActivity.getIconMap();
        Integer num = Integer.MAX_VALUE;
        if (map == null) {
            map = null;
        }
        // The map is used as returned, so a null map throws NullPointerException here.
        Integer num2 = (Integer) map.get(((ShortcutItem) obj).getIconRes());
        // An icon missing from the map ranks as Integer.MAX_VALUE, so two unmapped items get equal
        // keys. A mapped rank such as 2 sorts before them.
        int intValue = num2 != null ? num2.intValue() : Integer.MAX_VALUE;
        Map map2 = launcherIconActivity.getIconMap();
        if (map2 == null) {
            map2 = null;
        }
        Integer num3 = (Integer) map2.get(((ShortcutItem) obj2).getIconRes());
        if (num3 != null) {
            num = Integer.valueOf(num3.intValue());
        }
        return AppUtils.compareNullable(Integer.valueOf(intValue), num);
    }
}
