/*
 * Holds two stateless converters. One copies a GiftInfo2's id, name, icon, type, display coins and
 * amount into a Gift. The other copies the level, rate, progress, mode and deeplink fields of
 * ExtraGiftSpecieInfo2 into GiftSpecieStats. RoomDetailMapperKt and RoomListCollector use the
 * first, and CategoriesCollector uses the second.
 */
package app.room2;

import app.gift.ExtraGiftSpecieInfo2;
import app.gift.GiftInfo2;
import app.gift.model.GiftSpecieStats;
import app.text.AppHelper;
import com.alnera.video.vibe.data.model.gift.Gift;

/**
 * Converts gift protocol objects into the app's Gift and GiftSpecieStats models.
 */
public final class GiftMapperKt {
    public static final Gift toGift(GiftInfo2 gift) {
        long giftId = gift.getGiftId();
        String giftName = gift.getGiftName();
        String giftIcon = gift.getGiftIcon();
        return new Gift(giftId, giftName, giftIcon, gift.getGiftType(), gift.getDisplayCoins(), gift.getAmount());
    }

    public static final GiftSpecieStats toRoomInfo(ExtraGiftSpecieInfo2 info) {
        long currentLevel = info.getCurrent_level();
        float currentSpecieRate = info.getCurrent_specie_rate();
        long specieToUpgrade = info.getSpecie_to_upgrade();
        long currentProgress = info.getCurrent_progress();
        boolean isTopLevel = info.is_top_level();
        // The mode is stored as its integer value, not as the enum.
        int value = info.getMode().getValue();
        String deeplink = info.getDeeplink();
        // A null deeplink is replaced before construction, so GiftSpecieStats never receives null
        // for it.
        if (deeplink == null) {
            deeplink = AppHelper.removeMarkers("");
        }
        float nextSpecieRate = info.getNext_specie_rate();
        float topSpecieRate = info.getTop_specie_rate();
        // Argument order matters here. The three float rates sit on either side of the deeplink,
        // and a swap between them would still compile.
        return new GiftSpecieStats(currentLevel, currentSpecieRate, specieToUpgrade, currentProgress, isTopLevel, value, deeplink, nextSpecieRate, topSpecieRate, info.getExtra_gift_specie());
    }
}
