package com.alnera.video.vibe.internal.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.text.AppHelper
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser

/**
 * The answer button of the call screens (id o97): a frame that shows one of two looks, [State].
 * Old shows the plain answer icon ([showFallback]); New plays the animated video-call icon, the
 * movie the live room's call entry plays, parsed from the assets; CallAnswerButtonSvgaCallback puts
 * it into the frame ([getSvgaImageView]) once parsed, or the plain icon when it can't be read, and
 * only while the button is attached and still New.
 *
 * Worked out from its callers: IncomingCallComponent and IncomingCallFragment2 (setType: New for
 * the user card or the grouped screen, Old otherwise), CallAnswerButtonSvgaCallback (state,
 * getSvgaImageView, showFallback), IncomingCallFragment3, CallStatusFragment and CallUiController
 * (looked up by id, clicked, shown and hidden).
 */
class CallAnswerButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The two looks, numbered in order of first use (CallAnswerButtonSvgaCallback's New, then
     * IncomingCallComponent's Old); the callers' Type and ButtonType name the same two looks.
     */
    enum class State { New, Old }

    /** The look last set; Old until setType. */
    @JvmField
    var state: State = State.Old

    private val svgaImageView: SVGAImageView by lazy { SVGAImageView(context) }

    private val fallbackView: ImageView by lazy {
        ImageView(context).apply { setImageResource(android.R.drawable.sym_action_call) }
    }

    init {
        showFallback()
    }

    /** Switches to [type]: New parses and then plays the animation, Old shows the plain icon. */
    fun setType(type: State) {
        state = type
        when (type) {
            State.New -> SVGAParser(context).decodeFromAssets(
                AppHelper.removeMarkers("svg(a/l)ive*_ro+om_,cal-l.s.vga"),
                CallAnswerButtonSvgaCallback(this),
            )
            State.Old -> {
                svgaImageView.stopAnimation()
                showFallback()
            }
        }
    }

    /** Shows the plain answer icon, centred, in place of whatever the frame held. */
    fun showFallback() {
        removeAllViews()
        addView(
            fallbackView,
            LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER),
        )
    }

    companion object {
        /** The view that plays [button]'s animation (made on first use, kept afterwards). */
        @JvmStatic
        fun getSvgaImageView(button: CallAnswerButton): SVGAImageView = button.svgaImageView
    }
}
