/*
 * Shows a message whose attachment can expire as a status bubble, and lets the receiver accept it
 * with a tap. On each bind, an ExpireAttachment that is past its expiry and not yet transferred is
 * marked cancel and saved. The bubble's background, icon and text are then chosen from the status.
 * Tapping a message in the def status opens AudioMessageController. Its callback marks the message
 * transferred, saves it, posts a MessageUpdateEvent and records an event, then starts
 * AnchorMoneyLoader when the attachment carries a refId.
 */
package app.chat.holder

import app.analytics2.EventRecord
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.message2.ExpireAttachment
import app.eventbus.EventBus as AppEventBus
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.AudioMessageController
import com.netease.nim.base.common.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import app.chat.events.MessageUpdateEvent
import app.call6.AnchorMoneyLoader
import app.call6.MessageUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.storage.dpToPx
import app.text.AppHelper
import app.analytics2.EventRecord as TrackEvent

class FileMsgViewHolder(
    adapter: BaseMultiItemFetchLoadAdapter<*, *>
) : MsgViewHolderBase(adapter) {
    /**
     * Assigned in inflateContentView; bindContentView reads them, so that must run first.
     */
    private lateinit var container: LinearLayout
    private lateinit var statusText: TextView
    private lateinit var statusIcon: ImageView

    override fun getContentResId(): Int {
        return R.layout.s9s
    }

    public override fun inflateContentView() {
        container = findViewById<LinearLayout>(R.id.gw6)
        statusText = findViewById<TextView>(R.id.g4l)
        statusIcon = findViewById<ImageView>(R.id.o04)
    }

    public override fun bindContentView() {
        val msgAttachment = this.message.attachment
        if (msgAttachment is ExpireAttachment) {
            // A null expireTime counts as 0. Such a message is always past expiry and is cancelled
            // unless already transferred.
            val time = msgAttachment.expireTime ?: 0L
            /**
             * 判断消息是否已过期，过期则标记为取消
             */
            val currentTime = System.currentTimeMillis() / 1000
            // Both values are in seconds. With expireTime 1000, a bind at 1001 gives 1 > 0 and
            // cancels; a bind at exactly 1000 does not. The status changes before the when below,
            // so this same bind already shows the cancel look.
            if (message.attachStatus != AttachStatusEnum.transferred && currentTime - time > 0) {
                message.attachStatus = AttachStatusEnum.cancel
                MessageUtils.msgService?.updateIMMessageStatus(message)
            }
        }
        // Any status other than these three changes none of the three views.
        when (this.message.attachStatus) {
            AttachStatusEnum.def -> {
                this.container.setBackgroundResource(R.drawable.k1e)
                this.statusIcon.setImageResource(R.drawable.k1x)
                this.statusText.setText(R.string.fr7)
            }

            AttachStatusEnum.transferred -> {
                this.container.setBackgroundResource(R.drawable.k1w)
                this.statusIcon.setImageResource(R.drawable.k1n)
                this.statusText.setText(R.string.fro)
            }

            AttachStatusEnum.cancel -> {
                this.container.setBackgroundResource(R.drawable.k1w)
                this.statusIcon.setImageResource(R.drawable.k1i)
                this.statusText.setText(R.string.frp)
            }

            else -> {}
        }

        // Runs for every status, after the background is set.
        this.container.setPadding(15f.dpToPx(), 8f.dpToPx(), 10f.dpToPx(), 8f.dpToPx())
    }

    /**
     * Only the def status reacts. Transferred and cancelled bubbles ignore taps.
     */
    override fun onItemClick() {
        if (message.attachStatus == AttachStatusEnum.def) {
            AudioMessageController.show(context, R.string.fss, message.fromAccount) {
                // The message passed back by the dialog becomes the old half of the update event,
                // and this holder's message becomes the new half.
                val oldMsg = it as IMMessage
                message.attachStatus = AttachStatusEnum.transferred
                MessageUtils.msgService?.updateIMMessageStatus(message)
                val updateEvent = MessageUpdateEvent(oldMsg, message)
                AppEventBus.post(updateEvent)
                val expireAttachment = message.attachment as ExpireAttachment?
                EventRecord.record(TrackEvent(AppHelper.decode("pai(d_m)sg_*rep+ly")), false, 3)
                // The loader starts only when the attachment and its refId are both non-null. It
                // runs in GlobalScope, so it is not tied to this holder or its screen.
                if (expireAttachment != null) {
                    val refId = expireAttachment.refId
                    refId?.let {
                        val fromAccount = message.fromAccount
                        GlobalScope.launch(block = AnchorMoneyLoader(fromAccount, it, null) as suspend CoroutineScope.() -> Unit)
                    }
                }
            }

        }
    }
}
