/*
 * Shows a full-width, bottom-aligned dialog with no dimming that displays an anchor's nickname and
 * avatar, read from a serialized AnchorInfo in the fragment arguments. The views are bound in
 * onInitViews, and onBindViews relies on them, so onBindViews must run after it. Pressing the
 * close view posts a FromEvent on the event bus and dismisses the dialog. The dialog also
 * dismisses itself when its EventBus subscription receives a TaggedValue with code 4109 or 4167.
 */
package app.livegift.ui

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.audio2.ResourceUtils
import app.audio2.setClickListener
import app.call2.FromEvent
import app.eventbus.EventBus as EventPublisher
import app.eventbus.EventSubscriber
import app.image.target.ImageLoader
import app.model3.TaggedValue
import app.text.StringDecoder
import app.ui6.BaseDialogFragment
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.live.AnchorInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EventSubscriber
class AnchorTipDialog : BaseDialogFragment() {

    private lateinit var nicknameText: TextView
    private lateinit var avatarView: AppCompatImageView
    private lateinit var closeButton: TextView

    /**
     * Read once, on first use. It is null when there are no arguments or the stored value is
     * absent, so every later use goes through ?. and ?:.
     */
    private val anchor by lazy { arguments?.getSerializable(StringDecoder.decode("own(er")) as AnchorInfo? }


    override fun getLayoutRes() = R.layout.d1q

    override val width get() = ViewGroup.LayoutParams.MATCH_PARENT

    override val height get() = ViewGroup.LayoutParams.WRAP_CONTENT

    override val gravity get() = Gravity.BOTTOM

    override val dimAmount get() = 0.0f


    override fun onInitViews() {
        rootView?.apply {
            nicknameText = findViewById(R.id.gd0)
            avatarView = findViewById(R.id.n0d)
            closeButton = findViewById(R.id.gtu)
        }
        // Without an anchor the decoded default string is used, so the format string always gets
        // its argument.
        nicknameText.text = ResourceUtils.getFormattedString(R.string.fub, anchor?.nickname ?: StringDecoder.decode(""))
        // anchor?.avatarUrl is null when there is no anchor, and the placeholder resource is
        // passed alongside it.
        ImageLoader.loadPlaceholder(
            avatarView.context,
            avatarView,
            anchor?.avatarUrl,
            placeHolder = R.mipmap.sl7
        )
    }

    override fun onBindViews() {
        closeButton.setClickListener {
            EventPublisher.post(FromEvent(StringDecoder.decode("liv(e_s)tay*_gu+ide,_po-p-u.p")))
            dismiss()
        }
    }

    /**
     * Delivered on the main thread, so dismiss() runs there. Codes other than the two listed are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(receiveData: TaggedValue) {
        when (receiveData.code) {
            4109 -> dismiss()
            4167 -> dismiss()
        }
    }
}
