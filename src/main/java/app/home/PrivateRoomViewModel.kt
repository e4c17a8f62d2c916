/*
 * Holds the private-room call screen's state in observable live data and starts the work that
 * fills it. getRooms and getPriceSetting hand their work to separate coroutine classes on
 * viewModelScope, so that work stops when the view model is cleared. createRoom does its work
 * inline: it logs a start event, asks the service to initiate the call, and then either posts the
 * call info or reports the failure through retryDelay, a toast and a failure event.
 */
package app.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import app.call3.CallStateTracker
import app.call3.PageTracker
import app.di.service.ServiceHolder
import app.storage.buildJsonString
import app.livedata.BooleanLiveData
import app.livedata.ObservableLiveData
import app.model.RoomPage
import app.privateroom3.CallScene2 as CallScene
import app.privateroom3.RoomPriceInfo
import app.result.Failure
import app.result.PageQuery as RequestThrottle
import app.result.Success
import app.text.AppHelper
import config.TrackingDefaults as CallTracker
import com.alnera.lib.wire.publish.NetException
import com.alnera.video.vibe.R
import com.alnera.video.vibe.data.model.privat.PrivateRoomCallInfo
import com.alnera.video.vibe.data.model.privat.PrivateRoomPriceSetting
import com.alnera.video.vibe.data.model.privat.PrivateRoomThemeInfo
import app.model.ThemeType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class PrivateRoomViewModel : ViewModel() {
    /**
     * Set by createRoom on success, with startTs and linkId filled in before it is posted.
     */
    val callInfo = ObservableLiveData<PrivateRoomCallInfo>(null)
    /**
     * Receives the code of a NetException from a failed createRoom call.
     */
    val retryDelay = ObservableLiveData<Long>(null)
    val priceSetting = ObservableLiveData<PrivateRoomPriceSetting>(null)
    val loadState = ObservableLiveData<RoomPage>(null)
    val callStatus = ObservableLiveData<RoomPriceInfo>(null)
    val refreshTrigger: BooleanLiveData = BooleanLiveData(null)
    val themes = ObservableLiveData<List<PrivateRoomThemeInfo>>(null)
    /** Paging position of the room list; SessionTimeCoroutine sets its offset before each request. */
    val throttle = RequestThrottle()

    /**
     * Loads the page of rooms from offset [cursor] for [themeType] (null: no theme) into loadState,
     * with refreshTrigger true after a page and false after a failure (SessionTimeCoroutine).
     * Worked out from PrivateCallFragment.loadRooms, which passes its page cursor and theme type.
     */
    fun getRooms(cursor: Long, themeType: ThemeType?) {
        viewModelScope.launch(block = SessionTimeCoroutine(this, cursor, themeType, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Fetches the price setting for the user [targetId] into priceSetting
     * (PriceSettingLoadCoroutine); PrivateCallFragment opens its price dialog from that value.
     */
    fun getPriceSetting(targetId: String) {
        viewModelScope.launch(block = PriceSettingLoadCoroutine(targetId, this, null) as suspend CoroutineScope.() -> Unit)
    }

    fun createRoom(userId: String, scene: CallScene, source: String) {
        // Captured before the launch, so startTs marks when createRoom was called rather than when
        // the coroutine ran.
        val ts = System.currentTimeMillis()
        viewModelScope.launch {
            // The link id is a prefix, then the current millis, then the user id, so calls for the
            // same user in different milliseconds get different ids; the same id tags the start
            // event, the failure event and the posted call info.
            val roomId = AppHelper.removeMarkers("pr_") + System.currentTimeMillis() + "_" + userId
            val f = AppHelper.removeMarkers("sta(rt_)pri*vat+e_c,all")
            val peer = AppHelper.removeMarkers("")
            CallTracker.track(
                f,
                properties = buildJsonString {
                    addProperty(AppHelper.removeMarkers("lin(k_i)d"), roomId)
                    addProperty(AppHelper.removeMarkers("sho(w_t)arg*et_+uid"), userId)
                },
                other_uid = peer,
                from = source,
                role = AppHelper.removeMarkers("PRI(VAT)E_R*OOM+_CA,LL_-ROL.E_C/ALL0ER")
            )
            // Suspends until the service answers with a Success or a Failure, passing the page
            // from PageTracker; each outcome is handled below.
            val result = ServiceHolder.getService().initiateCall(userId, scene, PageTracker.getPage())
            if (result is Success<*>) {
                // A null value still passes the Success check; the safe calls then skip both
                // fields and null is posted.
                val info = result.value as PrivateRoomCallInfo?
                info?.startTs = ts
                info?.linkId = roomId
                callInfo.postValue(info)
            }
            // Network errors only: the code goes to retryDelay and a short toast is shown, and
            // this branch does not stop the failure tracking below.
            if (result is Failure<*>) {
                val error = result.error
                if (error is NetException) {
                    retryDelay.postValue(error.code)
                    ToastUtils.showShortToast(ResourceUtils.getString3(R.string.ffi))
                }
            }
            // Every failure except cancellation, NetException ones included, clears the match flag
            // and logs a failure event; a cancelled call ends without either.
            if (result is Failure<*>) {
                val error = result.error
                if (error !is CancellationException) {
                    CallStateTracker.getInstance().match.set(false)
                    val f2 = AppHelper.removeMarkers("sta(rt_)fai*led")
                    CallTracker.track(
                        f2,
                        properties = buildJsonString {
                            addProperty(AppHelper.removeMarkers("lin(k_i)d"), roomId)
                            // A null message is recorded as the text null.
                            addProperty(AppHelper.removeMarkers("err(or"), error.message.toString())
                        },
                        other_uid = userId,
                        from = source,
                        role = AppHelper.removeMarkers("PRI(VAT)E_R*OOM+_CA,LL_-ROL.E_C/ALL0ER")
                    )
                }
            }
        }
    }
}
