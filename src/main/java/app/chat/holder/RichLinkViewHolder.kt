/*
 * Renders a promo banner message as a card with a title, a scaled image, a description that may
 * hold HTML with inline images, and a tag text. Tapping the card either launches a game from JSON
 * in the banner's extra field or opens its jumpUrl. Promos whose scene matches the recharge prefix
 * log a show event once per message uuid and a click event on tap. The attachment field records
 * the latest bound banner. TextImageGetter checks it to drop inline-image loads from an earlier
 * bind, sharing imageCache across binds.
 */
package app.chat.holder

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Outline
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.text.Editable
import android.text.Html
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.scale
import attachment.PromoAttachment
import app.message2.PromoBanner
import app.audio2.AppLogger
import app.audio2.FunctionEntrance.INSTANCE as FunctionEntrance
import app.audio2.setClickListener
import cache.ImageCache
import com.bumptech.glide.Glide
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.constants.ChatScreenType
import com.alnera.video.vibe.lib_commons.model.live.GameInfo
import com.netease.nim.base.common.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import com.netease.nim.uikit.business.session.module.list.MsgAdapter
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase
import display.DisplayInfo
import app.storage.dpToPxRounded
import app.storage.intDpToPx
import utils.isDetached as isDestroyed
import utils.isDetached as isFinishing
import app.game.ui.GameActivity
import app.config9.HtmlTagHandler
import com.bumptech.glide.request.target.CustomTarget as ImageTarget
import app.device5.JsonUtils
import app.upload3.DeepLinkNavigator
import app.upload3.LaunchHelper
import com.bumptech.glide.request.transition.Transition as ImageTransition
import org.xml.sax.Attributes
import app.analytics3.EventTracker
import app.text.AppHelper

internal class RichLinkViewHolder(
    adapter: BaseMultiItemFetchLoadAdapter<*, *>
) : MsgViewHolderBase(adapter) {
    /**
     * Stays null when the base view is null at inflation, and bindContentView then sets nothing.
     */
    private var views: LinkViewHolderViews? = null
    private var attachment: PromoBanner? = null
    /**
     * Inline description images keyed by their URL. Kept for the life of this holder, so a later
     * bind of the same HTML reuses them.
     */
    private val imageCache = ImageCache<String>()
    /**
     * Uuids of messages already logged as shown by this holder. Each new uuid stays in the list.
     */
    private val shownUuids = mutableListOf<String>()
    override fun getContentResId(): Int {
        return R.layout.s9f
    }

    override fun isShowHeadImage(): Boolean {
        return false
    }

    override fun inflateContentView() {
        views = LinkViewHolderViews(view ?: return)
    }

    /**
     * Non-promo attachments, or a promo without a banner, leave the views as they were.
     */
    override fun bindContentView() {
        val attachment = message?.attachment
        if (attachment !is PromoAttachment) return
        val promo = attachment.banner ?: return
        // Stored before the views are filled and read by TextImageGetter to drop loads finished
        // for an earlier bind, so an image that arrives at once while rendering is kept. An early
        // return above keeps the previous value.
        this.attachment = promo

        AppLogger.d(AppHelper.decode("Msg(Vie)wHo*lde+rLi,nk"), AppHelper.decode("lin(k d)ata* ") + promo)
        val views = views
        if (views != null) {
            val ct = context
            // The show event fires only on the first bind of a given message uuid in this holder;
            // later rebinds skip it.
            if (promo.scene.isNotEmpty()
                && LaunchHelper.startsWithPrefix(promo.scene, AppHelper.decode("rec(har)ge_*act+ivi,ty_"))
                && this.message.uuid !in shownUuids
            ) {
                shownUuids.add(this.message.uuid)
                EventTracker.logRechargeDayIm(AppHelper.decode("sho(w"), promo.scene)
            }
            // Each bind replaces the listener, so a tap always uses the promo and context of the
            // latest bind.
            views.bubbleView?.setClickListener {
                val scene = promo.scene
                // The game scene never reaches the jumpUrl branch. It launches only inside a
                // MsgAdapter of Default screen type and otherwise does nothing.
                if (scene == "game") {
                    if ((adapter as? MsgAdapter)?.chatScreenType == ChatScreenType.Default) {
                        val extra = promo.extra

                        // Without extra JSON there is no GameInfo to parse, so the tap is ignored.
                        if (extra.isNullOrEmpty()) return@setClickListener
                        // A JSON parse or launch failure is caught and logged instead of crashing
                        // the tap. Null string fields in GameInfo are replaced by decoded
                        // fallbacks.
                        try {
                            val gameInfo = JsonUtils.gson.fromJson(promo.extra, GameInfo::class.java)
                            GameActivity.GameLauncher.launch(
                                context,
                                url = gameInfo.gameUrl ?: AppHelper.decode(""),
                                gameType = gameInfo.type,
                                gameName = gameInfo.gameName ?: AppHelper.decode(""),
                                gameId = gameInfo.gameId ?: AppHelper.decode(""),
                                source = AppHelper.decode("im"),
                                showMinifyIcon = gameInfo.showMinifyIcon
                            )
                        } catch (e: Exception) {
                            AppLogger.d(
                                AppHelper.decode("Msg(Vie)wHo*lde+rLi,nk"),
                                AppHelper.decode("gam(e b)ind*Con+ten,tVi-ew:. ") + e.message
                            )
                        }
                    }
                    return@setClickListener
                }

                // Any failure in logging or navigation is logged instead of thrown. An empty
                // jumpUrl still logs the click but navigates nowhere.
                runCatching {
                    if (promo.scene.isNotEmpty() && LaunchHelper.startsWithPrefix(promo.scene, AppHelper.decode("rec(har)ge_*act+ivi,ty_"))) {
                        EventTracker.logRechargeDayIm(AppHelper.decode("cli(ck"), promo.scene)
                    }
                    if (promo.jumpUrl.isNotEmpty()) {
                        DeepLinkNavigator.instance.navigate(ct, promo.jumpUrl)
                    }
                }.onFailure {
                    AppLogger.d(
                        AppHelper.decode("Msg(Vie)wHo*lde+rLi,nk"),
                        AppHelper.decode("jum(p l)ink* ") + promo.jumpUrl + AppHelper.decode(" fa(ile)d ") + it +
                            AppHelper.decode(", p(lea)se *che+ck")
                    )
                }
            }

            views.titleText?.let {
                it.text = promo.title
            }

            views.imageView?.let {
                val image = promo.banner
                // With no context, or when isFinishing reports true, the image is cleared instead
                // of starting a load.
                if (ct == null || ct.isFinishing()) {
                    it.setImageBitmap(null)
                } else {
                    // All loads go into the single imageTarget, so sizing happens there once the
                    // bitmap arrives.
                    Glide.with(it)
                        .asBitmap()
                        .load(image)
                        .into(imageTarget)
                }
            }
            // Non-empty contentV2 is rendered as HTML with inline images; otherwise the plain
            // content text is shown.
            views.descText?.let { textView ->
                if (promo.contentV2.isNotEmpty()) {
                    val c = TextImageGetter(imageCache, textView, promo.contentV2, NoTagHandler)
                    textView.text = HtmlTagHandler.HtmlConverter.fromHtml(promo.contentV2, c, NoTagHandler)
                } else {
                    textView.text = promo.content
                }
            }

            views.tagText?.text = promo.jumpText
        }
    }

    /**
     * Serves the images for img tags in the description HTML. Each one is 16dp square, and each
     * missing image starts a Glide load whose result re-renders the text.
     */
    private inner class TextImageGetter(
        private val cache: ImageCache<String>,
        private val textView: TextView, private val url: String, private val tagHandler: HtmlTagHandler.TagCallback
    ) : Html.ImageGetter {
        override fun getDrawable(s: String?): Drawable {
            // A null source or a destroyed context gets an empty 16dp placeholder, so the text
            // still lays out.
            s ?: return BitmapDrawable(null as Resources?, null as Bitmap?).apply {
                val size = 16.dpToPxRounded()
                setBounds(0, 0, size, size)
            }
            val ct = textView.context
            if (ct.isDestroyed()) {
                return BitmapDrawable(null as Resources?, null as Bitmap?).apply {
                    val size = 16.dpToPxRounded()
                    setBounds(0, 0, size, size)
                }
            }
            val cached = cache.get(s)
            if (cached != null) {
                return cached
            }
            Glide.with(textView)
                .`as`(Drawable::class.java)
                .load(s).into(object : ImageTarget<Drawable>() {
                    // A cleared load drops its drawable, so the next render fetches it again.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        cache.remove(s)
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: ImageTransition<in Drawable>?
                    ) {
                        // Compares the HTML strings, not the message. A result from an earlier
                        // bind is applied only if the current banner has the same contentV2.
                        if (attachment?.contentV2 == url) {
                            val size = 16.dpToPxRounded()
                            resource.setBounds(0, 0, size, size)
                            cache.put(resource, s)
                            // Rebuilding the text calls getDrawable again for every image; this
                            // one now comes from the cache.
                            textView.text = HtmlTagHandler.HtmlConverter.fromHtml(
                                url,
                                TextImageGetter(cache, textView, url, tagHandler),
                                tagHandler
                            )
                        }
                    }
                })
            // A load served from memory has already been cached by the callback above; that
            // image is returned, since this render replaces the text the callback rebuilt.
            return cache.get(s) ?: BitmapDrawable(null as Resources?, null as Bitmap?).apply {
                val size = 16.dpToPxRounded()
                setBounds(0, 0, size, size)
            }
        }
    }

    /**
     * Returns false for every tag, reporting each tag as not handled here.
     */
    private object NoTagHandler : HtmlTagHandler.TagCallback {
        override fun onTag(opening: Boolean, tag: String?, output: Editable?, attributes: Attributes?): Boolean {
            return false
        }
    }

    /**
     * One target per holder, reused on every bind, so a new load into it replaces the previous
     * request.
     */
    private val imageTarget = object : ImageTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: ImageTransition<in Bitmap>?) {
            val ct = context
            if (ct.isDestroyed()) {
                return
            }
            // A zero dimension would make the ratio undefined or the scaled bitmap empty, so such
            // a bitmap is ignored.
            if (resource.width == 0 || resource.height == 0) return
            views?.imageView?.let {
                // For example, a 600x300 bitmap gives ratio 0.5. On a 1080px-wide screen at
                // density 3, width is 1080 - 168 = 912 and height is 456. The height is then
                // capped at the screen height.
                val ratio = resource.height.toFloat() / resource.width
                val width = DisplayInfo.screenWidth - 56.dpToPxRounded()
                val height = (width * ratio).toInt().let {
                    if (it > DisplayInfo.screenHeight) DisplayInfo.screenHeight else it
                }
                it.setImageBitmap(resource.scale(width, height, false))
            }
        }

        // Shows Glide's error drawable, which may be null, unless the context is destroyed.
        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            val ct = context
            if (ct.isDestroyed()) {
                return
            }
            views?.imageView?.let {
                it.setImageDrawable(errorDrawable)
            }
        }

        // Shows the placeholder, which may be null, when Glide releases the bitmap.
        override fun onLoadCleared(placeholder: Drawable?) {
            views?.imageView?.let {
                it.setImageDrawable(placeholder)
            }
        }
    }

    /**
     * Looks up the card's child views, each null when absent from the layout. Then, if the view
     * has a context, it styles them once per holder: a rounded bubble background, a divider color
     * and a rounded clip on the image. The bubble and divider colors follow
     * FunctionEntrance.isEnabled().
     */
    private class LinkViewHolderViews(view: View) {
        val bubbleView: View?
        val titleText: TextView?
        val imageView: ImageView?
        val descText: TextView?
        val tagText: TextView?
        val divider: View?

        init {
            bubbleView = view.findViewById(R.id.okn)
            titleText = view.findViewById(R.id.go8)
            imageView = view.findViewById(R.id.nre)
            descText = view.findViewById(R.id.g4l)
            tagText = view.findViewById(R.id.ggh)
            divider = view.findViewById(R.id.nb6)
            val radius = 8.intDpToPx()
            // RoundRectShape takes eight values, an x/y pair for each corner, so all corners get
            // the same 8dp radius.
            val outerRadii = FloatArray(8)
            for (i in 0 until 8) {
                outerRadii[i] = radius.toFloat()
            }
            // Null inset and inner radii make a filled shape with no hollow center.
            val roundRectShape = RoundRectShape(outerRadii, null, null)
            // Without a context no colors can be read, so all styling is skipped.
            view.context?.let { ct ->
                bubbleView?.apply {
                    background = ShapeDrawable(roundRectShape).apply {
                        paint.setColor(
                            if (FunctionEntrance.isEnabled()) ct.getColor(R.color.ci2)
                            else ct.getColor(R.color.cua)
                        )
                    }
                }

                divider?.setBackgroundColor(
                    if (FunctionEntrance.isEnabled()) ct.getColor(R.color.ci0)
                    else ct.getColor(R.color.crf)
                )

                // 圆角
                imageView?.apply {
                    // A radius of zero or less leaves the image without an outline clip.
                    if (radius <= 0.0f) return@apply
                    outlineProvider = object : ViewOutlineProvider() {
                        override fun getOutline(view: View?, outline: Outline?) {
                            view ?: return
                            // The outline is built from the view's current size each time it is
                            // asked for, so it follows layout changes.
                            outline?.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
                        }
                    }
                    clipToOutline = true
                }
            }
        }
    }
}
