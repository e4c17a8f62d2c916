/*
 * Binds a chat-style list of MessageWrapper rows, picking the layout and the binding branch by
 * item view type: 1 is a text message with an optional translation and chat frame, 2 is a gift
 * line, 3 is a status notice and 4 is a tappable deeplink text. The current user's info, chat
 * frame, uid and isVip flag are read once when the adapter is built. previewItem can be set
 * afterwards and gives the frame used for other users' messages. Each branch casts the wrapper's
 * attachment to the class that matches its view type, so the attachment must be of that class.
 * TextViewUpdater pushes a rebuilt gift line back into its TextView.
 */
package app.ui.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.bag.BagResItem

import app.decor.PersonalDecorationsManager
import app.audio2.ImageUtils
import app.audio2.Logger
import app.audio2.RegionUtils
import app.chat.MessageWrapper
import app.text.StringDecoder
import app.coroutine.intrinsics.CommonUtils
import app.image.target.ImageLoader
import app.log.LogHelper
import app.message2.ChatMessage
import app.message2.DeeplinkAttachment
import app.message2.GiftMsgAttachment
import app.storage.AppUtils
import app.ui.util.ViewUtils
import app.upload3.StatusViews
import app.user.UserManager
import app.util.StringUtils2
import com.alnera.video.vibe.lib_commons.helper.AppResourceUtils

import java.util.LinkedHashMap
import android.graphics.drawable.Drawable
import app.list.BaseAdapter
import app.list.BaseViewHolder

class ChatDecorAdapter : BaseAdapter<MessageWrapper>(0, null) {

    val userInfo = UserManager.getCurrentUserInfo()
    /**
     * Read once at construction, so later changes to the user's decorations are not seen here;
     * used as the frame for rows sent by the current user.
     */
    val chatFrameItem: BagResItem? = PersonalDecorationsManager().getPersonalDecorations()?.getChatFrame()
    /**
     * Frame for rows from any other user; while it is null, those rows get the default background.
     */
    var previewItem: BagResItem? = null
    /**
     * Chooses the notice text in type 3 rows, and whether gift rows from other senders show the
     * gift name and the count suffix.
     */
    val isVip = CommonUtils.isInterviewee()

    /**
     * Receives child clicks: the R.id.nk0 view that bindData registers on every row.
     */
    var clickListener: BaseAdapter.OnItemChildClickListener? = null
        set(value) {
            field = value
            // Keeps the stored field and the base adapter's listener set to the same value, null
            // included.
            setOnItemChildClickListener(value)
        }

    val currentUid = UserManager.getUid()
    /**
     * Passed to ImageUtils.loadEmojiSpan for the gift rows' inline icons; it lives as long as the
     * adapter.
     */
    val imageCache = LinkedHashMap<String, Drawable>()

    companion object {
        @JvmStatic
        fun setGenderIcon(
            holder: BaseViewHolder,
            isFemale: Boolean,
        ) {
            LogHelper.appendAndLog("isF(ema)le=", StringBuilder(), isFemale, Logger, StringDecoder.decode("dq-(vip"))
            val res = if (isFemale) R.mipmap.slf else R.mipmap.slo

            val iv = holder.getView<ImageView>(R.id.nd6)
            if (iv != null) {
                iv.setImageResource(res)
            }
        }
    }

    // item view types and their layouts
    init {
        // These ids must match the type checks in bindData; an unregistered id has no layout.
        addItemType(1, R.layout.ruf)
        addItemType(2, R.layout.rua)
        addItemType(3, R.layout.rut)
        addItemType(4, R.layout.rue)
    }

    /**
     * Every branch sets each view it touches in both outcomes, so a reused row does not keep the
     * previous message's state.
     */
    override fun bindData(holder: BaseViewHolder?, bean: MessageWrapper?) {
        val message = bean as MessageWrapper?
        holder?.addOnClickListener(R.id.nk0)

        val type = holder?.itemViewType
        val isVip = isVip
        if (type == 3) {
            val msgTv = holder!!.getView<TextView>(R.id.go3)
            val subErrorTv = holder.getView<TextView>(R.id.g80)
            val itemView = holder.itemView

            if (isVip) {
                msgTv?.setText(R.string.ii3)
                subErrorTv?.setVisibility(View.GONE)
            } else {
                msgTv?.setText(R.string.iih)
                subErrorTv?.setVisibility(View.VISIBLE)
            }

            // A new PermissionClickListener replaces the row's click listener on each bind.
            itemView.setOnClickListener(PermissionClickListener(itemView, itemView, this))
        } else if (type == 1) {
            // Throws if the attachment is not a ChatMessage, including when it is null.
            val msg = message?.attachment as ChatMessage
            setGenderIcon(holder!!, msg.isFemale)

            val chatBackgroundView = holder.getView<View>(R.id.ndl)
            val translateLlParent = holder.getView<View>(R.id.ndb)
            val llChatTranslate = holder.getView<TextView>(R.id.ndo)
            val tvChatContent = holder.getView<TextView>(R.id.nd7)
            val upperLeftImageView = holder.getView<ImageView>(R.id.n1h)
            val upperRightImageView = holder.getView<ImageView>(R.id.n15)
            val lowerLeftImageView = holder.getView<ImageView>(R.id.n1g)
            val lowerRightImageView = holder.getView<ImageView>(R.id.n18)

            if (null != tvChatContent) tvChatContent.setText(msg.msg)

            // Messages from the current user get their own text colour and never show a
            // translation.
            if (msg.userUid == currentUid) {
                tvChatContent?.setTextColor(Color.parseColor(StringDecoder.decode("#FF(D86)3")))

                translateLlParent?.let { ViewUtils.hide(it) }
                llChatTranslate?.let { ViewUtils.hide(it) }
            } else {
                tvChatContent?.setTextColor(Color.parseColor(StringDecoder.decode("#FF(FFF)F")))
                val remoteExtension = msg.remoteExtension
                if (null != remoteExtension) {
                    // The translation is looked up by the device's region code, so a map without
                    // that key shows none.
                    val areaCode = RegionUtils.getRegionCode()
                    val translate = remoteExtension[areaCode]
                    Logger.d(
                        StringDecoder.decode("Cal(lCh)atM*sgA+dap,ter"),
                        StringDecoder.decode("tex(t=") + msg.msg + StringDecoder.decode(" la(n=") + areaCode +
                            StringDecoder.decode(", t(ran)sla*te=") + translate +
                            StringDecoder.decode(", e(tRe)mot*eEx+ten,sio-n=") + msg.remoteExtension
                    )
                    if (null != translate) {
                        llChatTranslate?.setText(translate.toString())
                        translateLlParent?.let { AppUtils.setVisible(it, true) }
                        llChatTranslate?.let { AppUtils.setVisible(it, true) }
                    } else {
                        translateLlParent?.let { AppUtils.setVisible(it, false) }
                        llChatTranslate?.let { AppUtils.setVisible(it, false) }
                    }
                }

                // no extension map, or no translation view to update
                if (null == remoteExtension || null == llChatTranslate) {
                    translateLlParent?.let { AppUtils.setVisible(it, false) }
                    llChatTranslate?.let { AppUtils.setVisible(it, false) }
                }
            }

            val user = msg.userUid ?: StringDecoder.decode("")
            var chatFrame: BagResItem? = null
            // Compares with userInfo's uid, not currentUid; both values are taken at construction.
            if (user == userInfo?.uid) {
                chatFrame = chatFrameItem
            } else {
                chatFrame = previewItem
            }

            // A frame is drawn only when it exists, carries chatFrameRsc and canWear() allows it;
            // anything else falls back to the default background.
            if (null != chatFrame && null != chatFrame.chatFrameRsc && chatFrame.canWear()) {
                // The else branch resets the height to 0, so a reused row does not keep the 44 dp
                // minimum from a framed message.
                chatBackgroundView.setMinimumHeight(AppUtils.intDpToPx(44).toInt())
                val rsc = chatFrame.chatFrameRsc

                // The background loads as a bitmap into BackgroundTarget because
                // chatBackgroundView is a plain View, not an ImageView.
                Glide.with(chatBackgroundView.getContext())
                    .asBitmap()
                    .load(rsc.bgUrl)
                    .into(BackgroundTarget(chatBackgroundView))

                Glide.with(chatBackgroundView.getContext())
                    .load(rsc.lowerLeftUrl)
                    .into(lowerLeftImageView)

                Glide.with(chatBackgroundView.getContext())
                    .load(rsc.lowerRightUrl)
                    .into(lowerRightImageView)

                Glide.with(chatBackgroundView.getContext())
                    .load(rsc.upperLeftUrl)
                    .into(upperLeftImageView)

                Glide.with(chatBackgroundView.getContext())
                    .load(rsc.upperRightUrl)
                    .into(upperRightImageView)

                ViewUtils.show(lowerLeftImageView)
                ViewUtils.show(lowerRightImageView)
                ViewUtils.show(upperLeftImageView)
                ViewUtils.show(upperRightImageView)
            } else {
                // Default bubble for unframed rows; the four corner images are hidden so none are
                // left over from a framed row.
                chatBackgroundView.setBackgroundResource(R.mipmap.stv)
                chatBackgroundView.setMinimumHeight(0)

                ViewUtils.hide(lowerLeftImageView)
                ViewUtils.hide(lowerRightImageView)
                ViewUtils.hide(upperLeftImageView)
                ViewUtils.hide(upperRightImageView)
            }
        } else if (type == 2) {
            val gift = message?.attachment as GiftMsgAttachment
            setGenderIcon(holder!!, gift.isFemale)

            val giftStatusView = holder.getView<TextView>(R.id.ndh)
            val countView = holder.getView<TextView>(R.id.nd3)
            val giftIconView = holder.getView<ImageView>(R.id.ndg)
            var statusStr: String? = null

            // Example: a singleComboAmount of 3 shows "x3".
            countView.setText("x" + gift.singleComboAmount)
            val vipStr = StringDecoder.decode("")
            // Three cases: the sender is the current user (fcl with the gift name); the sender is
            // someone else and isVip is set (fck or fc5 by gender, with the gift name); otherwise
            // the same format with vipStr in place of the name.
            if (currentUid == gift.userId) {
                if (null != giftStatusView) giftStatusView.setTextColor(Color.parseColor(StringDecoder.decode("#FF(D86)3")))
                statusStr = StatusViews.getFormattedString(R.string.fcl, gift.giftName)
            } else if (isVip) {
                if (null != giftStatusView) giftStatusView.setTextColor(Color.parseColor(StringDecoder.decode("#FF(FFF)F")))
                statusStr = StatusViews.getFormattedString(if (gift.isFemale) R.string.fck else R.string.fc5, gift.giftName)
            } else {
                if (null != giftStatusView) giftStatusView.setTextColor(Color.parseColor(StringDecoder.decode("#FF(FFF)F")))
                statusStr = StatusViews.getFormattedString(if (gift.isFemale) R.string.fck else R.string.fc5, vipStr)
            }

            val statusSB = SpannableStringBuilder(statusStr)
            // The separator, icon and "+count" suffix are added only for other senders' gifts when
            // isVip is set.
            if (gift.userId != currentUid && isVip) {
                statusSB.append(StringDecoder.decode(", "))
                val resId = gift.specieType
                val resUrl = AppResourceUtils.getAppResourceById(resId)?.text

                if (null != resUrl && !StringUtils2.isEmpty(resUrl)) {
                    // Passes the current end of statusSB as the insert position and a 14 dp square
                    // size, with TextViewUpdater as the callback.
                    ImageUtils.loadEmojiSpan(
                        mContext,
                        resUrl,
                        imageCache,
                        AppUtils.intDpToPx(14).toInt(),
                        AppUtils.intDpToPx(14).toInt(),
                        statusSB.length,
                        statusSB,
                        TextViewUpdater(giftStatusView) as (Any?) -> Unit
                    )
                }

                val allCount = gift.selfSpecie
                statusSB.append("+$allCount")

                // Bolds only the digits. Example: "…, +12" has length L, so from = L - 2 and "12"
                // is bold while the plus stays plain.
                val from = statusSB.length - allCount.toString().length
                if (from >= 0 && from < statusSB.length) {
                    statusSB.setSpan(StyleSpan(Typeface.BOLD), from, statusSB.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            if (null != giftStatusView) giftStatusView.setText(statusSB)

            // sr6 is the fallback image when the gift icon cannot be shown.
            ImageLoader.loadWithTransforms(mContext, giftIconView, gift.iconUrl, null, R.mipmap.sr6)
        } else if (type == 4) {
            val deeplink = message?.attachment as DeeplinkAttachment
            val tv = holder!!.getView<TextView>(R.id.ndq)
            tv.setText(deeplink.msg ?: StringDecoder.decode(""))
            val dst = deeplink.deeplink ?: StringDecoder.decode("")
            // When deeplink is null, LinkClickListener gets the decoded default in place of a
            // destination.
            tv.setOnClickListener(LinkClickListener(tv, dst, this))
        }
    }

}
