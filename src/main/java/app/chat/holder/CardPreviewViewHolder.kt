/*
 * Shows a profile card message whose attachment is a GiftType. The card holds a nickname, an
 * avatar, a subtitle, an age and gender tag, a horizontal strip of media previews and a content
 * text. inflateContentView finds the views once, sets rounded clipping and the list setup, and
 * loads the fixed background. bindContentView fills everything for the current message and builds
 * a new CardPreviewAdapter each time. Tapping the card or a preview cover does nothing but log
 * while a call is active. Otherwise the card starts a chat request for the card's user, and a
 * cover logs an album-preview event and opens PreviewMediaActivity at that item. Both taps are
 * blocked for 600 ms afterwards.
 */
package app.chat.holder

import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.EventRecord
import app.audio2.Logger
import app.call3.CallStateTracker
import app.call3.FollowType
import app.image.target.ImageLoader
import app.log3.FlagDefaults
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.PreviewMediaActivity
import app.message2.GiftType
import app.ui6.RecyclerAdapterBase
import app.text.StringDecoder as StringCipher
import com.alnera.lib.images.getDrawableCompat
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.ContentData
import com.netease.nim.base.common.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import app.storage.dpToPx
import app.storage.dpToPxRounded
import kotlin.collections.firstOrNull as headOrNull
import analytics.DeviceUtils.startRequest
import app.logformat.LogFormatter
import ui.pager.EdgeSpacingDecoration

class CardPreviewViewHolder(adapter: BaseMultiItemFetchLoadAdapter<*, *>?) : MsgViewHolderBase(adapter) {

    /**
     * One decoration per holder, so the remove-then-add in inflateContentView never stacks copies
     * on the same list. The non-zero values are 16, 16 and 6 dp converted to pixels.
     */
    private val itemDecoration = EdgeSpacingDecoration(
        dpToPxRounded(16),
        dpToPxRounded(16),
        0,
        0,
        dpToPxRounded(6),
        0
    )

    override fun getContentResId(): Int {
        return R.layout.s9w
    }

    /**
     * Null until inflateContentView runs; bindContentView returns early while it is null.
     */
    private var views: CardViews? = null

    /**
     * Each lookup is null when the layout lacks that id, which is why every use below goes through
     * a safe call.
     */
    class CardViews(private val rootView: View) {
        val cardContainer: View? = rootView.findViewById(R.id.ngv)
        val nicknameText: TextView? = rootView.findViewById(R.id.g8d)
        val avatarImage: ImageView? = rootView.findViewById(R.id.nyt)
        val subtitleText: TextView? = rootView.findViewById(R.id.gga)
        val tagText: TextView? = rootView.findViewById(R.id.g00)
        val previewList: RecyclerView? = rootView.findViewById(R.id.ot1)
        val contentText: TextView? = rootView.findViewById(R.id.g4l)
        val shadowView: View? = rootView.findViewById(R.id.naz)
        val backgroundImage: ImageView? = rootView.findViewById(R.id.nmb)

    }

    override fun inflateContentView() {
        views = CardViews(view)
        views?.previewList?.apply {
            // An existing layout manager is kept; otherwise items run horizontally, not reversed.
            if (layoutManager == null) {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            }
            removeItemDecoration(itemDecoration)
            addItemDecoration(itemDecoration)
        }
        // Clips the card to a rounded rectangle of 12 dp. Nothing is set if the conversion does
        // not give a positive radius. The rectangle uses the view's size when the outline is asked
        // for, so it follows later resizes.
        views?.cardContainer?.let {
            val radiusDp = 12f
            val radiusPx = dpToPx(radiusDp)
            if (radiusPx > 0f) {
                it.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View?, outline: Outline?) {
                        view ?: return
                        outline ?: return
                        outline.setRoundRect(0, 0, view.width, view.height, radiusPx)
                    }
                }
                it.clipToOutline = true
            }
        }
        // The shadow view gets the same 12 dp rounded outline as the card.
        views?.shadowView?.let {
            val radiusDp = 12f
            val radiusPx = dpToPx(radiusDp)
            if (radiusPx > 0f) {
                it.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View?, outline: Outline?) {
                        view ?: return
                        outline ?: return
                        outline.setRoundRect(0, 0, view.width, view.height, radiusPx)
                    }
                }
                it.clipToOutline = true
            }
        }
        // The background is the same fixed image for every card, so it is loaded here once and not
        // on each bind.
        views?.backgroundImage?.let {
            ImageLoader.loadResource(context, it, R.mipmap.spj)
        }

    }

    override fun bindContentView() {
        val context = context ?: return
        val views = views ?: return
        // Rows whose attachment is not a GiftType are left unbound.
        val gift = message.attachment as? GiftType ?: return
        views.cardContainer?.apply {
            // A new listener is set on every bind, so it always holds the gift of the current
            // message.
            setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View) {
                    // The view stays unclickable for 600 ms after a tap, including a tap that only
                    // logs.
                    v.isClickable = false
                    if (CallStateTracker.getInstance().inCall.get()) {
                        Logger.e(
                            StringCipher.decode("Msg(Vie)wHo*lde+rUs,erI-nfo.rma/tio0n"),
                            StringCipher.decode("isP(riv)ate*Cal+l r,etu-rn .cli/ck")
                        )
                    } else {
                        startRequest(
                            context,
                            gift.userId(),
                            FollowType.Chat
                        )
                    }
                    v.postDelayed({ v.isClickable = true },600)

                }
            })
        }
        views.nicknameText?.text = gift.nickname()
        views.avatarImage?.let {
            ImageLoader.loadWithCallback(context, it, gift.avatarUrl())
        }
        views.subtitleText?.text = gift.subtitle()
        // A null or empty subtitle removes the line from the layout.
        val subtitleVisible = if (gift.subtitle().isNullOrEmpty()) View.GONE else View.VISIBLE
        views.subtitleText?.visibility = subtitleVisible
        // 根据性别选择性别图标
        val genderDrawable = when (gift.gender()) {
            GiftType.Gender.Male -> context.getDrawableCompat(R.mipmap.icr)
            GiftType.Gender.Female -> context.getDrawableCompat(R.mipmap.icx)
            GiftType.Gender.Unknown -> null
        }
        views.tagText?.setCompoundDrawablesRelativeWithIntrinsicBounds(genderDrawable, null, null, null)
        // Male gets its own background; Female and Unknown share the other one.
        val backgroundRes = when (gift.gender()) {
            GiftType.Gender.Male -> R.drawable.jp7
            GiftType.Gender.Female, GiftType.Gender.Unknown -> R.drawable.jjf
        }
        views.tagText?.setBackgroundResource(backgroundRes)
        views.tagText?.text = gift.age()?.toString() ?: StringCipher.decode("")
        // 年龄+性别都存在时才显示年龄标签
        views.tagText?.visibility = if (gift.age() != null && genderDrawable != null) View.VISIBLE else View.GONE
        views.previewList?.apply {
            adapter = CardPreviewAdapter(context, gift.contents())
        }
        // An empty contents list hides the strip; the adapter is still replaced.
        views.previewList?.visibility = if (gift.contents().isEmpty()) View.GONE else View.VISIBLE
        views.contentText?.text = gift.content
    }

    /**
     * The card draws its own avatar, so the row's standard head image is turned off.
     */
    override fun isShowHeadImage(): Boolean = false

    /**
     * 渲染预览的封面图和类型标记
     */
    private class CardPreviewAdapter(
        private val context: Context,
        private val items: List<ContentData>
    ) : RecyclerAdapterBase(context) {

        override fun getItemLayoutId(): Int {
            return R.layout.s9g
        }

        /**
         * The listener is set once per item view. It reads the position from the cover's tag,
         * which bindItem updates whenever the view is reused.
         */
        override fun initItemView(view: View) {
            val coverImage = view.findViewById<ImageView>(R.id.nrz)
            coverImage.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View) {
                    v.isClickable = false
                    if (CallStateTracker.getInstance().inCall.get()) {
                        Logger.e(
                            StringCipher.decode("Msg(Vie)wHo*lde+rUs,erI-nfo.rma/tio0n"),
                            StringCipher.decode("reg(ist)erE*ven+t i,sPr-iva.teC/all0 re1tur2n c3lic4k")
                        )
                    } else {
                        val previews = items.map { it.toPreviewMediaData() }
                        // Falls back to item 0 when the tag is not an Int.
                        val position = coverImage.tag as? Int ?: 0
                        // The album uid always comes from the first item, whichever cover was
                        // tapped.
                        val targetAlbumUid = items.headOrNull()?.uid ?: StringCipher.decode("")

                        val event = EventRecord(StringCipher.decode("use(r_p)ro_*alb+um_,pre-vie.w"))
                        // The first key comes from LogFormatter.putAndNextKey, given the event,
                        // the uid and two raw key literals. Its value is the media type of the
                        // tapped preview.
                        event.putParam(
                            LogFormatter.putAndNextKey("tar(get)_ui*d", event, targetAlbumUid, "alb(um_)typ*e"),
                            previews[position].mediaType
                        )
                        event.putParam(
                            StringCipher.decode("fro(m"),
                            StringCipher.decode("mes(sag)e")
                        )
                        FlagDefaults.dispatchWithDefaults(event)

                        // The preview opens on the tapped item, with every item of this card
                        // available to page through.
                        PreviewMediaActivity.Launcher.start(
                            activity = context,
                            targetPage = position,
                            previewData = previews,
                            isUpload = false,
                            uid = targetAlbumUid,
                            showGiftBtn = false,
                            shouldGreetAnchor = false,
                            fromPage = StringCipher.decode("fro(m_m)ess*age")
                        )
                    }
                    v.postDelayed({ v.isClickable = true },600)
                }
            })
        }

        override fun bindItem(holder: RecyclerAdapterBase.ItemViewHolder, position: Int) {
            val coverImage = RecyclerAdapterBase.ViewCache.findViewCached<ImageView>(R.id.nrz, holder.itemView)
            val typeImage = RecyclerAdapterBase.ViewCache.findViewCached<ImageView>(R.id.nu4, holder.itemView)
            // Saves the position for the click listener set up in initItemView.
            coverImage.tag = position
            val media = items[position]
            // Only the first attachment's image is shown, and a null URL is still handed to the
            // loader.
            val imgUrl = media.attachment?.headOrNull()?.imgUrl
            ImageLoader.loadWithTransforms(
                context,
                coverImage,
                imgUrl,
                cornerRadius = 8f
            )
            // 按类型显示标志
            val isVideo = media.attachmentType == "video"
            // The type badge appears only when attachmentType equals "video".
            typeImage.visibility = if (isVideo) View.VISIBLE else View.GONE
        }

        override fun getItemCount(): Int = items.size
    }
}
