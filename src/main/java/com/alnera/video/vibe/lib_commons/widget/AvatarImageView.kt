/*
 * Shows a user avatar with an optional decorative frame and a level badge, built from a layout
 * that holds the avatar image, a static frame image, an animated frame view and a badge container.
 * The avatar picture goes through loadImage, which falls back to the placeholder that
 * setPlaceHolder stored, so the placeholder has to be set before any load. Frame state (hasImage,
 * imageUrl, mediaType) is stored by setMediaAvatar or setMediaData and read by updateDisplay.
 * updateDisplay uses the animated view when the type is "svga" and a circle-cropped Glide load
 * otherwise, using currentUrl to avoid restarting the same animation. The level badge is created
 * once, then restyled on later updates.
 */
package com.alnera.video.vibe.lib_commons.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core2.AppContextHolder
import app.socket.MessageLogFilter
import com.bumptech.glide.Glide
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.lib.images.wrapper.ConstraintLayoutWrapper
import com.alnera.lib.images.wrapper.TextViewWrapper
import com.alnera.video.vibe.R
import app.audio2.DensityUtils
import logging.Logger
import app.storage.AppUtils
import com.alnera.lib.images.DrawableHelper
import ui.holder.ValueWrapper
import app.image.target.ImageLoader
import logging.LogAppender
import app.text.AppHelper
import com.bumptech.glide.load.resource.bitmap.CircleCrop as CircleTransformation
import app.ui7.AvatarLoadCallback
import app.ui7.AvatarUpdateCallback
import ui.LevelBadgeOutlineProvider
import app.ui.util.ViewUtils

class AvatarImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayoutWrapper(context, attrs, defStyleAttr) {
  companion object {
    val ava = AppHelper.removeMarkers("Ava(tar)Ima*geV+iew")
    const val DEFAULT_FLAG = 0

    /**
     * Sets the placeholder, loads the avatar with zero corner radius and no loading placeholder,
     * then hides both frame views and clears the animated view's playing flag, so no earlier frame
     * stays on screen.
     */
    fun loadAvatar(ctl: AvatarImageView, avatarUrl: String?, placeholderDrawable: ValueWrapper? = null) {
      ctl.setPlaceHolder(placeholderDrawable)
      ctl.loadImage(avatarUrl, 0f, false, AvatarUpdateCallback(ctl))
      ViewUtils.hide(ctl.avatarFrameImage)
      val v = ctl.avatarFrameSvga
      ViewUtils.hide(v)
      v.playing = false
      Logger.d(ava, AppHelper.removeMarkers("onA(vat)arB*oxC+han,ge -onl.ySe/tAv0ata1r"))
    }

    /**
     * A frame counts as present only when frameUrl has non-blank text, so null, "" or "  " all
     * give hasImage false. A null radiusDp is treated as 0. The frame fields are stored before the
     * avatar load starts, and the load result goes to AvatarLoadCallback.
     */
    fun setMediaAvatar(
      ctl: AvatarImageView,
      avatarUrl: String? = null,
      frameUrl: String? = null,
      mediaType: String? = null,
      radiusDp: Float? = 0f,
      placeholderDrawable: ValueWrapper? = null,
      autoPlayFrame: Boolean = true
    ) {
      ctl.setPlaceHolder(placeholderDrawable)
      ctl.hasImage = !frameUrl.isNullOrBlank()
      ctl.mediaType = mediaType
      ctl.imageUrl = frameUrl
      ctl.loadImage(avatarUrl, radiusDp ?: 0f, autoPlayFrame, AvatarLoadCallback(ctl))
    }

    /**
     * Sizes the badge from the avatar's current pixel width. For example, an avatar 100 px wide
     * gives a badge 65 px wide (100 × 0.652) and 30 px tall (65 × 0.467 = 30.3, truncated). At
     * width 0 the badge would have zero size, which is why updateLevel defers creation until
     * layout. Storing levelView makes later updates restyle this badge instead of adding a second
     * one.
     */
    fun createLevelBadge(host: AvatarImageView, level: Int, isVip: Boolean) {
      val tvLevel = TextViewWrapper(host.context).apply {
        setTextSize(1, host.cashLevelTextSizeDp)
        setTextColor(host.context.getColor(R.color.cash_level_text))
        setMaxLines(1)
        setEllipsize(android.text.TextUtils.TruncateAt.MARQUEE)
        setGravity(17)
      }
      val size = (host.avatarImage.width * host.avatarWidthRatio).toInt()
      host.styleLevelBadge(level, tvLevel, isVip)

      val lp = FrameLayout.LayoutParams(
        size,
        (size * 0.467f).toInt(),
        Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
      )
      host.levelContainer.addView(tvLevel, lp)
      host.levelView = tvLevel
    }
  }

  /**
   * The same as the companion's setMediaAvatar, on this view.
   */
  fun setMediaAvatar(
    avatarUrl: String? = null,
    frameUrl: String? = null,
    mediaType: String? = null,
    radiusDp: Float? = 0f,
    placeholderResv: ValueWrapper? = null,
    autoPlayFrame: Boolean = true
  ) {
    Companion.setMediaAvatar(this, avatarUrl, frameUrl, mediaType, radiusDp, placeholderResv, autoPlayFrame)
  }

  /**
   * The crop transformation is built on the first non-svga frame load and reused after that.
   */
  private val circleCropLazy = lazy { CircleTransformation() }
  private val circleCrop by circleCropLazy
  val avatarImage: ImageView
  val avatarFrameImage: ImageView
  val avatarFrameSvga: AnimEffectView
  val levelContainer: FrameLayout

  /**
   * Stays null until the first badge is created; the text-size setter and updateLevel both check
   * it.
   */
  private var levelView: TextViewWrapper? = null
  private var hasImage = false
  private var imageUrl: String? = null
  private var placeholder: android.graphics.drawable.Drawable? = null
  /**
   * Holds the URL last handed to the animated view; updateDisplay compares against it to skip
   * restarting a frame that is already playing.
   */
  private var currentUrl: String? = null
  private var mediaType: String? = null
  /**
   * Read only once, in init, so assigning it afterwards does not change the avatar's layout share.
   */
  var frameBoxRatio = 0.74f
  private val avatarWidthRatio = 0.652f

  /**
   * Resizes an existing badge at once, in dp units; badges created later read this value in
   * createLevelBadge.
   */
  var cashLevelTextSizeDp: Float = 9f
    set(value) {
      field = value
      levelView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, value)
    }
  
  init {
    // Inflating with attachToRoot true makes the layout's children part of this view, so the id
    // lookups below search its own hierarchy.
    val root = LayoutInflaterHolder.getInflater(context).inflate(R.layout.view_avatar_image, this, true)
    avatarImage = root.findViewById(R.id.iv_avatar)
    avatarFrameImage = root.findViewById(R.id.iv_avatar_frame)
    avatarFrameSvga = root.findViewById(R.id.svga_avatar_frame)
    levelContainer = root.findViewById(R.id.fl_cash_level)
    // The avatar takes this share of the frame box in both directions
    val ratio = frameBoxRatio
    val params = avatarImage.layoutParams as ConstraintLayout.LayoutParams
    params.matchConstraintPercentWidth = ratio
    params.matchConstraintPercentHeight = ratio
    avatarImage.layoutParams = params
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
  }

  /**
   * Clearing hasImage means a later updateDisplay hides the frames instead of reloading the
   * previous frame.
   */
  fun setImageResource(res: Int) {
    hasImage = false
    avatarImage.setImageResource(res)
    ViewUtils.show(avatarImage)
    ViewUtils.hide(avatarFrameImage)
    ViewUtils.hide(avatarFrameSvga)
    avatarFrameSvga.playing = false
    Logger.d(ava, AppHelper.removeMarkers("onA(vat)arB*oxC+han,ge -set.Ima/geR0eso1urc2e"))
  }

  /**
   * A negative minLevel is clamped to 0. For example, level 0 with minLevel -5 shows the badge,
   * while level -1 hides it. The posted block checks levelView again because another call may have
   * created the badge before it runs, which would otherwise add a duplicate.
   */
  fun updateLevel(level: Int, minLevel: Int, isVip: Boolean) {
    val show = level >= maxOf(0, minLevel)
    levelContainer.visibility = if (show) View.VISIBLE else View.GONE
    if (!show) return
    if (levelView != null) {
      styleLevelBadge(level, levelView, isVip)
    } else {
      // The outline and clipping are set only on the path where no badge exists yet.
      levelContainer.outlineProvider = LevelBadgeOutlineProvider()
      levelContainer.clipToOutline = true
      if (avatarImage.width == 0) {
        levelContainer.post {
          if (levelView != null) styleLevelBadge(level, levelView, isVip)
          else createLevelBadge(this, level, isVip)
        }
      } else {
        createLevelBadge(this, level, isVip)
      }
    }
  }

  /**
   * Unlike setMediaAvatar, this stores the frame state and redraws the frame at once.
   */
  fun setMediaData(frameUrl: String?, type: String?) {
    hasImage = !frameUrl.isNullOrBlank()
    imageUrl = frameUrl
    mediaType = type
    updateDisplay()
  }

  fun stopAnimation() {
    ViewUtils.hide(avatarFrameImage)
    val v = avatarFrameSvga
    ViewUtils.hide(v)
    // Playback is halted only for the "svga" type; for other types both views are just hidden.
    if (mediaType == "svga") {
      v.playing = false
      v.stopPlayback()
    }
    Logger.d(ava, AppHelper.removeMarkers("onA(vat)arB*oxC+han,ge -gon.eAv/ata0rFr1ame"))
  }

  /**
   * Switches to the static frame view and marks the animated one as not playing.
   */
  fun resetFrame() {
    ViewUtils.show(avatarFrameImage)
    ViewUtils.hide(avatarFrameSvga)
    avatarFrameSvga.playing = false
  }

  fun updateDisplay() {
    val builder = StringBuilder()
    builder.append(AppHelper.removeMarkers("onA(vat)arB*oxC+han,ge -ava.tar/Box0Typ1e="))
    MessageLogFilter.appendWithSuffix(builder, mediaType, " ne(edS)how*Fra+meB,ox=")
    LogAppender.appendAndLog(builder, hasImage, Logger, ava)
    val gifView = avatarFrameImage
    val svgaView = avatarFrameSvga
    // With no frame, the animation is stopped and both views are hidden before returning.
    if (!hasImage) {
      svgaView.stopPlayback()
      ViewUtils.hide(gifView)
      ViewUtils.hide(svgaView)
      return
    }
    if (mediaType == "svga") {
      ViewUtils.show(svgaView)
      ViewUtils.makeInvisible(gifView)
      imageUrl?.let { url ->
        if (currentUrl == url && svgaView.playing) {
          Logger.d(ava, AppHelper.removeMarkers("pla(ySv)gaA*vat+arB,ox -isP.lay/ing"))
        } else {
          if (currentUrl != url && svgaView.playing) {
            svgaView.stopPlayback()
            Logger.d(ava, AppHelper.removeMarkers("pla(ySv)gaA*vat+arB,ox -sto.pAn/ima0tio1n"))
          }
          currentUrl = url
          // The key is the URL's hash code as text, so the same URL always yields the same key.
          val key = url.hashCode().toString()
          svgaView.startPlayback(1, key, url, false, *emptyArray())
        }
      }
    } else {
      // Every type other than "svga", including null, takes this static path with a circle-cropped
      // image.
      resetFrame()
      Logger.d(ava, AppHelper.removeMarkers("onA(vat)arB*oxC+han,ge -sho.wAv/ata0rBo1x f2als3e"))
      val ctx = AppContextHolder.appInstance
      Glide.with(ctx).load(imageUrl)
        .transform(circleCrop)
        .into(gifView)
    }
  }

  /**
   * A null or blank URL shows the placeholder and reports success at once, without a network load.
   * The radius is converted from dp to pixels. The placeholder is shown during loading only when
   * isResize is true. A failed load puts the placeholder back and reports false.
   */
  fun loadImage(url: String?, radius: Float, isResize: Boolean, onResult: (Boolean) -> Unit) {
    if (url.isNullOrBlank()) {
      avatarImage.setImageDrawable(placeholder)
      onResult(true)
      return
    }
    ImageLoader.loadRounded(
      AppContextHolder.appInstance,
      avatarImage,
      url,
      (DensityUtils.dpToPx(context, radius)).toFloat(),
      if (isResize) placeholder else null,
      0,
      {
        avatarImage.setImageDrawable(placeholder)
        onResult(false)
      }) { drawable ->
      avatarImage.setImageDrawable(drawable)
      onResult(true)
    }
  }

  /**
   * The eight radii are x/y pairs for the top-left, top-right, bottom-right and bottom-left
   * corners, so only the top two corners are rounded by 24dp. With a null text view, only the
   * color lookup runs.
   */
  fun styleLevelBadge(level: Int, text: TextViewWrapper?, isVip: Boolean) {
    val cornerPx = AppUtils.dpToPx(24f)
    val colorRes = if (isVip) R.color.cash_level_bg_vip else R.color.cash_level_bg
    val bgColor = context.getColor(colorRes)
    text?.text = AppHelper.removeMarkers("Lv").plus(level)
    text?.background = GradientDrawable().apply {
      shape = GradientDrawable.RECTANGLE
      cornerRadii = floatArrayOf(cornerPx, cornerPx, cornerPx, cornerPx, 0f, 0f, 0f, 0f)
      setColor(ColorStateList.valueOf(bgColor))
    }
  }

  /**
   * An Int value is treated as a drawable resource id, and a Drawable value is used as is. Any
   * other value or a null wrapper leaves the placeholder null.
   */
  private fun setPlaceHolder(placeholderDrawable: ValueWrapper?) {
    val drawable = placeholderDrawable?.let {
      (it.value as? Int)?.let { res ->
        DrawableHelper.getDrawable(context, res)
      } ?: (it.value as? android.graphics.drawable.Drawable)
    }
    placeholder = drawable
  }
}
