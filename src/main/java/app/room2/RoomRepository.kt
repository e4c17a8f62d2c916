package app.room2;

import activation.giftbag.CheckShowGuideRsp;
import activation.giftbag.GuideTipScene;
import app.gift.model.ActivationGiftbag;
import app.gift.model.GiftSpecificInfo;
import app.result.Result2;
import kotlin.coroutines.Continuation;

/**
 * Room data lookups. Each call suspends and delivers a Result2 wrapping the mapped model.
 */
public interface RoomRepository {
    Object fetchCategories(Continuation<? super Result2<GiftSpecificInfo>> continuation);

    Object fetchDecorations(GuideTipScene guideTipScene, Continuation<? super Result2<CheckShowGuideRsp>> continuation);

    Object fetchRoomDetail(int roomType, int giftbagType, Continuation<? super Result2<ActivationGiftbag>> continuation);

    /**
     * Unlike the others, this continuation's result type is not declared.
     */
    Object fetchRoomList(String rid, String uid, int roomType, Continuation continuation);
}
