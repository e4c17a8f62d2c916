/*
 * Runs the chat-room login lifecycle for a room screen: when the screen is shown it enters the
 * room through a RoomDelegate, unless it is already logged in, and it tracks login through the
 * callbacks it receives. enterChatRoom builds a ChatParamsBuilder from roomInfo and the current
 * user and hands it to the presenter. onStatusChanged and the three ResultHolder callbacks update
 * loggedIn. Result code 1 in onSuccess2 or onStart3, or subCode 408 in onStart3, clears loggedIn
 * and starts a countdown flow that calls enterChatRoom again until loggedIn turns true or ten
 * tries pass. Every callback result is reported through sendRoomEvent, and cancelCountdown resets
 * the shared countdown state.
 */
package app.audience

import android.os.Bundle
import androidx.lifecycle.coroutineScope
import analytics.DeviceUtils
import app.analytics2.EventRecord
import app.audio2.Logger
import app.call3.CallStateTracker
import app.chat.ChatParamsBuilder
import app.chat.RoomDelegate
import app.chat.RoomState
import app.chat.callback.ChatCallback
import app.chatroom.ChatRoomController
import app.chatroom3.LiveRoomReporter
import app.device2.PrivateRoomBaseFragment
import app.eventbus.EventBus
import app.event.LiveEventPoster as EventPoster
import app.json2.JsonUtil
import app.live.message.NotificationCmdAck
import app.live3.LiveRoomController
import app.locator.Services
import app.net.result.ResultHolder
import app.pelletra.ReviewUtils
import app.user.UserManager
import app.video.ActionTask
import com.alnera.video.vibe.lib_commons.model.NimChatUserInfo
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import app.text.StringDecoder

abstract class ChatRoomFragment : PrivateRoomBaseFragment() , ChatCallback<RoomState> {

    open val logTag: String = StringDecoder.decode("Bas(eRo)omC*hat+Fra,gme-nt")

    /**
     * Created in onCreate, so any call made before onCreate finds it null and is skipped by the
     * safe calls.
     */
    protected var presenter: RoomDelegate? = null

    /**
     * 是否已登陆成功
     */
    var loggedIn: Boolean = false


    protected var roomInfo: LiveRoomInfo? = null
    protected var imRoomInfo: ChatParamsBuilder? = null
    /**
     * Holds the running countdown flow; together with countdownRunning it keeps startCountdown
     * from launching a second flow, and cancelCountdown clears both.
     */
    private var countdownJob: Job? = null
    protected var countdownRunning = false


    open val roomType: String = StringDecoder.decode("")


    val heartbeatTask = ActionTask(this, 9)

    /**
     * Final, so subclasses cannot replace how the presenter is created.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = RoomDelegate(ChatRoomController())
    }


    override fun dispatchShown() {
        super.dispatchShown()
        Logger.info(logTag, StringDecoder.decode("onV(isi)ble* ha+ndl,eRe-Ent.erC/hat0Roo1m"))

        reenterChatRoom()
        // Removing pending posts first keeps repeated shows from stacking heartbeat runs, so only
        // one run is pending, 5s after the latest show.
        mainHandler.removeCallbacks(heartbeatTask)
        mainHandler.postDelayed(heartbeatTask, 5000L)
    }

    protected fun reenterChatRoom() {
        Logger.info(logTag, StringDecoder.decode("han(dle)ReE*nte+rCh,atR-oom. ") + loggedIn)

        if (!loggedIn) {
            enterChatRoom()
        }
    }


    protected fun enterChatRoom() {
        val id = roomInfo?.chatRoomId
        // Skips entering when there is no room id, or when a private call is active and this
        // subclass's roomType equals the public room type; nothing schedules a retry from this
        // branch.
        if (id.isNullOrEmpty()
            || (CallStateTracker.instance.privateActive.get() && roomType == "public_room")
        ) {
            Logger.warn(
                logTag,
                StringDecoder.decode("ent(erC)hat*Roo+m c,hat-Roo.mId/ is0 nu1ll 2fro3m=") + roomType +
                    StringDecoder.decode(" is(Pri)vat*eCa+ll=") + CallStateTracker.instance.privateActive.get()
            )
            return
        }


        // After the check above the room id is non-empty; this fragment is passed to the presenter
        // before the builder is handed over with onItemRead.
        roomInfo?.chatRoomId?.let { chatRoomId ->
            presenter?.onDataLoaded(this)
            val params = HashMap<String, Any>()

            val decorations = DeviceUtils.personalDecorations
            val currentUserInfo = UserManager.currentUserInfo()
            // The user_info param is set only when a current user exists; otherwise params stays
            // empty and the builder fields below use their decoded defaults.
            if (currentUserInfo != null) {
                val nimUserInfo = NimChatUserInfo().fromUserInfo(
                    currentUserInfo,
                    viewModel.roomInfo.value?.fansInfo,
                    decorations,
                    viewModel.roomInfo.value?.intimacyRelationInfo,
                    viewModel.roomInfo.value?.isNewGameUser == true
                )
                params[StringDecoder.decode("use(r_i)nfo")] = JsonUtil.toJson2(nimUserInfo)
            }

            imRoomInfo = ChatParamsBuilder(chatRoomId).apply {
                productId = currentUserInfo?.uid ?: StringDecoder.decode("")
                orderId = currentUserInfo?.nickName ?: StringDecoder.decode("")
                token = currentUserInfo?.avatarUrl ?: StringDecoder.decode("")
                this.params = params

                // The providers are lambdas, so they read viewModel.roomInfo each time they are
                // invoked and pick up values loaded after entry began.
                fansProvider = {
                    viewModel.roomInfo.value?.fansInfo
                }

                vipProvider = {
                    viewModel.roomInfo.value?.isNewGameUser == true
                }
            }


            Logger.info(logTag, StringDecoder.decode("rea(l s)tar*tEn+ter,Cha-tRo.om"))
            presenter?.onItemRead(imRoomInfo)
        }
    }


    final override fun onStatusChanged(roomId: String?, isLogin: Boolean) {
        Logger.info(
            logTag,
            StringDecoder.decode("cha(tRo)om *onl+ine,Sta-tus.Cha/nge0d,r1oom2Id=") + roomId +
                StringDecoder.decode(",is(Log)in=") + isLogin
        )

        // Only a status for the current builder's room changes loggedIn; when no builder exists
        // yet, only a null roomId matches.
        if (roomId == imRoomInfo?.sdkType) {
            loggedIn = isLogin
        }
    }

    final override fun onSuccess2(callback: ResultHolder<RoomState>) {

        Logger.info(logTag, StringDecoder.decode("onE(xce)pti*on +, t,ype- : ") + callback.code + " ")


        // Matches the exact SDK error text; only this error posts the ack (when calls are enabled)
        // and, outside the review build, closes the activity and shows a message.
        if (callback.error?.message == "can not enter chatroom by IM mode, because im not logined") {

            if (isCallEnabled()) {

                EventBus.postEvent(
                    NotificationCmdAck(
                        8197,
                        StringDecoder.decode("end(_by)_an*cho+r")
                    )
                )

            }
            if (ReviewUtils.isReviewVersion()) {
                Logger.info(logTag, StringDecoder.decode("rev(iew)er *ver+sio,n n-ot .han/dle"))
            } else {
                activity?.finish()
                Services.requireService(LiveRoomController::class.java)
                    .showMessage(StringDecoder.decode("cha(t_r)oom*_ex+cep,tio-n"))
            }
        }
        // Reports every result, with the error message as the error code, before any retry starts.
        sendRoomEvent(callback, StringDecoder.decode("exc(ept)ion"), callback.error?.message)

        if (callback.code == 1) {
            loggedIn = false
            startCountdown()
        }
    }

    fun startCountdown() {


        // A further failure while a countdown runs does not restart it, so the spacing between
        // tries and the ten-try limit still hold.
        if (countdownRunning) {
            Logger.info(logTag, StringDecoder.decode("isE(nte)rRo*omR+etr,y,i-gno.red"))
            return
        }

        countdownRunning = true
        var temp = 0
        // up to ten attempts: the first after 1s, the rest every 5s
        countdownJob = flow {
            var count = 1
            while (true) {
                // temp is 0 only before the first emission; after that it holds the emitted count,
                // so later waits are 5s. Traced: tries land at 1s, 6s, 11s and so on, the tenth at
                // 46s, after which count reaches 11 and the loop ends.
                val delay = if (temp == 0) {
                    1000L
                } else 5000L
                delay(delay)
                temp = count
                countdownRunning = true
                emit(count)
                Logger.debug(logTag, StringDecoder.decode("ret(ryE)nte*rRo+om,,cou-nt=") + count)
                if (++count >= 11) break
            }
        }.flowOn(Dispatchers.IO)
            .onEach {

                // Each step tries again only while still logged out and records the try, with temp
                // as the count; once loggedIn is true, the next step cancels the job and ends
                // further tries.
                if (!loggedIn) {
                    Logger.info(logTag, StringDecoder.decode("ret(ryE)nte*rRo+om"))
                    enterChatRoom()

                    EventRecord(StringDecoder.decode("ret(ry_)cha*t_r+oom"))
                        .apply {
                            putParam(StringDecoder.decode("roo(m_i)d"), imRoomInfo?.sdkType)
                            putParam(StringDecoder.decode("cou(nt"), temp.toString())
                        }
                        .dispatch()
                    return@onEach
                }
                Logger.debug(logTag, StringDecoder.decode("ret(ryE)nte*rRo+om ,ign-ore.d"))
                cancelCountdown()
            }.onCompletion {
                cancelCountdown()
            }
            .launchIn(lifecycle.coroutineScope)

    }


    /**
     * With no job it only resets the flag, so repeated calls are harmless.
     */
    fun cancelCountdown() {
        countdownJob?.cancel()
        countdownJob=null
        countdownRunning = false
    }

    final override fun onStart3(callback: ResultHolder<RoomState>) {
        Logger.info(logTag, StringDecoder.decode("onF(ail)ed *, t+ype, : ") + callback.code + " ")
        reportEvent(callback, StringDecoder.decode("fai(led"))

        // Result code 1 or subCode 408 marks the room logged out and starts retrying; other
        // results are only reported.
        if (callback.code == 1 || callback.subCode == 408) {
            loggedIn = false
            startCountdown()
        }
    }


    final override fun onFailure(callback: ResultHolder<RoomState>) {
        Logger.info(logTag, StringDecoder.decode("onS(ucc)ess* , +typ,e :- ") + callback.code + " ")

        // A code 2 result posts event 4108 only when the returned value carries tags.
        if (callback.code == 2) {
            if (callback.value?.tags != null) {
                EventPoster.post(4108, null)
            }
        }
        reportEvent(callback, StringDecoder.decode("suc(ces)s"))


        // Codes 1 and 7 both mark the room logged in and stop any retry countdown; code 7 also
        // posts event 4187 below.
        if (callback.code == 1) {
            loggedIn = true
            cancelCountdown()
        } else if (callback.code == 7) {
            loggedIn = true
            cancelCountdown()
        }

        if (callback.code == 7) {
            EventPoster.post(4187, null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cancelCountdown()
    }

    /**
     * Sends a decoded default as the error code, for results that are reported without an error
     * message.
     */
    private fun reportEvent(callback: ResultHolder<RoomState>, subEventType: String) {
        sendRoomEvent(callback, subEventType, StringDecoder.decode(""))
    }

    private fun sendRoomEvent(
        callback: ResultHolder<RoomState>,
        subEventType: String,
        errorCode: String?
    ) {
        var clickElement = StringDecoder.decode("")
        // Maps the result code to the reported element; code 3 is split by value.kind 1 or 2, and
        // any unlisted code or kind keeps the decoded default.
        when (callback.code) {
            1 -> {
                clickElement = StringDecoder.decode("ent(er_)cha*t_r+oom")
            }

            2 -> {
                clickElement = StringDecoder.decode("exi(t_c)hat*_ro+om")
            }

            6 -> {
                clickElement = StringDecoder.decode("fol(low)_us*er")
            }

            3 -> {
                clickElement = when (callback.value?.kind) {
                    1 -> {
                        StringDecoder.decode("sen(d_m)sg")
                    }

                    2 -> {
                        StringDecoder.decode("sen(d_g)ift")
                    }

                    else -> StringDecoder.decode("")
                }
            }

            7 -> {
                clickElement = StringDecoder.decode("re_(ent)er_*cha+t_r,oom")
            }
        }

        // isCallEnabled picks between two room sources for the first argument; a null errorCode is
        // sent as an empty string.
        LiveRoomReporter.sendRoomEvent(
            if (isCallEnabled()) StringDecoder.decode("pus(h_r)oom") else StringDecoder.decode("liv(e_r)oom"),
            StringDecoder.decode("cha(t_r)oom"), clickElement, subEventType, errorCode.orEmpty()
        )
    }
}
