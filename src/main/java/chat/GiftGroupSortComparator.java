/*
 * Orders gift entries by a number that each gift's group sort JSON holds for one anchor type. For
 * each side it parses the sort string as a JSON object, takes the member named by the key given at
 * construction, and compares the two integers with compareNullable.
 */
package chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.alnera.video.vibe.lib_commons.model.GiftInfo;

import java.util.Comparator;

import app.fileutil.AppUtils;
import app.text.AppHelper;

public final class GiftGroupSortComparator<T> implements Comparator {
    /**
     * Key looked up in each gift's sort object; with key x and a sort object mapping x to 5, that
     * gift sorts as 5.
     */
    public final String $anchorType;

    public GiftGroupSortComparator(String str) {
        this.$anchorType = str;
    }

    @Override
    public final int compare(Object t, Object t2) {
        GiftInfo giftInfo = (GiftInfo) t;
        String giftGroupSort = giftInfo.getGiftGroupSort();
        JsonElement jsonElement = null;
        if (giftGroupSort == null || giftGroupSort.length() == 0) {
            jsonElement = null;
        } else {
            String giftGroupSort2 = giftInfo.getGiftGroupSort();
            if (giftGroupSort2 == null) {
                giftGroupSort2 = AppHelper.removeMarkers("");
            }
            // Malformed text, text that is not a JSON object, or a member that is not a number
            // makes the comparison throw rather than fall back to 0.
            jsonElement = JsonParser.parseString(giftGroupSort2).getAsJsonObject().get(this.$anchorType);
        }
        // A missing sort value counts as 0.
        Integer valueOf = jsonElement == null ? 0 : Integer.valueOf(jsonElement.getAsInt());
        GiftInfo giftInfo2 = (GiftInfo) t2;
        String giftGroupSort3 = giftInfo2.getGiftGroupSort();
        JsonElement jsonElement2 = null;
        if (giftGroupSort3 == null || giftGroupSort3.length() == 0) {
            jsonElement2 = null;
        } else {
            String giftGroupSort4 = giftInfo2.getGiftGroupSort();
            if (giftGroupSort4 == null) {
                giftGroupSort4 = AppHelper.removeMarkers("");
            }
            jsonElement2 = JsonParser.parseString(giftGroupSort4).getAsJsonObject().get(this.$anchorType);
        }
        // Both sides fall back the same way, so two gifts without the key compare as 0 against 0.
        return AppUtils.compareNullable(valueOf, jsonElement2 != null ? Integer.valueOf(jsonElement2.getAsInt()) : Integer.valueOf(0));
    }
}
