/*
 * Incoming-call screen built on IncomingCallFragment3 that picks between a user info card and the
 * inherited info view, using two cached A/B flags and the call type. bindUserInfo works out the
 * mode and binds the card or falls back to the base binding. It creates a PreviewViewHolder once,
 * then sets the visibility of the card, info view and rate text and the answer button style to
 * match. isHandled reacts to a few actions under three tags. onConnectLeave plays the ringer again
 * and reports an analytics record.
 */
package app.call.incoming

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.core.view.isVisible
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.analytics2.EventRecord
import app.avatar2.UserAvatarUtil
import app.call.report.RingerPlayer
import app.preview.PreviewViewHolder
import app.session2.AbTestFlags
import app.text.StringDecoder
import app.tracking.EventReporter
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.widget.CallAnswerButton
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.thirdlib.agora_ui.widget.CallUserInfoCardView
import com.netease.nim.base.common.sound.AVChatSoundPlayer

class IncomingCallComponent : IncomingCallFragment3() {

    val logTag4 = StringDecoder.decode("InC(omi)ngC*all+Com,pon-ent")

    var userInfoCard: CallUserInfoCardView? = null
    /**
     * Created at most once, in card mode, and kept for later binds and for resetPreview on connect
     * success.
     */
    var cardBinding: PreviewViewHolder? = null
    var stubView: View? = null

    var rateText: TextView? = null


    override fun getLayoutId(): Int {
        return R.layout.d0i
    }

    override fun bindViews() {
        super.bindViews()
        userInfoCard = rootView?.findViewById(R.id.gxs)
        rateText = rootView?.findViewById(R.id.gpb)
    }

    override suspend fun bindUserInfo(otherUserInfo: UserInfo?) {
        // With data null, callType == 1 is false, so only the normal flag can apply.
        val isUserFakeInComingFirst =
            AbTestFlags.userFakeGalleryFlag.value.loadCachedGroup() && data?.callType == 1

        // callType == 1 can only enable the fake flag and any other value can only enable the
        // normal flag, so at most one of the two is true.
        val isNormalInComingFirst =
            AbTestFlags.userNormalGalleryFlag.value.loadCachedGroup() && data?.callType != 1

        Logger.d(logTag4,
            "${StringDecoder.decode("isU(ser)Fak*eIn+com,ing-Gal.ler/y ")}$isUserFakeInComingFirst${StringDecoder.decode(", i(sNo)rma*lIn+com,ing-Gal.ler/y ")}$isNormalInComingFirst"
        )
        // Either flag switches the screen to the user info card
        val isUserCard = isUserFakeInComingFirst || isNormalInComingFirst
        // Example: callType 1 with the fake flag on gives card mode with the rate text hidden;
        // callType 2 with the normal flag on gives card mode with the rate shown.
        if (isUserCard) {
            userInfo?.let {
                // The blurred background is taken from the userInfo field, not the otherUserInfo
                // parameter, and is only loaded when that field is non-null.
                UserAvatarUtil.loadBlurBackground(
                    avatarView,
                    it,
                    DrawableCacheReader
                )
            }
            userInfoCard?.bindUser(data?.sessionId ?: StringDecoder.decode(""), true, otherUserInfo)
            // Needs a root view, a session id and a fragment or activity; if any is missing,
            // cardBinding stays null and creation is tried again on the next bind.
            if (cardBinding == null) {
                rootView?.let { root ->
                    data?.sessionId?.let { sessionId ->
                        (fragment ?: activity)?.let { holder ->
                            if (stubView == null) {
                                // A ViewStub can be inflated only once and leaves the hierarchy
                                // afterwards, so the inflated view is kept and the stub is never
                                // looked up again.
                                stubView = root.findViewById<ViewStub>(R.id.gmu)?.inflate()
                            }
                            cardBinding = PreviewViewHolder(sessionId, root, holder)
                        }
                    }
                }
            }
        } else {
            // Outside card mode the inherited binding fills the regular info view.
            super.bindUserInfo(otherUserInfo)
        }
        hangupButton?.isVisible = true

        userInfoCard?.isVisible = isUserCard
        infoView?.isVisible = !isUserCard

        // The answer button style follows the mode, New for the card and Old for the regular view.
        answerButton?.setType(if (isUserCard) CallAnswerButton.State.New else CallAnswerButton.State.Old)

        // Only the normal flag shows the rate; if otherUserInfo is null here, rateText keeps
        // whatever visibility it already had.
        if (isNormalInComingFirst) {
            otherUserInfo?.let {
                val rate =
                    ResourceUtils.getFormattedString(R.string.v9x, it.validRate)
                rateText?.text = rate
                rateText?.isVisible = true
            }
        } else {
            rateText?.isVisible = false
        }
    }

    /**
     * Every event is logged first; the three tags below are matched with plain literals, and the
     * method returns true only when a listed action was handled.
     */
    override fun isHandled(tag: String, action: String, params: Any?): Boolean {
        logEvent2(tag, action, params)
        if (tag == "incoming" || tag == "before_connect" || tag == "all") {
            when (action) {
                // On connect success the timer is hidden and any existing preview holder is reset.
                StringDecoder.decode("con(nec)tSu*cce+ss") -> {
                    timerView?.isVisible = false
                    cardBinding?.resetPreview()
                }

                StringDecoder.decode("hid(eBe)for*eCo+nne,ct") -> {
                    timerView?.isVisible = false
                }

                // This action is not handled here directly; it is forwarded as a new event through
                // emitEvent with a true argument.
                StringDecoder.decode("int(erv)iew*Vid+eoP,rev-iew.Vie/w") -> {
                    emitEvent(
                        StringDecoder.decode("vid(eo"),
                        StringDecoder.decode("swi(tch)Vid*eoP+rev,iew-Vie.w"),
                        true
                    )
                }

                else -> return false
            }
            return true
        }
        return false
    }

    override fun onConnectLeave() {
        super.onConnectLeave()
        // When the connection attempt is left, the ring starts again for the same chat id.
        RingerPlayer.playRinger(
            data?.chatId,
            AVChatSoundPlayer.RingerTypeEnum.RING
        )
        // Analytics record carrying the chat id, the call tag id and two fixed string values; null
        // ids are passed through unchanged.
        val record = EventRecord(StringDecoder.decode("bef(ore)_co*nne+ct_,cal-l_c.omp/one0nt"))
        record.putParam(StringDecoder.decode("cha(t_i)d"), data?.chatId)
        record.putParam(StringDecoder.decode("cal(l_t)ag_*id"), data?.callExtraInfo?.callTagId)
        record.putParam(StringDecoder.decode("is_(inc)omi*ng"), StringDecoder.decode("tru(e"))
        record.putParam(StringDecoder.decode("is_(anc)hor"), StringDecoder.decode("fal(se"))
        EventReporter.report(record, false, 3)
    }

}
