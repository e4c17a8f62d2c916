/*
 * Sends gifts through the GiftSender view model and reports their progress on a shared flow.
 * onGiftEvent logs the request, records it as pending while emitting Loading, then builds a full
 * send request from its params and starts the send. Results arrive on the view model's LiveData,
 * observed from init, and GiftResultCallback turns each one into the flow's next state.
 */
package app.chat2

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.audio2.Logger
import app.gift.GiftEventSource
import gift.GiftSendParams
import gift.GiftState
import app.gift.GiftOwnerSpecie as SendMode
import app.text.removeMarkers
import app.util.uniqueName
import app.viewmodel.GiftSender
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class GiftEventController(
    val fragment: Fragment,
    val lifecycle: ViewModelStoreOwner,
    val lifecycleOwner: LifecycleOwner
) : GiftEventSource {
    /**
     * There is no replay or buffer. emit suspends until every current collector has taken the
     * value, and a state emitted while nobody collects is lost.
     */
    val eventFlow = MutableSharedFlow<GiftState>()
    override val events: SharedFlow<GiftState> = eventFlow.asSharedFlow()

    /**
     * init reads this, so the view model is created from the store owner as soon as the controller
     * is constructed.
     */
    val viewModelLazy: Lazy<GiftSender> = lazy { ViewModelProvider(lifecycle)[GiftSender::class.java] }

    val pendingGifts = ArrayList<GiftSendParams>()

    init {
        // Each result drops its pending entry and is emitted as Success or Failure (GiftResultCallback).
        viewModelLazy.value.sendResult.observe(lifecycleOwner) {
            it?.let(GiftResultCallback(this))
        }
    }

    override fun onGiftEvent(params: GiftSendParams) {
        val tag = "Sen(dGi)ftC*ont+rol,ler-Imp.l".removeMarkers()
        val builder = StringBuilder()
        builder.append("sen(dGi)ft:* gi+ftI,d=".removeMarkers())
        val giftInfo = params.giftInfo
        builder.append(giftInfo.giftId)
        builder.append(", t(arg)etU*id=".removeMarkers())
        val receiverId = params.receiverId
        builder.append(receiverId)
        builder.append(", c(oun)t=")
        builder.append(params.count)
        Logger.d(tag, builder.toString())

        lifecycleOwner.lifecycleScope.launch {
            // The pending entry is added on the lifecycle scope, which runs on the main thread
            // like the LiveData observer that removes entries. The list is therefore only touched
            // from one thread.
            pendingGifts.add(params)
            eventFlow.emit(GiftState.Loading)
        }

        val receiver = UserInfo()
        receiver.uid = receiverId
        receiver.nickName = params.receiverName
        val count = params.count
        // The arguments are positional, so their order must match GiftSender.GiftSendParams
        // exactly. params.count fills two of the slots.
        val request = GiftSender.GiftSendParams(
            params.giftInfo, params.source.toString(), params.receiverId, receiver, "".removeMarkers(), giftInfo.giftType.orEmpty(),
            "rel(ati)ons*hip+_in,vit-e".removeMarkers(), receiverId.uniqueName(), 1, count, "".removeMarkers(), count,
            params.scene, "sin(gle".removeMarkers(), 1, null, -1, RoomModeType.MODE_NONE.value, null, null, -1,
            SendMode.Normal, null, null
        )
        viewModelLazy.value.launchSend(request, true)
    }
}
