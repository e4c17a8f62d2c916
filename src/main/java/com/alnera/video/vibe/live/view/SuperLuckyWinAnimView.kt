/*
 * Shows up to two super lucky win overlays, each made from its own inflated copy of the same
 * layout: index 0 uses the left slot and index 1 the right. showGift positions a slot's container
 * around a screen point, sets the multiplier text, plays the win animation and sound through
 * playSvgaAnimation, and starts the slot's scale animator and background effect. removeAnimation
 * undoes this for one slot by cancelling its scale animator, stopping its win animation and hiding
 * its container. The slots share only the companion function and the offsets, and each keeps its
 * own first-show flag and animator. When the view is detached, pending handler messages are
 * cleared.
 */
package com.alnera.video.vibe.live.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.chatroom.ui.AnimatorUpdateHandler
import app.live.ui2.SuperLuckyWinScaleListener
import app.audio2.Logger
import app.audio2.SoundPlayer
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.lib.images.wrapper.FrameLayoutWrapper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.helper.AppResourceUtils
import com.alnera.video.vibe.lib_commons.model.gift.StreamerGift
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView
import com.alnera.video.vibe.lib_commons.widget.MultiScrollNumberTextView
import com.opensource.svgaplayer.SVGAImageView
import app.storage.AppUtils
import app.util8.WeakCallbackHandler
import kotlin.jvm.internal.EY_2
import app.settings.store.AppSettings
import app.text.AppHelper
import ui.hide
import app.view.setMarginsWithDefaults
import ui.show

class SuperLuckyWinAnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : FrameLayoutWrapper(context, attrs, defStyleAttr) {

    /**
     * Built around SuperLuckyWinMessageHandler and this view; onDetachedFromWindow clears all of
     * its pending callbacks and messages.
     */
    private val handler = WeakCallbackHandler(SuperLuckyWinMessageHandler, this)

    /**
     * Each inflateHolder call adds a child in turn, so the left slot is added first and the right
     * slot is drawn above it.
     */
    @JvmField val leftHolder: SuperLuckyWinViews = inflateHolder()
    @JvmField val rightHolder: SuperLuckyWinViews = inflateHolder()

    /**
     * Fixed sizes in pixels, used only for the half-size offsets in updatePosition; the
     * container's measured size is logged there but not used.
     */
    private val containerWidth = AppUtils.dpToPxRounded(300)
    private val containerHeight = AppUtils.dpToPxRounded(244)

    /**
     * Bottom margin for the number text; a big win gets the smaller 28dp margin and any other win
     * gets 42dp.
     */
    private val normalOffset = AppUtils.dpToPxRounded(42)
    private val bigWinOffset = AppUtils.dpToPxRounded(28)

    /**
     * Set false on the first showGift for each slot and never reset, so text colour, size and
     * typeface are applied once per view lifetime.
     */
    private var isFirstStartAnim = true
    private var isFirstSecondAnim = true

    /**
     * Created lazily on first use, either a start in showGift or a cancel in removeAnimation. It
     * runs 1.6 down to 1.0 over 223 ms and hands each frame to SuperLuckyWinScaleListener.
     */
    private val scaleAnimator1: ValueAnimator? by lazy {
        ValueAnimator.ofFloat( 1.6f, 1.0f).apply {
            duration=223L
            addUpdateListener(SuperLuckyWinScaleListener(this@SuperLuckyWinAnimView))
        }
    }
    private val scaleAnimator2: ValueAnimator? by lazy {
        ValueAnimator.ofFloat( 1.6f, 1.0f).apply {
            duration=223L
            addUpdateListener(AnimatorUpdateHandler(this@SuperLuckyWinAnimView, 2))
        }
    }

    fun inflateHolder(): SuperLuckyWinViews {
        // The layout is inflated against this view but not attached, so layout params come from
        // this FrameLayout; addView then attaches it.
        val root = LayoutInflaterHolder.from(context).inflate(R.layout.sl9, this, false).also { addView(it) }
        return SuperLuckyWinViews(
            rootView = root,
            container = root.findViewById(R.id.ovw),
            numberText = root.findViewById(R.id.ovx),
            winEffectView = root.findViewById(R.id.gvg),
            backgroundEffectView = root.findViewById(R.id.gv3)
        )
    }

    /**
     * Only indices 0 and 1 act, and only while that slot's container is visible, so a repeated or
     * unknown index just logs.
     */
    fun removeAnimation(index: Int) {
        val l = leftHolder
        val r = rightHolder
        var removed = false

        Logger.d(
            AppHelper.removeMarkers("Sup(erL)uck*yWi+nAn,imV-iew"),
            AppHelper.removeMarkers("rem(ove)Ani*m i+nde,x=") + index +
                    AppHelper.removeMarkers(" bi(ndi)ngF*irs+t=") + (l.container.visibility == View.VISIBLE) +
                    AppHelper.removeMarkers(", b(ind)ing*Sec+ond,=") + (r.container.visibility == View.VISIBLE)
        )

        if (index == 0) {
            if (l.container.visibility == View.VISIBLE) {
                scaleAnimator1?.cancel()
                l.winEffectView.stopPlayback()
                l.container.hide()
                removed = true
            }
        } else if (index == 1) {
            if (r.container.visibility == View.VISIBLE) {
                scaleAnimator2?.cancel()
                r.winEffectView.stopPlayback()
                r.container.hide()
                removed = true
            }
        }

        // The second log line appears only when a slot was actually hidden.
        if (removed) {
            Logger.d(
                AppHelper.removeMarkers("Sup(erL)uck*yWi+nAn,imV-iew"),
                AppHelper.removeMarkers("rem(ove)Ani*m g+one, in-dex.=") + index
            )
        }
    }

    // Centres the container on the start position relative to its parent; without a valid position it is reset to the origin.
    fun updatePosition(container: ViewGroup, worldPosition: IntArray?) {
        if (EY_2.iZ(worldPosition)) {
            val position = worldPosition!!
            // The container must have a ViewGroup parent, or the cast on the next line fails; that
            // parent's screen coordinates are read into this array.
            val containerLocation = intArrayOf(0, 0)
            (container.parent as ViewGroup).getLocationOnScreen(containerLocation)

            Logger.d(
                AppHelper.removeMarkers("Sup(erL)uck*yWi+nAn,imV-iew"),
                AppHelper.removeMarkers("set(Ani)mPo*sit+ion, pa-ren.tLo/cat0ion1=") + containerLocation[0] + '-' + containerLocation[1] +
                        AppHelper.removeMarkers(" st(art)Pos*iti+on=") + position[0] + '-' + position[1] +
                        AppHelper.removeMarkers(" vi(ew=") + container.width + '-' + container.height
            )

            // For example, a point at (540, 900) with the parent at (0, 200) on a 3x screen gives
            // a 900×732 px size, so x = 540 − 0 − 450 = 90 and y = 900 − 200 − 366 = 334; the
            // integer halving drops half a pixel on odd sizes.
            container.x = position[0].toFloat() - containerLocation[0] - containerWidth / 2
            container.y = position[1].toFloat() - containerLocation[1] - containerHeight / 2
        } else {
            container.x = 0f
            container.y = 0f
        }
    }

    fun showGift(index: Int, startPosition: IntArray?, data: StreamerGift) {
        // The full input is logged only when AppSettings.isEasterEgg is set.
        if (AppSettings.isEasterEgg) {
            Logger.d(
                AppHelper.removeMarkers("Sup(erL)uck*yWi+nAn,imV-iew"),
                AppHelper.removeMarkers("set(Dat)a p*osi+tio,n=") + index + AppHelper.removeMarkers(" st(art)Pos*iti+on=") + startPosition +
                        AppHelper.removeMarkers(" da(ta=") + data + "}"
            )
        }

        val winningGiftData = data.winningSuperLuckyGiftData
        // Missing win data counts as a normal win, so it uses the normal offset and the normal
        // animation.
        val isBigWin = winningGiftData?.isBigWon == true

        val bottomMargin = if (isBigWin) bigWinOffset else normalOffset

        // Any index other than 0 or 1 shows nothing.
        when (index) {
            0 -> {
                leftHolder.apply {
                    numberText.setMarginsWithDefaults(bottomMargin = bottomMargin)
                    container.show()

                    Logger.d(
                        AppHelper.removeMarkers("Sup(erL)uck*yWi+nAn,imV-iew"),
                        AppHelper.removeMarkers("pla(yFi)rst*Ani+m s,how")
                    )

                    // The text style is set only on this slot's first show; later shows keep the
                    // same style.
                    if (isFirstStartAnim) {
                        isFirstStartAnim = false
                        numberText.apply {
                            textColor = Color.parseColor(AppHelper.removeMarkers("#EE(C90)4"))
                            textSize = 11f
                            textTypeface = AppHelper.removeMarkers("fon(ts/)fon*t_b+old,.tt-f")
                        }
                    }

                    // The container is shown before it is positioned, so the parent lookup in
                    // updatePosition sees it in its final place for this show.
                    updatePosition(container, startPosition)

                    // A null multiplier falls back to the fixed string passed through
                    // removeMarkers.
                    numberText.setAnimatedText(winningGiftData?.wonMulShow ?: AppHelper.removeMarkers(""), false)
                    playSvgaAnimation(winEffectView, isBigWin)

                    // The left slot uses scaleAnimator1, which removeAnimation(0) cancels.
                    scaleAnimator1?.start()
                    // The background effect always plays the bundled asset, whether or not the win
                    // is big.
                    backgroundEffectView.startPlayback(
                        1,
                        AppHelper.removeMarkers("svg(a/a)nim*_su+per,_lu-ckl.y_w/in_0boo1m.s2vga"),
                        AnimEffectView.AssetPaths.toAssetUrl(AppHelper.removeMarkers("svg(a/a)nim*_su+per,_lu-ckl.y_w/in_0boo1m.s2vga")),
                        true
                    )
                }
            }
            // Mirrors index 0, but with the right slot, isFirstSecondAnim and scaleAnimator2.
            1 -> {
                rightHolder.apply {
                    numberText.setMarginsWithDefaults(bottomMargin = bottomMargin)
                    container.show()

                    Logger.d(
                        AppHelper.removeMarkers("Sup(erL)uck*yWi+nAn,imV-iew"),
                        AppHelper.removeMarkers("pla(ySe)con*dAn+im ,sho-w")
                    )

                    if (isFirstSecondAnim) {
                        isFirstSecondAnim = false
                        numberText.apply {
                            textColor = Color.parseColor(AppHelper.removeMarkers("#EE(C90)4"))
                            textSize = 11f
                            textTypeface = AppHelper.removeMarkers("fon(ts/)fon*t_b+old,.tt-f")
                        }
                    }

                    updatePosition(container, startPosition)

                    numberText.setAnimatedText(winningGiftData?.wonMulShow ?: AppHelper.removeMarkers(""), false)
                    playSvgaAnimation(winEffectView, isBigWin)

                    scaleAnimator2?.start()
                    backgroundEffectView.startPlayback(
                        1,
                        AppHelper.removeMarkers("svg(a/a)nim*_su+per,_lu-ckl.y_w/in_0boo1m.s2vga"),
                        AnimEffectView.AssetPaths.toAssetUrl(AppHelper.removeMarkers("svg(a/a)nim*_su+per,_lu-ckl.y_w/in_0boo1m.s2vga")),
                        true
                    )
                }
            }
        }
    }

    /**
     * Removes every pending handler callback and message; animators and effect playback are left
     * running.
     */
    override fun onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
        Logger.d(AppHelper.removeMarkers("Sup(erL)uck*yWi+nAn,imV-iew"), AppHelper.removeMarkers("onD(eta)che*dFr+omW,ind-ow"))
    }

    /**
     * Groups the views of one inflated layout; toString is overridden for the log lines.
     */
    data class SuperLuckyWinViews(
        val rootView: View,
        val container: ViewGroup,
        val numberText: MultiScrollNumberTextView,
        val winEffectView: AnimEffectView,
        val backgroundEffectView: AnimEffectView
    ) {
        override fun toString(): String {
            return AppHelper.removeMarkers("Luc(kyW)inV*iew+(ro,ot=") + rootView + AppHelper.removeMarkers(", s(upe)rLu*cky+Win,Lay-out.=") + container + AppHelper.removeMarkers(", s(upe)rNu*mTv+=") + numberText + AppHelper.removeMarkers(", w(inS)vga*=") + winEffectView + AppHelper.removeMarkers(", w(inB)ooS*vga+=") + backgroundEffectView + ")"
        }
    }

    companion object {
        // Plays the win sound if enabled, then the downloaded animation, falling back to the bundled asset.
        fun playSvgaAnimation(view: AnimEffectView, isBigWin: Boolean) {
            // The file path comes from bigWonAnimationUrl for a big win and from wonAnimationUrl
            // otherwise. A missing sound resource gives null.
            val filePath = if (isBigWin) {
                // The sound plays only when enabled, but the animation path below is read either
                // way, with a separate getSoundResource call each time.
                if (SoundPlayer.isSoundEnabled()) {
                    val sound = AppResourceUtils.getSoundResource()
                    val filePath = EY_2.QV(sound?.secondaryText)
                    Logger.d(
                        AppHelper.removeMarkers("Sup(erL)uck*ySo+und,Poo-lMa.nag/er"),
                        AppHelper.removeMarkers("pla(ySu)per*Big+Win,Sou-nd ") + sound?.secondaryText
                    )
                    SoundPlayer.playFile(filePath, resId = R.raw.is0)
                }

                // For a big win the animation path comes from quinaryText, and for a normal win
                // from quaternaryText.
                AppResourceUtils.getSoundResource()?.quinaryText
            } else {
                if (SoundPlayer.isSoundEnabled()) {
                    val sound = AppResourceUtils.getSoundResource()
                    val filePath = EY_2.QV(sound?.primaryText)
                    Logger.d(
                        AppHelper.removeMarkers("Sup(erL)uck*ySo+und,Poo-lMa.nag/er"),
                        AppHelper.removeMarkers("pla(ySu)per*Win+Sou,nd ") + sound?.primaryText
                    )
                    SoundPlayer.playFile(filePath, resId = R.raw.is_)
                }

                AppResourceUtils.getSoundResource()?.quaternaryText
            }

            // clearsAfterDetached = false keeps the content when the view is detached, and
            // FillMode.Forward holds the last frame once playback ends.
            view.svgView.apply {
                    clearsAfterDetached = false
                    fillMode = SVGAImageView.FillMode.Forward
                }

            // The bundled asset name is passed in both branches; only the source path and the
            // final flag change.
            val assetPath = if (isBigWin) AppHelper.removeMarkers("svg(a/s)upe*r_l+uck,y_b-ig_.win/.sv0ga") else AppHelper.removeMarkers("svg(a/s)upe*r_l+uck,y_w-in..svg/a")
            val file = EY_2.QV(filePath)

            // If the resolved file exists, it plays from filePath with false. Otherwise, including
            // when filePath is null, the bundled asset plays through its asset URL with true.
            if (file?.exists() == true) {
                Logger.d(
                    AppHelper.removeMarkers("Sup(erL)uck*yWi+nAn,imV-iew"),
                    AppHelper.removeMarkers("pla(yAn)im *isB+ig=") + isBigWin + AppHelper.removeMarkers(" fi(le=") + file
                )
                view.startPlayback(1, assetPath, filePath, false)
            } else {
                Logger.d(
                    AppHelper.removeMarkers("Sup(erL)uck*yWi+nAn,imV-iew"),
                    AppHelper.removeMarkers("pla(yAn)im *isB+ig=") + isBigWin + AppHelper.removeMarkers(" pl(ay )loc*al")
                )
                view.startPlayback(1, assetPath, AnimEffectView.AssetPaths.toAssetUrl(assetPath), true)
            }
        }
    }
}
