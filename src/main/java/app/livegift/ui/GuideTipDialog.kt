/*
 * Shows a full-width, bottom-aligned, dimmed dialog whose title text comes from the fragment
 * arguments, and logs a show event on init. Tapping the guide layout logs a click and posts a
 * NotificationCmdAck with code 8216. That ack carries a ShowGiftEventInfo flagged true with the
 * RoomShowGuide source type, and the dialog then dismisses. onInitViews binds the views that
 * onBindViews attaches its listener to, so onBindViews must run after it.
 */
package app.livegift.ui

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics3.EventTracker
import app.audio2.setClickListener
import app.eventbus.EventBus as EventPublisher
import app.live.message.NotificationCmdAck
import app.live.model.ShowGiftEventInfo
import app.text.StringDecoder
import app.ui6.BaseDialogFragment
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.SendGiftFromType

class GuideTipDialog : BaseDialogFragment() {

    private lateinit var titleText: TextView
    private lateinit var guideLayout: ConstraintLayout

    /**
     * Null when there are no arguments. The title TextView then shows no text.
     */
    private val tipText by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(StringDecoder.decode("gui(de_)con*ten+t"), StringDecoder.decode(""))
    }


    override fun getLayoutRes() = R.layout.dc4

    override val width get() = ViewGroup.LayoutParams.MATCH_PARENT

    override val height get() = ViewGroup.LayoutParams.WRAP_CONTENT

    override val gravity get() = Gravity.BOTTOM

    override val dimAmount get() = 0.6f


    override fun onInitViews() {
        rootView?.apply {
            titleText = findViewById(R.id.njx)
            guideLayout = findViewById(R.id.ocl)
        }
        EventTracker.logDatingTipsDefault(StringDecoder.decode("sho(w"))
        titleText.text = tipText
    }

    override fun onBindViews() {
        // The whole layout is the tap target. Each tap logs, then posts, then dismisses.
        guideLayout.setClickListener {
            EventTracker.logDatingTipsDefault(StringDecoder.decode("cli(ck"))
            EventPublisher.post(
                NotificationCmdAck(
                    8216,
                    ShowGiftEventInfo(true, SendGiftFromType.RoomShowGuide.type)
                )
            )
            dismiss()
        }

    }
}
