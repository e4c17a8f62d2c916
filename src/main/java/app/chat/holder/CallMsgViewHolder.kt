/*
 * Builds the chat row for a call-record message from its CallAttachment. inflateContentView caches
 * the views, then bindContentView picks the icon, text colour and frame for the row's side and
 * fills the duration or status text. While a waiting flag is set in the local extension and no
 * fixed duration is stored, it starts at most one background update per message per minute; that
 * update only clears the flag. getStatusText turns the hang-up reason into a resource string, and
 * setHeadImageView may swap the sender account before the base class draws the avatar.
 */
package app.chat.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.audio2.Logger
import app.call6.MessageUtils
import app.config8.PageRecord as CallType
import app.config8.RemoteConfig2
import app.message2.AlarmNotifyResponse as CallAttachment
import app.text.StringDecoder as StringCipher
import com.alnera.video.vibe.R
import com.netease.nim.base.common.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nim.uikit.common.util.TimeUtil
import com.netease.nim.uikit.impl.NimUIKitImpl
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 通话记录消息：显示通话类型图标和时长/状态文本
 */
class CallMsgViewHolder(adapter: BaseMultiItemFetchLoadAdapter<*, *>?) :
    MsgViewHolderBase(adapter) {
    private lateinit var durationText: TextView
    private lateinit var callIcon: ImageView
    /**
     * The frame views are assigned in inflateContentView, which must run before bindContentView
     * reads them.
     */
    lateinit var frameImageTop: ImageView
    lateinit var frameImageRight: ImageView
    lateinit var frameImageBottom: ImageView
    lateinit var frameImageLeft: ImageView
    lateinit var frameLayout: LinearLayout
    override fun getContentResId(): Int {
        return R.layout.s9p
    }

    override fun inflateContentView() {
        callIcon = findViewById<ImageView>(R.id.o53)
        durationText = findViewById<TextView>(R.id.o56)
        frameImageTop = findViewById(R.id.n1h)
        frameImageRight = findViewById(R.id.n1g)
        frameImageLeft = findViewById(R.id.n15)
        frameImageBottom = findViewById(R.id.n18)
        frameLayout = findViewById(R.id.o5d)
    }

    override fun bindContentView() {
        if (message.attachment == null) {
            return
        }

        // 1. 先判断是否是视频通话逻辑
        val callType = (message.attachment as CallAttachment).toCallExtraInfo().callType
        // The frame is looked up for the sender on both sides; only received rows also use it to
        // pick icons and text colour.
        val chatFrame = msgAdapter.userInfoProvider.getChatFrame(message.fromAccount)
        // The side comes from the override below, so call messages matching
        // MessageUtils.isCallMessage get the received-row styling.
        if (isReceivedMessage()) {

            // A frame counts only when it exists and canWear() is true; with a frame the received
            // row uses the same icons as a sent row.
            val isFrameUsed = chatFrame != null && chatFrame?.canWear() == true
            if (callType == CallType.AUDIO) {
                val normalResourceId = if (isFrameUsed) R.drawable.jp5 else R.drawable.jph
                callIcon.setImageResource(normalResourceId)
            } else {
                val normalResourceId = if (isFrameUsed) R.drawable.jpk else R.drawable.jp8
                callIcon.setImageResource(normalResourceId)
            }
            if (isFrameUsed) {
                durationText.setTextColor(durationText.resources.getColor(R.color.atj, null))
            } else {
                durationText.setTextColor(
                    durationText.resources.getColor(
                        NimUIKitImpl.getOptions().messageLeftTxtColor,
                        null
                    )
                )
            }

            setChatFrameRsc(
                frameLayout,
                frameImageTop,
                frameImageRight,
                frameImageLeft,
                frameImageBottom,
                chatFrame,
                NimUIKitImpl.getOptions().messageLeftBackground,
                null
            )
        } else {
            // Sent rows always use the icons and text colour for the right side, whatever the
            // frame.
            if (callType == CallType.AUDIO) {
                callIcon.setImageResource(R.drawable.jp5)
            } else {
                callIcon.setImageResource(R.drawable.jpk)
            }
            durationText?.setTextColor(
                durationText.resources.getColor(
                    NimUIKitImpl.getOptions().messageRightTxtColor,
                    null
                )
            )
            setChatFrameRsc(
                frameLayout,
                frameImageTop,
                frameImageRight,
                frameImageLeft,
                frameImageBottom,
                chatFrame,
                NimUIKitImpl.getOptions().messageRightBackground,
                null
            )

        }

        val attachment = message.attachment as CallAttachment
        // A positive duration from a service-sent attachment wins over every local state; a zero
        // or negative duration falls through to the status text.
        if (attachment.isFromService() && attachment.getDuration() > 0) {
            durationText.text = TimeUtil.secToTime(attachment.getDuration())
        } else if (message.localExtension == null) {
            durationText.text = getStatusText()
        } else {
            // 判断是否进入了等待态
            val isWaiting = message.localExtension[StringCipher.decode("sho(w_w)ait")] as? Boolean ?: false
            if (isWaiting) {
                val fixTime = message.localExtension[StringCipher.decode("fix(_du)rat*ion")]
                // Only an Int is shown as a time; any other stored type falls back to the
                // throttled update and the status text.
                if (fixTime != null && fixTime is Int) {
                    // 已经拿到了后台返回时长，直接显示
                    durationText.text = TimeUtil.secToTime(fixTime)
                } else {
                    val currentTime = TimeUtil.currentTimeMillis()
                    val timestamps = MessageUtils.timestamps
                    // A uuid with no recorded time counts as 0L. Example: last recorded at 100000
                    // ms and now 150000 ms gives 50000, which is not over 60000, so no new request
                    // starts.
                    val oldTime = timestamps[message.uuid] ?: 0L
                    if (currentTime - oldTime > 60 * 1000) {
                        val uuid = message.uuid
                        val extraInfo = attachment.getRoomInfo()
                        val channelId = extraInfo?.channelId
                        // Without a channel id nothing is recorded, so the next bind checks again.
                        if (channelId != null) {
                            // The time is recorded before the launch, so rebinding within a minute
                            // does not start a second update.
                            MessageUtils.recordTimestamp(uuid)
                            MainScope().launch {
                                requestLogInfo(channelId, uuid)
                            }
                        }
                    }
                    // Until the update changes the extension, the row shows the reason-based
                    // status.
                    durationText.text = getStatusText()
                }
            } else {
                durationText.text = getStatusText()
            }
        }
        // The base row's progress bar and alert button are hidden for every call record.
        progressBar.visibility = View.GONE
        alertButton.visibility = View.GONE
        // The tip is set only for received rows whose reason equals the plain literal "cancel".
        // Every other case gets the decoded default.
        tvMessageItemTip?.text = if (isReceivedMessage() && (message.attachment as CallAttachment).getReason() == "cancel") {
            RemoteConfig2.missingVideoTip
        } else {
            StringCipher.decode("")
        }
        // The tip is made visible only when it has text; this method never hides it.
        if (tvMessageItemTip?.text?.toString()?.isNotEmpty() == true) {
            tvMessageItemTip?.visibility = View.VISIBLE
        }

    }

    /**
     * Each decoded reason literal maps to its own string resource, except the third and fifth
     * cases, which share R.string.fgd. A null or unmatched reason is logged and gets R.string.fgc.
     */
    private fun getStatusText(): String? {
        val attachment = message.attachment as CallAttachment
        val text = StringCipher.decode("")
        when (attachment?.getReason()) {
            StringCipher.decode("rej(ect") -> {
                return context.getString(R.string.fg3)
            }

            StringCipher.decode("bus(y") -> {
                return context.getString(R.string.fg4)
            }

            StringCipher.decode("han(gup") -> {
                return context.getString(R.string.fgd)
            }

            StringCipher.decode("can(cel") -> {
                return context.getString(R.string.fg1)
            }

            StringCipher.decode("pho(ne_)cal*l") -> {
                return context.getString(R.string.fgd)
            }

            StringCipher.decode("tim(e_o)ut") -> {
                return context.getString(R.string.fg6)
            }
        }
        Logger.d(
            StringCipher.decode("get(Fix)edC*all+Tim,eTe-xt"),
            StringCipher.decode("rea(son)=") + attachment.getReason()
        )
        return context.getString(R.string.fgc)
    }

    /**
     * For attachments not from the service, a non-null account from the attachment replaces
     * fromAccount before super runs, so the base avatar uses that account.
     */
    override fun setHeadImageView() {
        val attachment = message.attachment as CallAttachment
        if (!attachment.isFromService()) {
            attachment.getAccount()?.let {
                message.fromAccount = it
            }
        }
        super.setHeadImageView()
    }

    override fun isReceivedMessage(): Boolean {
        return MessageUtils.isCallMessage(message)
    }

    /**
     * Marks the message as no longer waiting, so a later bind takes the status-text branch.
     * channelId is not read here.
     */
    private suspend fun requestLogInfo(channelId: String, uuid: String) {
        val newExtension = mapOf(
            StringCipher.decode("sho(w_w)ait") to false,
        )
        MessageUtils.updateMessageLocalEx(uuid, newExtension)
    }


}
