/*
 * Renders a gift message in the chat list as a summon-bell status card, a regular gift data card,
 * or neither. inflateContentView sets the gift layout and caches every sub-view in a nullable
 * field. bindContentView then reads the current message's GiftMsgAttachment and chooses which
 * container to show. For summon-bell gifts the choice depends on shared state in SummonManager: a
 * live summonStates entry for the chat partner whose userId matches the attachment's msgMark, or
 * that mark appearing in repliedMessages. Images load through ImageLoader and Glide, and Glide
 * failures are written to Logger.
 */
package app.chat.holder

import app.audio2.Logger
import app.gift.svg.SvgGiftAnimator
import app.image.target.ImageLoader
import app.message2.GiftMsgAttachment
import app.storage.AppUtils
import app.text.AppHelper
import app.ui.util.ViewUtils
import app.upload3.StatusViews
import app.upload3.SummonManager
import app.user.UserManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.alnera.lib.images.ImageRequests
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.helper.AppResourceUtils
import com.netease.nim.base.common.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import app.coroutine.intrinsics.CommonUtils
import app.shim.ServiceLoaderUtils as IdentityChecks
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.strings.StringUtils2
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

internal class GiftMessageViewHolder(adapter: BaseMultiItemFetchLoadAdapter<*, *>?) :
    MsgViewHolderBase(adapter) {
    /**
     * Every view field stays null until inflateContentView runs, and bindContentView null-checks
     * each one before use.
     */
    private var rewardIcon: ImageView? = null
    private var rewardHintText: TextView? = null
    private var bindRelationText: TextView? = null
    private var giftImage: ImageView? = null
    private var amountText: TextView? = null
    private var countText: TextView? = null
    private var titleText: TextView? = null
    private var dataContainer: ConstraintLayout? = null
    private var relationIcon: ImageView? = null
    private var coverImage: ImageView? = null
    private var actionText: TextView? = null
    private var hintText: TextView? = null
    private var statusContainer: ConstraintLayout? = null
    /**
     * Read once when the holder is built, so the same value applies to every message this holder
     * later binds. When true, the chat partner is the message sender; otherwise it is the
     * attachment's targetUid.
     */
    private val isSelfMessage: Boolean = CommonUtils.isInterviewee()

    /**
     * The gift card brings its own layout, so both the base holder's head image and, below, its
     * bubble are turned off.
     */
    override fun isShowHeadImage(): Boolean {
        return false
    }

    override fun isShowBubble(): Boolean {
        return false
    }

    /**
     * setGiftView runs first so the lookups that follow search the gift layout; an id that is not
     * found leaves its field null.
     */
    override fun inflateContentView() {
        this.setGiftView(R.layout.s3u)
        this.countText = findViewById<TextView>(R.id.gae)
        this.amountText = findViewById<TextView>(R.id.gan)
        this.giftImage = findViewById<ImageView>(R.id.o4c)
        this.dataContainer = findViewById<ConstraintLayout>(R.id.nk0)
        this.titleText = findViewById<TextView>(R.id.gaw)
        this.relationIcon = findViewById<ImageView>(R.id.nhs)
        this.actionText = findViewById<TextView>(R.id.g96)
        this.rewardHintText = findViewById<TextView>(R.id.g93)
        this.hintText = findViewById<TextView>(R.id.g9d)
        this.statusContainer = findViewById<ConstraintLayout>(R.id.n59)
        this.coverImage = findViewById<ImageView>(R.id.nmt)
        this.rewardIcon = findViewById<ImageView>(R.id.nms)
        this.bindRelationText = findViewById<TextView>(R.id.gfx)
    }

    /**
     * No content resource id is given here; the layout is supplied by setGiftView in
     * inflateContentView.
     */
    override fun getContentResId(): Int {
        return 0
    }

    /**
     * Picks the chat partner, works out whether a summon for this gift is still live, and then
     * shows the status card, hides both containers, or falls through to fill the data card with
     * count, amount text, relation row, title and gift image.
     */
    override fun bindContentView() {
        val attachment = this.message.getAttachment()
        // Any other attachment type returns before any view is touched.
        if (attachment !is GiftMsgAttachment) {
            return
        }
        val talkParticipant: String?
        val isOwn = this.isSelfMessage
        if (isOwn) {
            talkParticipant = this.message.getFromAccount()
        } else {
            talkParticipant = attachment.targetUid
        }
        // Holds attachment.msgMark, the value that is compared with the summon state's userId.
        val targetUid = attachment.msgMark

        var talking = false
        if (!talkParticipant.isNullOrEmpty()) {
            val state = SummonManager.summonStates.get(talkParticipant)
            val talkId: String? = state?.userId
            // A missing state gives a null talkId and an expiry of 0, so isTalking is false.
            val talkExpiry = state?.expiresAt ?: 0L
            val isSameMark = targetUid == talkId
            // For example, with expiresAt 5000 ms ahead of now, isTalking is true and the log
            // shows about 5000; an expired entry logs a negative remaining time.
            val isTalking = talkExpiry > System.currentTimeMillis()
            Logger.d(
                AppHelper.removeMarkers("xhs(-su)mmo*n"),
                "msg(Id:" + isSameMark + ",ts(:" + (talkExpiry - System.currentTimeMillis())
            )
            // All three conditions must hold: an entry exists, it has not expired, and its userId
            // equals msgMark.
            talking = (state != null && isTalking && isSameMark)
        }

        // Only summon-bell gifts can reach the status card or be hidden entirely; all other gifts
        // go straight to the data card.
        if (attachment.isSummonBell) {
            if (talking) {
                ViewUtils.hide(this.dataContainer)
                ViewUtils.show(this.statusContainer)
                val cover = this.coverImage
                if (cover != null) {
                    ImageLoader.loadWithCallback(
                        context, cover, attachment.iconUrl
                    )
                }
                if (isOwn) {
                    val actionText = this.actionText
                    if (actionText != null) {
                        actionText.setText(StatusViews.getStringRes(R.string.v4d))
                    }
                    val image = this.rewardIcon
                    if (image != null) {
                        // The reward icon's height is set to 81 dp, converted to pixels, before
                        // its image is loaded.
                        ViewUtils.setHeight(AppUtils.intDpToPx(81).toInt(), image)
                        ImageLoader.loadResource(context, image, R.mipmap.sly)
                    }
                    val rewardHint = this.rewardHintText
                    if (rewardHint != null) {
                        rewardHint.setText(StatusViews.getStringRes(R.string.v4c))
                    }
                    ViewUtils.hide(this.hintText)
                } else {
                    val icon = this.rewardIcon
                    if (icon != null) {
                        ImageLoader.loadResource(context, icon, R.mipmap.slq)
                    }
                }
                // Returning here skips the whole data card setup below.
                return
            }
            val targetKey2 = attachment.msgMark
            // containsValue scans the map's values, not its keys. A bell gift whose mark is not
            // among them shows neither container.
            if (!SummonManager.repliedMessages.containsValue(targetKey2)) {
                ViewUtils.hide(this.dataContainer)
                ViewUtils.hide(this.statusContainer)
                return
            }
        }

        // From here both containers are set explicitly, so a recycled holder does not keep the
        // status card from an earlier summon-bell bind.
        ViewUtils.show(this.dataContainer)

        ViewUtils.hide(this.statusContainer)
        val countView = this.countText
        if (countView != null) {
            // For example, a selfSpecie of 10 displays "+10".
            countView.setText("+" + attachment.selfSpecie)
        }
        val amountView = this.amountText
        if (amountView != null) {
            amountView.setText(
                SvgGiftAnimator.buildGiftMessage(
                    attachment.userId,
                    attachment.giftName,
                    attachment.userGender
                )
            )
        }
        // The relation row appears only on the self side, and only when matchesName fails for the
        // attachment's userId.
        if (isOwn && !IdentityChecks.matchesName(UserManager, attachment.userId)) {
            ViewUtils.show(this.countText)
            ViewUtils.show(this.relationIcon)
            val relationIcon = this.relationIcon
            val resource = AppResourceUtils.getAppResourceById(attachment.specieType)
            // If the resource is null or its text is blank, no load is started for the relation
            // icon.
            val iconUrl: String? = if (resource != null) resource.text else null
            if (iconUrl != null && !StringUtils2.isBlank(iconUrl)) {
                val relationIconView = relationIcon
                if (relationIconView != null) {
                    ImageRequests.withPlaceholder(
                        Glide.with(context).load(iconUrl), R.mipmap.sr6
                    ).into(relationIconView)
                }
            }
            val relationText = this.bindRelationText
            if (relationText != null) {
                // The label is visible for any non-empty advanceScene, but text is set here only
                // for "bind_relation".
                AppUtils.setVisible(relationText, attachment.advanceScene.length > 0)
            }
            if (attachment.advanceScene == "bind_relation") {
                val relationText = this.bindRelationText
                if (relationText != null) {
                    relationText.setText(R.string.itx)
                }
            }
        } else {
            ViewUtils.hide(this.countText)
            ViewUtils.hide(this.relationIcon)
        }
        val titleView = this.titleText
        if (titleView != null) {
            // The title is a fixed prefix followed by singleComboAmount.
            titleView.setText(AppHelper.removeMarkers("x ") + attachment.singleComboAmount)
        }
        val giftImage = this.giftImage
        if (giftImage != null) {
            ImageRequests.withPlaceholder(Glide.with(context).load(attachment.iconUrl), R.mipmap.sr6)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        Logger.f(
                            AppHelper.removeMarkers("Msg(Vie)wHo*lde+rGi,ft"),
                            (AppHelper.removeMarkers("url(: ") + attachment.iconUrl + AppHelper.removeMarkers(" , (err)or:* "))
                                    + e?.message
                        )
                        // Returning false lets Glide carry on with its own failure handling for
                        // the target; this listener only logs.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide put the drawable into giftImage as usual.
                        return false
                    }
                }).into(giftImage)
        }
    }
}
