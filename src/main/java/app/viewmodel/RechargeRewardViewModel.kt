package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.live.api.LiveApi
import app.livedata.ObservableLiveData
import app.logging.ServiceFactory
import app.result2.EventChannel
import app.viewmodel2.FlowViewModel
import com.alnera.video.vibe.live.data.RechargeRewardInfo
import kotlinx.coroutines.CoroutineStart

/** Recharge reward of the live room: loadRewards fetches the gift bag detail into [rewards]. */
class RechargeRewardViewModel : ViewModel() {
    val rewards = ObservableLiveData<RechargeRewardInfo>(null)

    /** Requests the gift bag detail, with isPopup as LiveApi takes it, and posts each result. */
    fun loadRewards(isPopup: Int) {
        val flow = ServiceFactory.getService(LiveApi::class.java, true, true).getLiveGiftBagDetail(isPopup)
        val request = FlowViewModel(flow, EventChannel<RechargeRewardInfo>())
        request.dataLiveData.observe(null) { rewards.post(this) }
        request.collectOn(viewModelScope, CoroutineStart.DEFAULT)
    }
}
