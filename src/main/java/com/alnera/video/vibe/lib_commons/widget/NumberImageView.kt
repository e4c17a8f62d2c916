/*
 * Shows an integer as a row of image digits, each a mipmap looked up in countRes by its decimal
 * value, with key 10 used as a thousands separator. Setting count removes all child views and
 * rebuilds them from the lowest digit up, inserting each view at index 0 with params or
 * commaParams. Those params stay at width 0 until onMeasure gets an exact height, and addDigitView
 * adds nothing while the width is 0. So onMeasure runs the count setter again the first time the
 * sizes become known.
 */
package com.alnera.video.vibe.lib_commons.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.EW
import com.alnera.lib.images.wrapper.ImageViewWrapper
import com.alnera.lib.images.wrapper.LinearLayoutWrapper
import com.alnera.video.vibe.R
import app.logging.LogFormatter as LogFormat
import logging.LogAppender as LogOutput
import app.text.StringDecoder as TextDecoder
import logging.Logger

class NumberImageView(context: Context, attributeSet: AttributeSet?, def: Int):
    LinearLayoutWrapper(context, attributeSet, def) {
    constructor(context: Context, attributeSet: AttributeSet?): this(context, attributeSet, 0)

    /**
     * When true, count reads 0 after the view has been detached from the window.
     */
    var resetCount: Boolean = true

    // Backing value of count; detaching clears it without rebuilding the digit views
    private var currentCount = 0

    var count: Int
        get() = currentCount
        set(value) {
            invalidate()
            currentCount = value

            // In the layout editor only the value is stored and no child views are built.
            if (isInEditMode) {
                return
            }

            // Every set rebuilds from scratch, so digits of the old value never mix with the new
            // ones.
            removeAllViews()

            var count = currentCount
            var i = 0

            // Zero has no digits for the loop below to take off, so it gets a single image from
            // key 0.
            if (count == 0) {
                val q = 0
                countRes[q].let {
                    addDigitView(createDigitView(it ?: 0))
                }
            }

            // Takes digits from least significant up; since each view goes in at index 0, later
            // and higher digits end up on the left. Negative values skip both branches and leave
            // the row empty.
            while (count >= 1) {
                val q = count % 10
                count /= 10
                Logger.d(
                    TextDecoder.decode("Num(ber)Ima*geV+iew"),
                    TextDecoder.decode("add(Cou)ntV*iew+ co,unt-=") + currentCount + TextDecoder.decode(",qu(ote)=") + q +
                        TextDecoder.decode(",c=") + count + TextDecoder.decode(" i=") + i
                )

                // q is always 0 to 9 here and the map holds each of those keys, so resId is never
                // null. i counts digits already placed. Before the 4th, 7th and later digits, a
                // separator from key 10 is inserted at index 0, and the digit then lands to its
                // left. For 1234 the digits 4, 3 and 2 are added, then the separator at i=3, then
                // 1, which reads as 1,234.
                countRes[q].let { resId ->
                    if (i % 3 == 0 && i != 0 && showComma) {
                        val commaView = createDigitView(countRes[10] ?: 0)
                        // Before measurement the separator has no width; it is dropped and only a
                        // warning is logged.
                        if (commaParams.width == 0) {
                            Logger.warn(
                                TextDecoder.decode("Num(ber)Ima*geV+iew"),
                                TextDecoder.decode("add(Com)maV*iew+Wit,hWe-igh.t c/omm0aPa1ram2s.w3idt4h=0")
                            )
                        } else {
                            val logTag = TextDecoder.decode("Num(ber)Ima*geV+iew")
                            val builder = StringBuilder()
                            builder.append(TextDecoder.decode("add(Com)maV*iew+Wit,hWe-igh.t w/idt0h="))
                            builder.append(params.width)
                            builder.append(TextDecoder.decode(" he(igh)t="))
                            EW.Fv(builder, params.height, " re(sWi)dth*=")
                            Logger.d(logTag, builder.append(digitWidth).toString())
                            addView(commaView, 0, commaParams)
                        }
                    }
                    addDigitView(createDigitView(resId ?: 0))
                }

                i++
            }
        }

    var digitHeight = 0

    var digitWidth = 0
    /**
     * Digit width as a share of the exact height received in onMeasure; a height of 100 px gives
     * digits 58 px wide.
     */
    val digitWidthRatio = 0.5882

    var commaWidth = 0
    /**
     * Separator width share; a height of 100 px gives 32 px, from 32.35 truncated.
     */
    val commaWidthRatio = 0.3235

    /**
     * Maps each decimal digit 0 to 9 to its image, and key 10 to the separator image.
     */
    private val countResHolder by lazy {
        hashMapOf(
            0 to R.mipmap.i5y,
            1 to R.mipmap.i5z,
            2 to R.mipmap.i5u,
            3 to R.mipmap.ik2,
            4 to R.mipmap.ik0,
            5 to R.mipmap.ik9,
            6 to R.mipmap.ik_,
            7 to R.mipmap.ik4,
            8 to R.mipmap.ik1,
            9 to R.mipmap.ikc,
            10 to R.mipmap.ikd
        )
    }

    /**
     * Shared by every digit view and resized in place by onMeasure.
     */
    private val paramsHolder by lazy {
        LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    private val commaParamsHolder by lazy {
        LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    private val countRes: HashMap<Int, Int>
        get() = countResHolder

    val showComma = true

    val params: LinearLayout.LayoutParams
        get() = paramsHolder

    val commaParams: LinearLayout.LayoutParams
        get() = commaParamsHolder

    /**
     * FIT_CENTER keeps the image's aspect ratio inside the size the params give the view.
     */
    fun createDigitView(resId: Int): ImageViewWrapper {
        val digitView = ImageViewWrapper(context)
        digitView.scaleType = ImageView.ScaleType.FIT_CENTER
        digitView.setImageResource(resId)
        return digitView
    }

    /**
     * Returns without adding while params is unsized; in that case the digit is only built later,
     * from onMeasure.
     */
    fun addDigitView(digitView: ImageViewWrapper) {
        if (params.width == 0) {
            Logger.warn(
                TextDecoder.decode("Num(ber)Ima*geV+iew"),
                TextDecoder.decode("add(Vie)wWi*thW+eig,ht -par.ams/.wi0dth1=0")
            )
            return
        }
        val logTag = TextDecoder.decode("Num(ber)Ima*geV+iew")
        val builder = StringBuilder()
        builder.append(TextDecoder.decode("add(Vie)wWi*thW+eig,ht -wid.th="))
        builder.append(params.width)
        builder.append(TextDecoder.decode(" he(igh)t="))
        EW.Fv(builder, params.height, " re(sWi)dth*=")
        Logger.d(logTag, builder.append(digitWidth).toString())
        addView(digitView, 0, params)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (resetCount) {
            currentCount = 0
        }
    }

    /**
     * Only an EXACTLY height mode sizes the digits. If the height is never exact, the params keep
     * width 0 and no digit views are ever added.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (heightMode == MeasureSpec.EXACTLY) {
            // Read before the widths change, so the rebuild below runs only on the first exact
            // measure that gives a non-zero width.
            val wasUnsized = params.width == 0
            digitWidth = (heightSize * digitWidthRatio).toInt()
            commaWidth = (heightSize * commaWidthRatio).toInt()
            digitHeight = heightSize

            params.width = digitWidth
            params.height = digitHeight

            commaParams.width = commaWidth
            commaParams.height = digitHeight

            // A count set before the sizes were known added no digit views; build them now.
            if (wasUnsized && params.width != 0) {
                count = currentCount
                // Measures again so the views just added are included in this pass.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }

        val logTag = TextDecoder.decode("Num(ber)Ima*geV+iew")
        val builder = StringBuilder()
        LogFormat.appendValue("onM(eas)ure* he+igh,tMo-del.=", builder, heightMode, " re(sWi)dth*=")
        EW.Fv(builder, digitWidth, " re(sHe)igh*t=")
        EW.Fv(builder, digitHeight, " re(sCo)mma*Wid+th=")
        LogOutput.appendAndLog(builder, commaWidth, Logger, logTag)
    }
}
