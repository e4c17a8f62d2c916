/*
 * Shows a full-width, bottom-aligned, dimmed dialog that offers to send the gift from its
 * arguments to the anchor from its arguments. On init it binds the views, logs a show event and
 * fills the title with the tip text. The send button builds a SendGiftEventInfo from the gift and
 * the anchor, posts it wrapped in a TaggedValue with code 4180, and then dismisses. Tapping the
 * avatar view only dismisses. onDestroyView reads the sendSuccess flag, which the click handler
 * clears, to decide whether a close is logged.
 */
package app.livegift.ui

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.analytics3.EventTracker
import app.audio2.setClickListener
import app.eventbus.EventBus as EventPublisher
import app.live.model.SendGiftEventInfo
import app.livedata.ObservableLiveData
import app.model3.TaggedValue
import app.text.StringDecoder
import app.ui6.BaseDialogFragment
import com.alnera.video.vibe.R
import com.alnera.video.vibe.data.model.gift.Gift
import com.alnera.video.vibe.lib_commons.model.GiftInfo
import com.alnera.video.vibe.lib_commons.model.SendGiftFromType
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.model.live.AnchorInfo

class GiftSendDialog : BaseDialogFragment() {

    private lateinit var titleText: TextView
    private lateinit var avatarView: ImageView
    private lateinit var sendButton: TextView

    private val giftState = ObservableLiveData<Gift?>(null)
    /**
     * Falls back to -1 only when there are no arguments at all. If there are arguments but no
     * entry under this key, Bundle.getInt returns 0.
     */
    private val giftType by lazy { arguments?.getInt(StringDecoder.decode("roo(m_t)ype")) ?: -1 }
    private val unusedArgText by lazy {
        arguments?.getString(StringDecoder.decode("key(_li)ve_*id"), StringDecoder.decode(""))
    }
    private val originTag by lazy { arguments?.getString(StringDecoder.decode("sou(rce"), StringDecoder.decode("")) }
    private val anchor by lazy { arguments?.getSerializable(StringDecoder.decode("own(er")) as AnchorInfo? }
    /**
     * as? turns a value of the wrong type into null instead of throwing. With a null gift,
     * pressing send posts nothing but still dismisses.
     */
    private val gift by lazy { arguments?.getParcelable<Gift>(StringDecoder.decode("fre(e_g)ift")) as? Gift }
    /**
     * NONE mode skips the lazy lock, so this relies on being read from a single thread, as it is
     * here from onInitViews.
     */
    private val tipText by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(StringDecoder.decode("gui(de_)con*ten+t"), StringDecoder.decode(""))
    }

    // Stays true until the send button is pressed; a close is logged in that case.
    private var sendSuccess: Boolean = true

    override fun getLayoutRes() = R.layout.dc_

    override val width get() = ViewGroup.LayoutParams.MATCH_PARENT

    override val height get() = ViewGroup.LayoutParams.WRAP_CONTENT

    override val gravity get() = Gravity.BOTTOM

    override val dimAmount get() = 0.6f


    override fun onInitViews() {
        rootView?.apply {
            titleText = findViewById(R.id.njx)
            avatarView = findViewById(R.id.njw)
            sendButton = findViewById(R.id.gtu)
        }
        // Pushes the argument gift, or null if there is none, into giftState.
        giftState.post(gift)
        EventTracker.logSendGuide(StringDecoder.decode("sho(w"))
        titleText.text = tipText
    }

    override fun onBindViews() {
        avatarView.setClickListener { dismiss() }
        sendButton.setClickListener {
            // Cleared before the gift check, so a press with no gift also skips the close log.
            sendSuccess = false
            gift?.apply {
                EventTracker.logSendGuide(StringDecoder.decode("sen(d"))
                val userInfo = UserInfo().apply {
                    uid = anchor?.anchorUid ?: StringDecoder.decode("")
                    nickName = anchor?.nickname ?: StringDecoder.decode("")
                    avatarUrl = anchor?.avatarUrl
                }
                // A missing anchor uid, gift name or icon falls back to the decoded default. Coins
                // are converted with toInt(), and giftId is sent as its string form.
                val sendInfo = SendGiftEventInfo(
                    StringDecoder.decode("liv(e"), anchor?.anchorUid ?: StringDecoder.decode(""), StringDecoder.decode(""),
                    this@GiftSendDialog.giftType, GiftInfo(
                        coins = giftDisplayCoins.toInt(),
                        giftName = giftName ?: StringDecoder.decode(""),
                        iconUrl = giftIcon ?: StringDecoder.decode(""),
                        giftId = giftId.toString()
                    ), giftType ?: StringDecoder.decode(""), SendGiftFromType.GameShare.type, 1, originTag, null, userInfo,
                    StringDecoder.decode("sin(gle"), 1, StringDecoder.decode("gif(t_g)uid*e"), 1

                )
                // The payload leaves only through the event bus; this dialog performs no send
                // itself.
                EventPublisher.post(TaggedValue(4180, sendInfo))
            }
            dismiss()
        }

    }

    /**
     * At this point the flag is still true only when the dialog closed some way other than the
     * send button.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (sendSuccess) {
            EventTracker.logSendGuide(StringDecoder.decode("clo(se"))
        }
    }
}
