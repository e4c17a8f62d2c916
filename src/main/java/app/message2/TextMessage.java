/*
 * Text attachment of type 2001 whose body can be limited to a set of recipient uids and overridden
 * per uid. fromJson2 is the one place that sets state: it reads msg, the per-uid override map and
 * the recipient list, then derives a lookup set and copies of the texts with HTML_TAG_REGEX
 * matches removed. getTextFor and getPlainTextFor check isVisibleTo first, then prefer the uid's
 * override over the shared text.
 */
package app.message2;

import kotlin.collections.MapsKt;

import kotlin.collections.CollectionsKt;


import kotlin.Pair;

import kotlin.text.Regex;

import app.reflect.AttachJson;

import app.reflect.JsonArray2;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TextMessage extends TypedAttachment {
    public static final Companion Companion = new Companion();
    private static final Regex HTML_TAG_REGEX = new Regex(AppHelper.removeMarkers("<[^(>]+)>"));
    private String msg;
    private List<String> recvUids;
    /**
     * Built from recvUids for membership checks, and null when that list is null, in which case
     * isVisibleTo lets every uid see the message.
     */
    private Set<String> recvUidSet;
    private Map<String, String> specialMsgMap;
    private String plainMsg = AppHelper.removeMarkers("");
    private Map<String, String> plainSpecialMsgMap;

    private static final String MSG = "msg";

    private static final String SPECIAL_MSG_MAP = "special_msg_map";

    private static final String RECV_UIDS = "recv_uids";


    public TextMessage() {
        super(2001);
    }

    @Override
    public final void fromJson2(AttachJson json) {
        if (json != null) {
            this.msg = json.getString(AppHelper.removeMarkers("msg"));
            AttachJson specialMsgJson = json.getJsonObject(AppHelper.removeMarkers("spe(cia)l_m*sg_+map"));
            Map<String, String> plainMap = null;
            Set<Map.Entry<String, Object>> entries;
            Map<String, String> newSpecialMsgMap = null;
            if (specialMsgJson != null && (entries = specialMsgJson.entrySet()) != null) {
                Iterable<Map.Entry<String, Object>> entryIterable = entries;
                // The map is sized for the entry count with a floor of 16: 3 entries give
                // mapCapacity 5, which is raised to 16, while 20 entries give 27 (20 / 0.75 + 1),
                // which is kept.
                int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entryIterable, 10));
                if (capacity < 16) {
                    capacity = 16;
                }
                Map<String, String> destination = new LinkedHashMap<>(capacity);
                for (Map.Entry<String, Object> entry : entryIterable) {
                    // Each value is stored as its toString form, so non-string JSON values become
                    // text as well.
                    Pair<String, String> pair = new Pair<>(entry.getKey(), entry.getValue().toString());
                    destination.put(pair.getFirst(), pair.getSecond());
                }
                newSpecialMsgMap = destination;
            }
            // When the JSON has no special map the field is set to null, which clears any earlier
            // overrides.
            this.specialMsgMap = newSpecialMsgMap;
            JsonArray2 recvUidsJsonArray = json.getJsonArray(AppHelper.removeMarkers("rec(v_u)ids"));
            List<String> list = null;
            if (recvUidsJsonArray != null) {
                ArrayList<String> uids = new ArrayList<>();
                for (Object element : recvUidsJsonArray) {
                    // Non-string elements are dropped, so ["a", 5, "b"] yields ["a", "b"].
                    String uid = (element instanceof String) ? (String) element : null;
                    if (uid != null) {
                        uids.add(uid);
                    }
                }
                list = uids;
            }
            this.recvUids = list;
            // An empty array gives an empty set, which hides the message from every uid, while a
            // missing array makes it visible to all.
            this.recvUidSet = list == null ? null : CollectionsKt.toSet(list);
            String str2 = this.msg;
            // A null msg yields removeMarkers(""); otherwise every regex match is replaced by that
            // same value.
            this.plainMsg = str2 == null ? AppHelper.removeMarkers("") : HTML_TAG_REGEX.replace(str2, AppHelper.removeMarkers(""));
            Map<String, String> specialMap = this.specialMsgMap;
            if (specialMap != null) {
                // Uses the same keys as specialMsgMap, with each value's regex matches replaced.
                plainMap = new LinkedHashMap<>(MapsKt.mapCapacity(specialMap.size()));
                for (Map.Entry<String, String> entry : specialMap.entrySet()) {
                    String text = entry.getValue();
                    plainMap.put(entry.getKey(), text == null ? AppHelper.removeMarkers("") : HTML_TAG_REGEX.replace(text, AppHelper.removeMarkers("")));
                }
            }
            this.plainSpecialMsgMap = plainMap;
        }
    }

    @Override
    public final String getSummary() {
        return this.plainMsg;
    }

    @Override
    public final AttachJson toPayload() {
        // The plain copies are not written, because fromJson2 derives them again from msg and the
        // override map.
        AttachJson json = new AttachJson();
        List<String> list = this.recvUids;
        JsonArray2 recvUidsJson = null;
        // A null list is put as null instead of as an empty array, since an empty recipient list
        // would hide the message from everyone.
        if (list == null) {
            recvUidsJson = null;
        } else {
            recvUidsJson = new JsonArray2();
            for (String uid: list) {
                recvUidsJson.add(uid);
            }
        }
        AttachJson specialMsgJson = null;
        Map<String, String> map2 = this.specialMsgMap;
        if (map2 == null) {
            specialMsgJson = null;
        } else {
            specialMsgJson = new AttachJson();
            for (String key: map2.keySet()) {
                Object value = map2.get(key);
                String str = (String) value;
                specialMsgJson.put(key, str);
            }
        }
        json.put(AppHelper.removeMarkers("msg"), this.msg);
        json.put(AppHelper.removeMarkers("rec(v_u)ids"), recvUidsJson);
        json.put(AppHelper.removeMarkers("spe(cia)l_m*sg_+map"), specialMsgJson);
        return json;
    }

    /**
     * For example, with msg hello, recvUids [u1] and overrides {u1: hi u1}, getTextFor(u1) returns
     * hi u1, and getTextFor(u2) returns null because u2 is not a recipient.
     */
    public final String getTextFor(String uid) {
        if (!isVisibleTo(uid)) {
            return null;
        }
        Map<String, String> specialMap = this.specialMsgMap;
        String text = specialMap == null ? null : specialMap.get(uid);
        return text == null ? this.msg : text;
    }

    /**
     * Does the same lookup over the derived copies, but a hidden message returns removeMarkers("")
     * instead of null.
     */
    public final String getPlainTextFor(String uid) {
        if (!isVisibleTo(uid)) {
            return AppHelper.removeMarkers("");
        }
        Map<String, String> plainMap = this.plainSpecialMsgMap;
        String text = plainMap == null ? null : plainMap.get(uid);
        return text == null ? this.plainMsg : text;
    }

    public final boolean isVisibleTo(String uid) {
        Set<String> set = this.recvUidSet;
        if (set == null) {
            return true;
        }
        return set.contains(uid);
    }

    public static final class Companion {}
}
