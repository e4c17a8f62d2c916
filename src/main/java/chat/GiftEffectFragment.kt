/*
 * Plays gift animations for a chat from two main-thread event bus events: gifts the current user
 * sends and gift custom messages received. initData builds the GiftAnimationView from the root
 * view, and onDestroyView drops it, so events that arrive without a view are ignored. Each handler
 * gathers the sender, receiver, combo and lucky-gift fields and passes them to showGift. A sent
 * gift uses the current user as sender, and a received one uses the payload's user as sender and
 * the current user as receiver.
 */
package chat

import app.message2.luckyGiftWonList
import android.widget.FrameLayout
import app.audio2.Logger
import app.call2.SendGiftEvent
import app.decor.PersonalDecorationsManager
import app.eventbus.RegisterEventBus
import app.im.filter.BaseFragment
import chat.message.CustomInfo
import app.liveroom.ui.GiftAnimationView
import app.message2.luckyGiftWonList
import app.text.AppHelper
import app.user.UserManager
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.GiftInfo
import com.alnera.video.vibe.lib_commons.model.bag.BagResItem
import com.alnera.video.vibe.lib_commons.model.bag.PersonalDecorationsData
import com.alnera.video.vibe.lib_commons.model.gift.ComboLuckyGift
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

@RegisterEventBus
class GiftEffectFragment : BaseFragment() {

    var giftView: GiftAnimationView? = null
    var giftContainer: FrameLayout? = null

    override fun getLayoutId() = R.layout.rrz

    override fun initView() {

    }

    /**
     * The animation view needs both the root view and the host activity, so it is created only
     * when rootView is non-null.
     */
    override fun initData() {
        giftContainer = rootView?.findViewById(R.id.nja)

        rootView?.let {
            giftView = GiftAnimationView(it, requireActivity())
        }
    }

    /**
     * The current user is fetched on first access and then cached for this fragment instance, so a
     * later user change is not seen.
     */
    private val userLazy = lazy { UserManager.instance.getCurrentUserInfo() }
    val userInfo get() = userLazy.value

    /**
     * Clearing the view references before super makes later events skip showGift.
     */
    override fun onDestroyView() {
        giftContainer = null
        giftView = null
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendGiftEvent(f: SendGiftEvent) {
        Logger.info(
            AppHelper.removeMarkers("Cha(tGi)ftF*rag+men,t"),
            AppHelper.removeMarkers("Cha(tGi)ftF*rag+men,t o-nSe.ndG/ift0Eve1nt 2cal3l:") + f.giftInfo.giftInfo
        )
        f.giftInfo.giftInfo?.let { giftInfo ->
            val response: PersonalDecorationsData? = PersonalDecorationsManager().getPersonalDecorations()
            val data = response
            val headwear: BagResItem? = data?.getAvatarFrame()
            giftView?.let { view ->
                val uAvatar = userInfo?.avatarUrl ?: AppHelper.removeMarkers("")
                val uNickname = userInfo?.nickName ?: AppHelper.removeMarkers("")
                val uId = userInfo?.uid ?: AppHelper.removeMarkers("")
                val receiveNickname = f.targetUserInfo.nickName ?: AppHelper.removeMarkers("")
                val receiveUid = f.targetUserInfo.uid
                val uGender = userInfo?.gender
                val comboId = f.giftInfo.comboId ?: AppHelper.removeMarkers("")

                val resp = f.giftInfo
                val headwearId = headwear?.rscType
                val headwearUrl = headwear?.rscUrl
                // Sent gifts are always shown as a single profile, with giftRecord true and the
                // event's own lucky gift object.
                val isMultiProfile = false
                view.showGift(
                    uAvatar, uNickname, uId, uGender, receiveNickname, receiveUid, comboId, resp.comboCount, resp.singleComboAmount,
                    true, luckyGift = f.luckyGift, headwearId, headwearUrl, isMultiProfile, null, null, resp.luckyGiftType, resp.luckyGiftWonList, resp.giftAmount,
                    resp.superLuckyGiftList, giftInfo
                )
            }
        }
    }

    /*** 接收自定义消息 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendGiftReceiveEvent(customInfo: CustomInfo) {
        Logger.info(
            AppHelper.removeMarkers("Cha(tGi)ftF*rag+men,t"),
            AppHelper.removeMarkers("Cha(tGi)ftF*rag+men,t o-nSe.ndG/ift0Rec1eiv2eEv3ent4 ca5ll:") + customInfo.payload
        )
        customInfo.payload?.let { payload ->
            val resp: GiftInfo
            run {
                val giftId: String? = payload.giftId
                val giftCoins = payload.giftCoins
                val iconUrl: String? = payload.iconUrl
                val giftAnimUrl: String? = payload.giftAnimUrl
                val giftAnimType = payload.giftAnimType
                val giftSoundUrl: String? = payload.giftSoundUrl

                val resp2 = GiftInfo(
                    coins = giftCoins,
                    iconUrl = iconUrl,
                    giftId = giftId,
                    animationFileType = giftAnimType,
                    animationFileUrl = giftAnimUrl,
                    soundUrl = giftSoundUrl
                )
                resp2.extAnimUrl = payload.giftAnimExtUrl
                resp = resp2
            }

            giftView?.let { view ->
                val sAvatar = payload.userAvatar
                val sNickname = payload.userNickname
                val sId = payload.userId
                val sGender = payload.userGender

                val uNickname = userInfo?.nickName ?: AppHelper.removeMarkers("")
                val uId = userInfo?.uid ?: AppHelper.removeMarkers("")

                view.showGift(
                    sAvatar, sNickname, sId, sGender, uNickname, uId, payload.comboId, payload.comboCount, payload.singleComboAmount,
                    giftRecord = false, ComboLuckyGift(
                        targetUid = AppHelper.removeMarkers(""),
                        comboId = payload.comboId,
                        isSmallReward = payload.isSmallReward,
                        totalLuckyGiftWonMul = payload.totalLuckyGiftWonMul,
                        totalLuckyGiftWonMulShow = payload.totalLuckyGiftWonMulShow,
                        totalLuckyGiftWonCoins = payload.totalLuckyGiftWonCoins,
                        isBigReward = payload.isBigReward,
                        bigLuckyGiftWonMul = payload.bigLuckyGiftWonMul,
                        bigLuckyGiftWonMulShow = payload.bigLuckyGiftWonMulShow,
                        bigLuckyGiftWonCoins = payload.bigLuckyGiftWonCoins
                    ), payload.portraitFrameType, payload.portraitFrameUrl, payload.hasMultipleBatchGifts(), null, null, payload.luckyGiftType, payload.luckyGiftWonList, payload.giftAmount,
                    payload.superLuckyGiftWonList, resp
                )
            }
        }
    }
}
