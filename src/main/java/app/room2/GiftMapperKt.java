package app.room2;

import app.gift.ExtraGiftSpecieInfo2;
import app.gift.GiftInfo2;
import app.gift.model.GiftSpecificInfo;
import app.text.AppHelper;
import com.alnera.video.vibe.data.model.gift.Gift;

/**
 * Converts gift protocol objects into the app's Gift and GiftSpecificInfo models.
 */
public final class GiftMapperKt {
    public static final Gift toGift(GiftInfo2 gift) {
        String giftId = gift.getGiftId();
        String giftName = gift.getGiftName();
        String giftIcon = gift.getGiftIcon();
        return new Gift(giftId, giftName, giftIcon, gift.getGiftType(), gift.getDisplayCoins(), gift.getAmount());
    }

    public static final GiftSpecificInfo toRoomInfo(ExtraGiftSpecieInfo2 info) {
        int currentLevel = info.currentLevel();
        int currentSpecieRate = info.currentSpecieRate();
        String specieToUpgrade = info.specieToUpgrade();
        int currentProgress = info.currentProgress();
        boolean isTopLevel = info.isTopLevel();
        // Mode is stored as its int value.
        int value = info.mode().getValue();
        String deeplink = info.deeplink();
        // A null deeplink is replaced before construction, so GiftSpecificInfo never receives null
        // for it.
        if (deeplink == null) {
            deeplink = AppHelper.removeMarkers("");
        }
        int nextSpecieRate = info.nextSpecieRate();
        int topSpecieRate = info.topSpecieRate();
        return new GiftSpecificInfo(currentLevel, currentSpecieRate, specieToUpgrade, currentProgress, isTopLevel, value, deeplink, nextSpecieRate, topSpecieRate, info.extraGiftSpecie());
    }
}
