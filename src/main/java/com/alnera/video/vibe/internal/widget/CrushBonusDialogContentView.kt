/*
 * Builds the content view of a bonus dialog by inflating a layout into itself and composing a
 * message from three string resources, with the middle one colored. It also strikes through the
 * original price. setParams writes the rebate price with a horizontal gradient, the original price
 * and a formatted bonus count. setOnConfirm and setOnDismiss hand caller callbacks to the confirm
 * and close views through ClickListeners.
 */
package com.alnera.video.vibe.internal.widget

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.lib.images.wrapper.FrameLayoutWrapper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.design.component.text.DtTextView
import com.alnera.video.vibe.internal.dialog.CrushBonusDialog
import app.text.AppHelper
import app.audio2.ClickListeners

internal class CrushBonusDialogContentView : FrameLayoutWrapper {
	private val originalPriceText: DtTextView
	private val priceText: DtTextView
	private val bonusCountText: DtTextView
	private val closeButton: ImageView
	private val confirmButton: DtTextView
	private val messageText: DtTextView

	constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
		context,
		attrs,
		defStyleAttr
	) {
		// attachToRoot is true, so the inflated views become children of this view and the
		// findViewById calls below search within it.
		LayoutInflaterHolder.from(context).inflate(R.layout.s5q, this, true)
		messageText = findViewById(R.id.g4l)
		originalPriceText = findViewById(R.id.g5z)
		priceText = findViewById(R.id.g5y)
		bonusCountText = findViewById(R.id.g3q)
		closeButton = findViewById(R.id.nr5)
		confirmButton = findViewById(R.id.g9w)
		findViewById<ImageView>(R.id.nrj)
		findViewById<ImageView>(R.id.nrw)
		findViewById<ImageView>(R.id.nyp)
		findViewById<LinearLayout>(R.id.o6s)
		findViewById<LinearLayout>(R.id.o6t)
		val builder = SpannableStringBuilder()
		builder.append(context.getString(R.string.izv))
		val highlightColor = Color.parseColor(AppHelper.removeMarkers("#FF(FFD)349"))
		val colorSpan = ForegroundColorSpan(highlightColor)
		// start and end bracket the space-padded second string, so the color covers the padding; a
		// 10-character first string and a 3-character second give a span over indices 10 to 15,
		// and INCLUSIVE_EXCLUSIVE lets text inserted at start take the color but not text at end.
		val start = builder.length
		builder.append(" " + context.getString(R.string.izy) + " ")
		val end = builder.length
		builder.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
		builder.append(context.getString(R.string.izq))
		messageText.text = SpannedString(builder)
		// OR-ing keeps the existing paint flags and adds strike-through.
		originalPriceText.setPaintFlags(originalPriceText.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
	}

	fun setOnConfirm(onConfirm: () -> Unit) {
		ClickListeners.setOnClick(confirmButton) { onConfirm() }
	}

	fun setOnDismiss(onDismiss: () -> Unit) {
		ClickListeners.setOnClick(closeButton) { onDismiss() }
	}

	fun setParams(params: CrushBonusDialog.Params) {
		run {
			val rebatePriceStr = "${params.rebatePrice}${AppHelper.removeMarkers("/mi(n")}"
			// Measured with the same paint before setText, so the gradient spans x 0 to the text's
			// width and CLAMP holds the end colors beyond it; each call replaces the previous
			// shader.
			val textWidth = priceText.getPaint().measureText(rebatePriceStr)
			priceText.setText(rebatePriceStr)
			priceText.getPaint().setShader(
				LinearGradient(
					0f, 0f, textWidth, 0f,
					intArrayOf(
						Color.parseColor(AppHelper.removeMarkers("#FF(FF6)4DA")),
						Color.parseColor(AppHelper.removeMarkers("#FF(872)BFF"))
					),
					null,
					Shader.TileMode.CLAMP
				)
			)
		}
		run {
			val oriPriceStr = "${params.oriPrice}${AppHelper.removeMarkers("/mi(n")}"
			originalPriceText.setText(oriPriceStr)
		}
		run {
			// rebateMinute is turned into a string and fills the format argument of R.string.izz.
			bonusCountText.setText(context.getString(R.string.izz, params.rebateMinute.toString()))
		}
	}
}
