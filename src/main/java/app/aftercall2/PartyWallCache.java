/*
 * Keeps per-tab party wall state keyed by a string built from each sub-tab's trans params tag and
 * game id. Each entry holds an item list plus a state and a loaded flag. getItems reads the list
 * for a tab, returning null when the tab has no entry. clearTab resets that entry in place and
 * drops the tab's saved index. The maps are LinkedHashMaps, so iteration follows insertion order.
 */
package app.aftercall2;

import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.LiveThemeSubTab;
import com.alnera.video.vibe.lib_commons.model.PartyWallItemInfo;
import com.alnera.video.vibe.lib_commons.model.TransParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public final class PartyWallCache {
    public final LinkedHashMap<String, Entry> entries = new LinkedHashMap<>();
    public final LinkedHashMap records = new LinkedHashMap<>();
    /**
     * Uses the same keys as entries, from keyOf.
     */
    public final HashMap<String, Integer> tabIndexes = new HashMap<>();

    public static final class Entry {
        public final List<PartyWallItemInfo> items;
        public int state;
        public boolean loaded;

        public Entry() {
            this(null);
        }

        /**
         * The argument is ignored. A new entry starts empty, with loaded true and state 1, which
         * are the same values clearTab restores.
         */
        public Entry(Object unused) {
            ArrayList<PartyWallItemInfo> arrayList = new ArrayList<>();
            this.loaded = true;
            this.state = 1;
            this.items = arrayList;
        }
    }

    // Cache key: the tab's tag followed by its game id.
    public static String keyOf(LiveThemeSubTab liveThemeSubTab) {
        // Each part falls back to the result of AppHelper.removeMarkers on an empty string when
        // the trans params or that field is null.
        Object tag;
        Object gameId;
        String str = "";
        TransParams transParams = liveThemeSubTab.getTransParams();
        if (transParams != null) {
            tag = transParams.getTag();
        } else {
            tag = null;
        }
        if (tag == null) {
            tag = AppHelper.removeMarkers(str);
        }
        TransParams transParams2 = liveThemeSubTab.getTransParams();
        if (transParams2 != null) {
            gameId = transParams2.getGameId();
        } else {
            gameId = null;
        }
        if (gameId == null) {
            gameId = AppHelper.removeMarkers(str);
        }
        // The parts are joined with nothing between them. Tag "w" with game id 7 gives the key
        // "w7".
        return tag + "" + gameId;
    }

    public final List<PartyWallItemInfo> getItems(LiveThemeSubTab liveThemeSubTab) {
        Entry entry = (Entry) entries.get(keyOf(liveThemeSubTab));
        if (entry != null) {
            return entry.items;
        }
        return null;
    }

    public final void clearTab(LiveThemeSubTab liveThemeSubTab) {
        String keyOf = keyOf(liveThemeSubTab);
        Entry entry = (Entry) this.entries.get(keyOf);
        if (entry != null) {
            // Clears the existing list instead of replacing it, so any caller still holding the
            // list from getItems sees it empty.
            entry.items.clear();
            entry.loaded = true;
            entry.state = 1;
        }
        // The saved index is removed even when the tab has no entry.
        this.tabIndexes.remove(keyOf);
    }
}
