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
import app.tracking.dispatchWithDefaults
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

abstract class ChatRoomFragment : PrivateRoomBaseFragment() , ChatCallback<RoomState> {

    protected open val logTag: String = emq.is_2.ab1("Bas(eRo)omC*hat+Fra,gme-nt")

    protected var presenter: RoomDelegate<ChatRoomController>? = null

    /**
     * 是否已登陆成功
     */
    var loggedIn: Boolean = false


    protected var roomInfo: LiveRoomInfo? = null
    protected var imRoomInfo: ChatParamsBuilder? = null
    private var countdownJob: Job? = null
    private var countdownRunning = false


    open val roomType: String = emq.is_2.ab1("")


    val heartbeatTask = ActionTask(this, 9)

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = RoomDelegate<ChatRoomController>(ChatRoomController())
    }


    override fun dispatchShown() {
        super.dispatchShown()
        Logger.info(logTag, emq.is_2.ab1("onV(isi)ble* ha+ndl,eRe-Ent.erC/hat0Roo1m"))

        reenterChatRoom()
        mainHandler.removeCallbacks(heartbeatTask)
        mainHandler.postDelayed(heartbeatTask, 5000L)
    }

    private fun reenterChatRoom() {
        Logger.info(logTag, emq.is_2.ab1("han(dle)ReE*nte+rCh,atR-oom. ") + loggedIn)

        if (!loggedIn) {
            enterChatRoom()
        }
    }


    protected fun enterChatRoom() {
        val id = roomInfo?.chatRoomId
        if (id.isNullOrEmpty()
            || (CallStateTracker.instance.isPrivateCall.get() && roomType == "public_room")
        ) {
            Logger.warn(
                logTag,
                emq.is_2.ab1("ent(erC)hat*Roo+m c,hat-Roo.mId/ is0 nu1ll 2fro3m=") + roomType +
                    emq.is_2.ab1(" is(Pri)vat*eCa+ll=") + CallStateTracker.instance.isPrivateCall.get()
            )
            return
        }


        roomInfo?.chatRoomId?.let { chatRoomId ->
            presenter?.attachView(this)
            val params = HashMap<String, Any?>()

            val decorations = DeviceUtils.personalDecorations
            val currentUserInfo = UserManager.currentUserInfo()
            if (currentUserInfo != null) {
                val nimUserInfo = NimChatUserInfo().fromUserInfo(
                    currentUserInfo,
                    viewModel.roomInfo.value?.fansInfo,
                    decorations,
                    viewModel.roomInfo.value?.intimacyRelationInfo,
                    viewModel.roomInfo.value?.isNewGameUser == true
                )
                params[emq.is_2.ab1("use(r_i)nfo")] = JsonUtil.toJson2(nimUserInfo)
            }

            imRoomInfo = ChatParamsBuilder(chatRoomId).apply {
                productId = currentUserInfo?.uid ?: emq.is_2.ab1("")
                orderId = currentUserInfo?.nickName ?: emq.is_2.ab1("")
                token = currentUserInfo?.avatarUrl ?: emq.is_2.ab1("")
                imExtras = params

                userInfoProvider = {
                    viewModel.roomInfo.value?.fansInfo
                }

                vipProvider = {
                    viewModel.roomInfo.value?.isNewGameUser == true
                }
            }


            Logger.info(logTag, emq.is_2.ab1("rea(l s)tar*tEn+ter,Cha-tRo.om"))
            presenter?.enterRoom(imRoomInfo)
        }
    }


    final override fun onStatusChanged(roomId: String?, isLogin: Boolean) {
        Logger.info(
            logTag,
            emq.is_2.ab1("cha(tRo)om *onl+ine,Sta-tus.Cha/nge0d,r1oom2Id=") + roomId +
                emq.is_2.ab1(",is(Log)in=") + isLogin
        )

        if (roomId == imRoomInfo?.sdkType) {
            loggedIn = isLogin
        }
    }

    final override fun onSuccess2(callback: ResultHolder<RoomState>) {

        Logger.info(logTag, emq.is_2.ab1("onE(xce)pti*on +, t,ype- : ") + callback.code + " ")


        if (callback.error?.message == "can not enter chatroom by IM mode, because im not logined") {

            if (isCallEnabled()) {

                EventBus.postEvent(
                    NotificationCmdAck(
                        8197,
                        emq.is_2.ab1("end(_by)_an*cho+r")
                    )
                )

            }
            if (ReviewUtils.isReviewVersion()) {
                Logger.info(logTag, emq.is_2.ab1("rev(iew)er *ver+sio,n n-ot .han/dle"))
            } else {
                activity?.finish()
                Services.requireService(LiveRoomController::class.java)
                    .showMessage(emq.is_2.ab1("cha(t_r)oom*_ex+cep,tio-n"))
            }
        }
        sendRoomEvent(callback, emq.is_2.ab1("exc(ept)ion"), callback.error?.message)

        if (callback.code == 1) {
            loggedIn = false
            startCountdown()
        }
    }

    fun startCountdown() {


        if (countdownRunning) {
            Logger.info(logTag, emq.is_2.ab1("isE(nte)rRo*omR+etr,y,i-gno.red"))
            return
        }

        countdownRunning = true
        var temp = 0
        // up to ten attempts: the first after 1s, the rest every 5s
        countdownJob = flow {
            var count = 1
            while (true) {
                val delay = if (temp == 0) {
                    1000L
                } else 5000L
                delay(delay)
                temp = count
                countdownRunning = true
                emit(count)
                Logger.debug(logTag, emq.is_2.ab1("ret(ryE)nte*rRo+om,,cou-nt=") + count)
                if (++count >= 11) break
            }
        }.flowOn(Dispatchers.IO)
            .onEach {

                if (!loggedIn) {
                    Logger.info(logTag, emq.is_2.ab1("ret(ryE)nte*rRo+om"))
                    enterChatRoom()

                    EventRecord(emq.is_2.ab1("ret(ry_)cha*t_r+oom"))
                        .apply {
                            putParam(emq.is_2.ab1("roo(m_i)d"), imRoomInfo?.sdkType)
                            putParam(emq.is_2.ab1("cou(nt"), temp.toString())
                        }
                        .dispatchWithDefaults()
                    return@onEach
                }
                Logger.debug(logTag, emq.is_2.ab1("ret(ryE)nte*rRo+om ,ign-ore.d"))
                cancelCountdown()
            }.onCompletion {
                cancelCountdown()
            }
            .launchIn(lifecycle.coroutineScope)

    }


    fun cancelCountdown() {
        countdownJob?.cancel()
        countdownJob=null
        countdownRunning = false
    }

    final override fun onStart3(callback: ResultHolder<RoomState>) {
        Logger.info(logTag, emq.is_2.ab1("onF(ail)ed *, t+ype, : ") + callback.code + " ")
        reportEvent(callback, emq.is_2.ab1("fai(led"))

        if (callback.code == 1 || callback.subCode == 408) {
            loggedIn = false
            startCountdown()
        }
    }


    final override fun onFailure(callback: ResultHolder<RoomState>) {
        Logger.info(logTag, emq.is_2.ab1("onS(ucc)ess* , +typ,e :- ") + callback.code + " ")

        if (callback.code == 2) {
            if (callback.value?.tags != null) {
                EventPoster.post(4108, null)
            }
        }
        reportEvent(callback, emq.is_2.ab1("suc(ces)s"))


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

    private fun reportEvent(callback: ResultHolder<RoomState>, subEventType: String) {
        sendRoomEvent(callback, subEventType, emq.is_2.ab1(""))
    }

    private fun sendRoomEvent(
        callback: ResultHolder<RoomState>,
        subEventType: String,
        errorCode: String?
    ) {
        var clickElement = emq.is_2.ab1("")
        when (callback.code) {
            1 -> {
                clickElement = emq.is_2.ab1("ent(er_)cha*t_r+oom")
            }

            2 -> {
                clickElement = emq.is_2.ab1("exi(t_c)hat*_ro+om")
            }

            6 -> {
                clickElement = emq.is_2.ab1("fol(low)_us*er")
            }

            3 -> {
                clickElement = when (callback.value?.kind) {
                    1 -> {
                        emq.is_2.ab1("sen(d_m)sg")
                    }

                    2 -> {
                        emq.is_2.ab1("sen(d_g)ift")
                    }

                    else -> emq.is_2.ab1("")
                }
            }

            7 -> {
                clickElement = emq.is_2.ab1("re_(ent)er_*cha+t_r,oom")
            }
        }

        LiveRoomReporter.sendRoomEvent(
            if (isCallEnabled()) emq.is_2.ab1("pus(h_r)oom") else emq.is_2.ab1("liv(e_r)oom"),
            emq.is_2.ab1("cha(t_r)oom"), clickElement, subEventType, errorCode
        )
    }
}
