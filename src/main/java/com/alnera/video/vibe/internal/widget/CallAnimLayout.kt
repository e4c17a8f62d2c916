/*
 * Builds a call-screen view that fills this ConstraintLayoutWrapper with an inflated layout, binds
 * its child views and loads two mipmap images into them. The first layout pass that finds both
 * pulseView and ringView starts a one-time 3000 ms set. In it ringView moves toward
 * animationRangeY while pulseView scales twice. A block attached to that set then builds
 * exitAnimator, which moves pulseView and then shifts and animates the texts and buttons together.
 * The bounceStarted flag and the isRunning checks keep layout passes from restarting the sequence,
 * and cancelAnimations or detaching cancels both sets.
 */
package com.alnera.video.vibe.internal.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.EW
import androidx.constraintlayout.widget.ConstraintLayout
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.lib.images.wrapper.ConstraintLayoutWrapper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.design.component.text.DtTextView
import app.format.LogUtils
import app.image.target.ImageLoader
import app.upload3.ClickHandler
import app.logformat.LogFormatter
import app.text.AppHelper
import app.vibe.ui.AnimEndCallbackListener
import app.vibe.ui.CallAnimEndListener
import app.vibe.ui.CallButtonClickListener
import logging.Logger

internal class CallAnimLayout : ConstraintLayoutWrapper {
	@JvmField val topImage: ImageView?
	val pulseView: ImageView?
	@JvmField val ringView: ImageView?
	val titleText: TextView?
	val subtitleText: TextView?
	val nameText: TextView?
	val statusText: TextView?
	private val hintText: TextView?
	val buttonRow: LinearLayout?
	val labelText: DtTextView?
	private val answerButton: ImageView?
	private val timerText: TextView?

	private var bounceAnimator: AnimatorSet? = null
	/**
	 * Created only inside the bounce set's listener block, so it stays null until that block runs;
	 * every use goes through a safe call for that reason.
	 */
	private var exitAnimator: AnimatorSet? = null

	/**
	 * Set once both pulseView and ringView exist during a layout pass, and never cleared in this
	 * class, so the sequence runs at most once per instance and cancelling does not re-arm it.
	 */
	private var bounceStarted = false

	var isAnswered = false
	var onAccept: (() -> Unit)? = null
	var onReject: (() -> Unit)? = null
	var onVisible: (() -> Unit)? = null

	/**
	 * Wall-clock time taken when the instance is constructed.
	 */
	var createdAtMillis: Long = System.currentTimeMillis()

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		Logger.d(AppHelper.removeMarkers("Cal(lAn)imL*ayo+ut"), AppHelper.removeMarkers("ini(t"))

		// Inflated with a null root, so the layout's own root parameters are not applied; the
		// addView below gives it match-parent sizing instead.
		val view = LayoutInflaterHolder.from(context).inflate(R.layout.d0v, null)

		addView(
			view, ConstraintLayout.LayoutParams(
				ConstraintLayout.LayoutParams.MATCH_PARENT,
				ConstraintLayout.LayoutParams.MATCH_PARENT
			)
		)
		Logger.d(AppHelper.removeMarkers("Cal(lAn)imL*ayo+ut"), AppHelper.removeMarkers("fin(dVi)ewB*yId"))

		topImage = view.findViewById(R.id.n9n)
		pulseView = view.findViewById(R.id.gea)
		ringView = view.findViewById(R.id.n_4)
		titleText = view.findViewById(R.id.gee)
		subtitleText = view.findViewById(R.id.gep)
		nameText = view.findViewById(R.id.geo)
		statusText = view.findViewById(R.id.gwz)
		hintText = view.findViewById(R.id.gwy)
		buttonRow = view.findViewById(R.id.o6_)
		labelText = view.findViewById(R.id.g8i)
		answerButton = view.findViewById(R.id.nei)
		answerButton?.setOnClickListener(CallButtonClickListener(answerButton, this))
		// setOnClickListener also makes the root clickable, so taps on otherwise empty parts of
		// the inflated layout are consumed by it.
		view.setOnClickListener(ClickHandler(1))
		timerText = view.findViewById(R.id.od6)

		// Each image load runs only when its view was found; a missing id leaves the field null
		// and skips the load.
		topImage?.let { ImageLoader.loadResource(context, it, R.mipmap.sb1) }
		ringView?.let { ImageLoader.loadResource(context, it, R.mipmap.sbc) }
	}

	/**
	 * Cancels whichever sets exist; since bounceStarted stays true, a later layout pass will not
	 * start them again.
	 */
	fun cancelAnimations() {
		Logger.d(AppHelper.removeMarkers("Cal(lAn)imL*ayo+ut"), AppHelper.removeMarkers(" ca(nce)lAn*im "))
		bounceAnimator?.cancel()
		exitAnimator?.cancel()
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		Logger.d(
			AppHelper.removeMarkers("Cal(lAn)imL*ayo+ut"),
			AppHelper.removeMarkers(" on(Det)ach*edF+rom,Win-dow. ")
		)
		// The same cancellation as cancelAnimations, done when the view leaves its window.
		bounceAnimator?.cancel()
		exitAnimator?.cancel()
	}

	override fun onVisibilityChanged(changedView: View, visibility: Int) {
		super.onVisibilityChanged(changedView, visibility)
		LogFormatter.logWithInt(
			"onV(isi)bil*ity+Cha,nge-d v.isi/bil0ity1 : ",
			StringBuilder(),
			visibility,
			Logger,
			AppHelper.removeMarkers("Cal(lAn)imL*ayo+ut")
		)
		// changedView may be this view or an ancestor, so onVisible can fire several times, once
		// for each change that reports VISIBLE.
		if (visibility == VISIBLE) {
			onVisible?.invoke()
		}
	}

	override fun onLayout(isChanged: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		super.onLayout(isChanged, left, top, right, bottom)

		Logger.d(AppHelper.removeMarkers("Cal(lAn)imL*ayo+ut"), AppHelper.removeMarkers("onL(ayo)ut"))
		// Layout runs repeatedly; returning while either set runs stops a relayout from stacking a
		// second sequence on the running one.
		if (bounceAnimator?.isRunning == true || exitAnimator?.isRunning == true)
			return
		if (!bounceStarted) {
			// If either view is missing, bounceStarted stays false and each later layout pass
			// checks again.
			if (pulseView != null && ringView != null) {
				bounceStarted = true
				val ringWidth = ringView.measuredWidth
				val ringHeight = ringView?.measuredHeight ?: 0
				val screenWidth = context.resources.displayMetrics.widthPixels
				val screenHeight = context.resources.displayMetrics.heightPixels
				// Ring height minus screen height, normally negative: a 600 px ring on a 2400 px
				// screen gives -1800f as the end value below.
				val animationRangeY = (ringHeight - screenHeight).toFloat()
				val logBuilder = StringBuilder()
				EW.up(" wi(dth) : ", logBuilder, ringWidth, " , (hei)ght* : ", ringHeight)
				EW.up(" , (scr)een*Wid+th ,: ", logBuilder, screenWidth, " , (scr)een*Hei+ght, : ", screenHeight)
				Logger.d(
					AppHelper.removeMarkers("Cal(lAn)imL*ayo+ut"),
					logBuilder.append(AppHelper.removeMarkers(" , (y :) ")).append(animationRangeY).toString()
				)
				bounceAnimator = AnimatorSet()

				// Runs ringView's animated value from 0 to animationRangeY over the set's 3000 ms.
				val ringBounceY = ObjectAnimator.ofFloat(
					ringView,
					AppHelper.removeMarkers("tra(nsl)ati*onY"),
					0f, animationRangeY
				)

				// 创建正在振动动画（轻微缩放）
				val pulseScaleX = ObjectAnimator.ofFloat(
					pulseView,
					AppHelper.removeMarkers("Sca(leX"),
					1f, 1.2f, 1f, 1.2f, 1f
				)
				// Five evenly spaced keyframes over 3000 ms give two 1 to 1.2 to 1 cycles, each
				// segment lasting 750 ms.
				val pulseScaleY = ObjectAnimator.ofFloat(
					pulseView,
					AppHelper.removeMarkers("Sca(leY"),
					1f, 1.2f, 1f, 1.2f, 1f
				)

				// with() ties all three to one start, so they run side by side for the duration
				// set below.
				bounceAnimator?.run {
					play(ringBounceY).with(pulseScaleX).with(pulseScaleY) // 三个效果同时执行
				}

				// The block builds and starts exitAnimator, reading measured sizes at the moment
				// it runs rather than when the bounce started.
				bounceAnimator?.addListener(AnimEndCallbackListener(this) {
					Logger.d(
						AppHelper.removeMarkers("Cal(lAn)imL*ayo+ut"),
						AppHelper.removeMarkers("sta(rtA)nim*ato+r e,nd -cal.l b/ack")
					)
					// Only these four views are required; timerText, statusText, hintText,
					// answerButton and buttonRow may be null, and their sizes fall back to 0
					// below.
					if (pulseView != null && subtitleText != null && nameText != null && titleText != null) {
						Logger.d(
							AppHelper.removeMarkers("xhs(-lo)g"),
							AppHelper.removeMarkers("sta(rtT)ran*sla+tio,nAn-ima.tor")
						)
						val pulseWidth = pulseView?.measuredWidth ?: 0
						val pulseHeight = pulseView?.measuredHeight ?: 0
						val answerWidth = answerButton?.measuredWidth ?: 0
						val answerHeight = answerButton?.measuredHeight ?: 0
						val buttonRowHeight = buttonRow?.measuredHeight ?: 0
						exitAnimator = AnimatorSet()

						// pulseView: 上移 + 放大
						val circleToMainAnim = AnimatorSet().apply {
							// pulseView runs from 0 to -pulseHeight while scaling from 1 to 1.2; a
							// pulseHeight of 200 gives an end value of -200f.
							play(
								ObjectAnimator.ofFloat(
									pulseView,
									AppHelper.removeMarkers("tra(nsl)ati*onY"),
									0f, -pulseHeight.toFloat()
								)
							).with(
								ObjectAnimator.ofFloat(pulseView, AppHelper.removeMarkers("Sca(leX"), 1f, 1.2f)
							).with(
								ObjectAnimator.ofFloat(pulseView, AppHelper.removeMarkers("Sca(leY"), 1f, 1.2f)
							)
						}

						// title: 上移 + 淡入
						val titleToMainAnim = AnimatorSet().apply {
							// Every text set reuses -pulseHeight as its end value, so all texts
							// shift by the same amount as pulseView; the paired animator runs from
							// 0 to 1.
							play(
								ObjectAnimator.ofFloat(
									titleText,
									AppHelper.removeMarkers("tra(nsl)ati*onY"),
									0f, -pulseHeight.toFloat()
								)
							).with(
								ObjectAnimator.ofFloat(titleText, AppHelper.removeMarkers("alp(ha"), 0f, 1f)
							)
						}

						// subtitle: 上移 + 淡入
						val subtitleToMainAnim = AnimatorSet().apply {
							play(
								ObjectAnimator.ofFloat(
									subtitleText,
									AppHelper.removeMarkers("tra(nsl)ati*onY"),
									0f, -pulseHeight.toFloat()
								)
							).with(
								ObjectAnimator.ofFloat(subtitleText, AppHelper.removeMarkers("alp(ha"), 0f, 1f)
							)
						}

						// name: 上移 + 淡入
						val nameToMainAnim = AnimatorSet().apply {
							play(
								ObjectAnimator.ofFloat(
									nameText,
									AppHelper.removeMarkers("tra(nsl)ati*onY"),
									0f, -pulseHeight.toFloat()
								)
							).with(
								ObjectAnimator.ofFloat(nameText, AppHelper.removeMarkers("alp(ha"), 0f, 1f)
							)
						}

						// timer: 上移 + 淡入
						val timerToMainAnim = AnimatorSet().apply {
							play(
								ObjectAnimator.ofFloat(
									timerText,
									AppHelper.removeMarkers("tra(nsl)ati*onY"),
									0f, -pulseHeight.toFloat()
								)
							).with(
								ObjectAnimator.ofFloat(timerText, AppHelper.removeMarkers("alp(ha"), 0f, 1f)
							)
						}

						// statusText: 上移 + 淡入
						val statusTextToMainAnim = AnimatorSet().apply {
							play(
								ObjectAnimator.ofFloat(
									statusText,
									AppHelper.removeMarkers("tra(nsl)ati*onY"),
									0f, -pulseHeight.toFloat()
								)
							).with(
								ObjectAnimator.ofFloat(statusText, AppHelper.removeMarkers("alp(ha"), 0f, 1f)
							)
						}

						// hintText: 上移 + 淡入
						val hintTextToMainAnim = AnimatorSet().apply {
							play(
								ObjectAnimator.ofFloat(
									hintText,
									AppHelper.removeMarkers("tra(nsl)ati*onY"),
									0f, -pulseHeight.toFloat()
								)
							).with(
								ObjectAnimator.ofFloat(hintText, AppHelper.removeMarkers("alp(ha"), 0f, 1f)
							)
						}

						// answerButton: 上移半个高度 + 淡入
						val leftButtonToLabelAnim = AnimatorSet().apply {
							// Half the button height: an answerHeight of 120 gives -60f, and a
							// missing button gives 0.
							play(
								ObjectAnimator.ofFloat(
									answerButton,
									AppHelper.removeMarkers("tra(nsl)ati*onY"),
									0f, -answerHeight / 2f
								)
							).with(
								ObjectAnimator.ofFloat(answerButton, AppHelper.removeMarkers("alp(ha"), 0f, 1f)
							)
						}
						// buttonRow: 上移半个高度 + 淡入
						val rightButtonToLabelAnim = AnimatorSet().apply {
							play(
								ObjectAnimator.ofFloat(
									buttonRow,
									AppHelper.removeMarkers("tra(nsl)ati*onY"),
									0f, -buttonRowHeight / 2f
								)
							).with(
								ObjectAnimator.ofFloat(buttonRow, AppHelper.removeMarkers("alp(ha"), 0f, 1f)
							)
						}

						// Every before() call refers to circleToMainAnim, so the eight other sets
						// all start together once it ends, not one after another.
						exitAnimator?.run {
							play(circleToMainAnim)
								.before(titleToMainAnim)
								.before(subtitleToMainAnim)
								.before(nameToMainAnim)
								.before(timerToMainAnim)
								.before(statusTextToMainAnim)
								.before(hintTextToMainAnim)
								.before(leftButtonToLabelAnim)
								.before(rightButtonToLabelAnim)
						}
						exitAnimator?.addListener(CallAnimEndListener(this))
						exitAnimator?.interpolator = LinearInterpolator()
						// Duration and interpolator set on an AnimatorSet apply to each child, so
						// circleToMainAnim takes 200 ms and the eight followers another 200 ms,
						// about 400 ms in all.
						exitAnimator?.duration = 200L
						exitAnimator?.start()
					} else {
						Logger.d(
							AppHelper.removeMarkers("Cal(lAn)imL*ayo+ut"),
							AppHelper.removeMarkers("sta(rtT)ran*sla+tio,nAn-ima.tor/ vi0ew 1mus2t b3e n4ot 5nul6l")
						)
					}
				})
				bounceAnimator?.interpolator = LinearInterpolator()
				// The 3000 ms applies to each of the three children, which run together.
				bounceAnimator?.duration = 3000L
				bounceAnimator?.start()
			}
		}
	}

	/**
	 * Sizing is left to super; the spec sizes are read only to be logged.
	 */
	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		Logger.d(AppHelper.removeMarkers("Cal(lAn)imL*ayo+ut"), AppHelper.removeMarkers("onM(eas)ure"))
		val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
		val parentHeight = MeasureSpec.getSize(heightMeasureSpec)
		Logger.d(
			AppHelper.removeMarkers("Cal(lAn)imL*ayo+ut"),
			LogUtils.formatPair(
				"par(ent) wi*dth+ : ", StringBuilder(), parentWidth, " , (par)ent* he+igh,t :- ", parentHeight
			)
		)
	}

	companion object {
		const val DEFAULT_STATE = 0
	}
}
