/*
 * Flattens an ActivationPopup into an ActivationGiftbag. It copies the popup flag, task id, title,
 * content, and the integer values of the room type and giftbag type. The optional giftbag is
 * rebuilt as a GiftbagContent of converted gifts and decorations. Gifts go through
 * GiftMapperKt.toGift and decorations through GarveFenUtils.toDecoration, and both keep their list
 * order.
 */
package app.room2;

import activation.giftbag.ActivationPopup;
import activation.giftbag.GiftbagContents;
import analytics2.GarveFenUtils;
import app.gift.GiftInfo2;
import app.gift.model.ActivationGiftbag;
import app.gift.model.GiftbagContent;
import com.alnera.video.vibe.data.model.decoration.Decoration;
import com.alnera.video.vibe.data.model.gift.Gift;
import model.ItemInfo;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public final class RoomDetailMapperKt {
    public static final ActivationGiftbag toRoomDetail(ActivationPopup popup) {
        GiftbagContent it;
        int showPopup = popup.getShowPopup();
        GiftbagContents giftbag = popup.getGiftbag();
        // A missing giftbag gives null contents, not an empty GiftbagContent.
        if (giftbag != null) {
            Iterable<GiftInfo2> gifts = (Iterable) giftbag.getGiftList();
            // Sizes the list to the source's size when the source is a Collection, and to 10
            // otherwise.
            int giftCapacity = CollectionsKt.collectionSizeOrDefault(gifts, 10);
            ArrayList<Gift> gifts2 = new ArrayList<>(giftCapacity);
            for (GiftInfo2 gift : gifts) {
                gifts2.add(GiftMapperKt.toGift(gift));
            }
            Iterable<ItemInfo> decorations = (Iterable) giftbag.getDecorationList();
            int decorationCapacity = CollectionsKt.collectionSizeOrDefault(decorations, 10);
            ArrayList<Decoration> decorations2 = new ArrayList<>(decorationCapacity);
            for (ItemInfo decoration : decorations) {
                decorations2.add(GarveFenUtils.toDecoration(decoration));
            }
            it = new GiftbagContent(gifts2, decorations2);
        } else {
            it = null;
        }
        String taskId = popup.getTaskId();
        String popTitle = popup.getPopTitle();
        String popContent = popup.getPopContent();
        int value = popup.getRoomType().getValue();
        int value2 = popup.getGiftbagType().getValue();
        // Both enums are passed as ints, with the room type before the giftbag type.
        return new ActivationGiftbag(showPopup, it, taskId, popTitle, popContent, value, value2);
    }
}
