package app.room2

import activation.giftbag.CheckShowGuideRsp
import activation.giftbag.GuideTipScene
import app.gift.model.ActivationGiftbag
import app.gift.model.GiftSpecieStats as GiftSpecificInfo
import app.result.Result2

/**
 * Room data lookups. Each call suspends and delivers a Result2 wrapping the mapped model.
 * Declared with suspend functions, as its Kotlin callers (GuideTipCoroutine, TipScheduler,
 * PromoteActivityViewModel) call it; Java sees each as the Continuation-taking method
 * RoomRepositoryImpl implements.
 */
interface RoomRepository {
    suspend fun fetchCategories(): Result2<GiftSpecificInfo>

    suspend fun fetchDecorations(guideTipScene: GuideTipScene): Result2<CheckShowGuideRsp>

    suspend fun fetchRoomDetail(roomType: Int, giftbagType: Int): Result2<ActivationGiftbag>

    /**
     * Unlike the others, this continuation's result type is not declared.
     */
    suspend fun fetchRoomList(rid: String?, uid: String?, roomType: Int): Any?
}
