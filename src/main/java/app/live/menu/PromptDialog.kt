/*
 * Shows a bottom-anchored, undimmed prompt that starts a game for the call id in its arguments. It
 * creates its own fragment-scoped GameViewModel in onInitViews, and ConfirmClickListener later
 * uses it. The title string depends on CommonUtils.isInterviewee(). Confirming shows the
 * contentDialog and launches InitGameCoroutine. The roomInfo observer then hides the contentDialog
 * and closes the prompt only when the value is true.
 */
package app.live.menu

import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.audio2.ResourceUtils
import app.audio2.withClickListener
import app.coroutine.intrinsics.CommonUtils
import app.privateroom.GameViewModel
import app.text.AppHelper
import app.ui6.BaseDialogFragment
import com.alnera.video.vibe.R

class PromptDialog : BaseDialogFragment() {
    /**
     * Read on first access; a missing arguments bundle or key falls back to the decoded default.
     */
    val callId by lazy {
        arguments?.getString(AppHelper.decodeString("key(_ro)om_*cal+l_i,d")) ?: AppHelper.decodeString("")
    }

    private lateinit var confirmButton: Button
    private lateinit var closeImage: ImageView
    private lateinit var titleText: TextView

    /**
     * It must be set in onInitViews before the listeners from onBindViews or the observer in
     * onSetupListeners use it.
     */
    lateinit var viewModel: GameViewModel

    override fun getLayoutRes(): Int = R.layout.rvl

    override val height: Int get() = ViewGroup.LayoutParams.WRAP_CONTENT

    override val width: Int get() = ViewGroup.LayoutParams.MATCH_PARENT

    override val gravity: Int get() = Gravity.BOTTOM

    override val dimAmount: Float get() = 0f

    override fun onInitViews() {
        // Scoped to this fragment, so this instance is separate from the one ChoiceDialog gets.
        viewModel = ViewModelProvider(this)[GameViewModel::class.java]
        rootView?.apply {
            confirmButton = findViewById(R.id.ne3)
            closeImage = findViewById(R.id.nny)
            titleText = findViewById(R.id.g35)
        }
    }

    override fun onAfterViewCreated() {
        titleText.setText(
            ResourceUtils.getString(
                if (CommonUtils.isInterviewee()) {
                    // The interviewee title is shown here, and every other user gets fnp.
                    R.string.fnf
                } else {
                    R.string.fnp
                }
            )
        )
    }

    override fun onBindViews() {
        confirmButton.withClickListener(ConfirmClickListener(this))
        closeImage.withClickListener(CloseClickListener(this))
    }

    override fun onSetupListeners() {
        viewModel.roomInfo.observe(this) {
            contentDialog?.dismiss()
            // When the value is false, only the contentDialog closes and the prompt stays open for
            // another try.
            if (it) {
                dismiss()
            }
        }
    }
}
