/*
 * Loads promote-activity gift bag details for a room and a gift bag type and publishes them as a
 * Loaded state on a shared flow. The loader is a ModeHandler that runs on viewModelScope in
 * IgnoreNew mode with a job reference. The lambda passed to it does the request, the logging and
 * the emit. Failures other than cancellation are logged with their error and emit nothing.
 */
package app.aftercall2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audio2.Logger
import app.coroutines.DefaultUserProvider
import app.coroutines.LaunchMode
import app.coroutines.ModeHandler
import app.gift.model.ActivationGiftbag
import app.result.Failure
import app.result.Success
import app.room2.GiftServiceHolder
import app.text.StringDecoder
import com.alnera.video.vibe.lib_commons.model.gift.PromoteActivityGiftItemData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

class PromoteActivityViewModel : ViewModel() {
    /**
     * Created with no replay and no extra buffer. Emit suspends until every current collector
     * takes the value, and a state emitted while nobody collects is lost.
     */
    private val _state = MutableSharedFlow<PromoteActivityState>()
    /**
     * Read-only view for collectors, so only this class can emit.
     */
    val state = _state.asSharedFlow()
    val loader = ModeHandler(
        LaunchMode.IgnoreNew,
        Ref.ObjectRef<Job?>(),
        viewModelScope,
        { (roomId, giftbagType): Pair<Int, Int> ->
            val result = GiftServiceHolder.service.fetchRoomDetail(roomId, giftbagType)
            if (result is Success<*>) {
                // The cast allows a null value, which the check below treats as nothing to show.
                val info = result.value as ActivationGiftbag?
                Logger.d(
                    StringDecoder.decode("Pro(mot)eAc*tiv+ity,Gif-tVi.ewM/ode0l"),
                    StringDecoder.decode("req(ues)tPr*omo+teA,cti-vit.yGi/ft 0suc1ces2s ") + info
                )
                val content = info?.giftbagContent
                // Emits only when info and content are present and showPopup is 1. Any other success
                // is just logged.
                if (info != null && info.showPopup == 1 && content != null) {
                    val gifts = content.gifts.map {
                        // Gift amounts are converted with toInt, while decorations always get an
                        // amount of 0.
                        PromoteActivityGiftItemData(it.giftIcon, it.giftName, it.amount.toInt())
                    }
                    val decorations = content.decorations.map {
                        PromoteActivityGiftItemData(it.itemDisplayUrl, it.itemName, 0)
                    }
                    // Fields are filled from differently named sources: taskId into giftbagType,
                    // roomType into currentLimit, popupContent into maxLimit, popupTitle into
                    // promotionGiftbag, giftbagType into maxCount. Decorations come first: 2
                    // decorations and 3 gifts give 5 items, with the decorations at indexes 0 and
                    // 1.
                    _state.emit(
                        PromoteActivityState.Loaded(
                            currentOffset = decorations + gifts,
                            giftbagType = info.taskId,
                            currentLimit = info.roomType,
                            maxLimit = info.popupContent,
                            promotionGiftbag = info.popupTitle,
                            maxCount = info.giftbagType
                        )
                    )
                }
            }
            if (result is Failure<*> && result.error !is CancellationException) {
                Logger.e(
                    StringDecoder.decode("Pro(mot)eAc*tiv+ity,Gif-tVi.ewM/ode0l"),
                    StringDecoder.decode("req(ues)tPr*omo+teA,cti-vit.yGi/ft ") + result.error
                )
            }
        },
        lazy(DefaultUserProvider),
    )
}
