/*
 * Shows a dialog for a live room that cannot be cancelled, with two messages that each carry an
 * inline icon, plus confirm and cancel buttons. The argument values are read lazily and shared
 * with CancelIconClickHandler and ConfirmIconClickHandler. onSetupListeners creates the
 * MelraRaViewModel that the confirm handler uses to start its task, and the dialog closes when
 * that model reports a result. onInitViews must assign the views before onBindViews attaches the
 * handlers.
 */
package app.melrara

import android.text.Spannable
import android.text.SpannableString
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.analytics3.EventTracker
import app.audio2.ClickListeners
import app.audio2.ResourceUtils
import app.richtext.CenteredBitmapSpan
import app.storage.AppUtils
import app.text.StringDecoder.AppHelper
import app.ui6.BaseDialogFragment
import app.viewmodel.MelraRaViewModel
import com.alnera.video.vibe.R

class IconConfirmDialogFragment : BaseDialogFragment() {

    /**
     * Null until onSetupListeners runs. ConfirmIconClickHandler skips its task while it is null.
     */
    var viewModel: MelraRaViewModel? = null

    lateinit var firstMessageView: TextView

    lateinit var secondMessageView: TextView

    lateinit var cancelButton: TextView

    lateinit var confirmButton: TextView

    val liveId by lazy {
        arguments?.getString(
            AppHelper.removeMarkers("key(_li)ve_*id"),
            AppHelper.removeMarkers("")
        )
    }

    /**
     * Goes into the first message. It is 0 if arguments are missing or lack the key.
     */
    val count by lazy {
        arguments?.getInt(AppHelper.removeMarkers("min(ute")) ?: 0
    }

    val roomType by lazy {
        arguments?.getInt(AppHelper.removeMarkers("roo(m_t)ype")) ?: 0
    }

    val modelType by lazy {
        arguments?.getString(
            AppHelper.removeMarkers("mod(e_t)ype"),
            AppHelper.removeMarkers("")
        ) ?: AppHelper.removeMarkers("")
    }

    override val width: Int get() {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override val height: Int get() {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override val gravity: Int get() {
        return Gravity.CENTER
    }

    override fun getLayoutRes(): Int {
        return R.layout.dc8
    }

    override val dimAmount: Float get() {
        return 0.6f
    }

    override val cancelableOnTouchOutside: Boolean get() {
        return false
    }

    override fun onInitViews() {
        rootView?.let {
            firstMessageView = it.findViewById(R.id.g4b)
            secondMessageView = it.findViewById(R.id.g47)
            cancelButton = it.findViewById(R.id.tvCancel)
            confirmButton = it.findViewById(R.id.gbu)
        }

        // 禁用点击外部取消对话框
        dialog?.setCancelable(false)
        // The placeholder is passed in as a format argument so that it can be found again below
        // and covered by the icon.
        val firstMessage = ResourceUtils.getFormattedString(R.string.fez, count, AppHelper.removeMarkers("[ic(on]"))
        val spannableString = SpannableString(firstMessage)
        val drawable = ResourceUtils.getDrawable(R.mipmap.i2m)
        if (drawable != null) {
            // These bounds set the drawn icon size to 18 by 15 dp in pixels, which is one dp
            // shorter than the second icon.
            drawable.setBounds(
                0,
                0,
                AppUtils.dpToPxRounded(18),
                AppUtils.dpToPxRounded(15)
            )
            val span = CenteredBitmapSpan(drawable)
            // indexOf finds only the first placeholder. It returns -1 when the formatted text
            // lacks one, and then no span is set.
            val start = firstMessage.indexOf(AppHelper.removeMarkers("[ic(on]"))
            // The span covers six characters from the placeholder. The check only needs them to lie
            // within the string, so a placeholder ending the string still gets the icon.
            if (start >= 0 && start + 6 <= spannableString.length) {
                spannableString.setSpan(span, start, start + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

        }
        // If the drawable is null, the message shows as plain text with the placeholder still
        // visible.
        firstMessageView.text = spannableString

        val secondMessage = ResourceUtils.getFormattedString(R.string.feu, AppHelper.removeMarkers("[ic(on]"))
        val spannableString2 = SpannableString(secondMessage)
        val drawable2 = ResourceUtils.getDrawable(R.mipmap.i02)
        if (drawable2 != null) {
            drawable2.setBounds(
                0,
                0,
                AppUtils.dpToPxRounded(18),
                AppUtils.dpToPxRounded(16)
            )
            val span = CenteredBitmapSpan(drawable2)
            val start = secondMessage.indexOf(AppHelper.removeMarkers("[ic(on]"))
            // Example: in a 20-character message with the placeholder at index 14, 14 + 6 = 20
            // passes the check, and the span covers indices 14 to 19.
            if (start >= 0 && start + 6 <= spannableString2.length) {
                spannableString2.setSpan(span, start, start + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

        }
        secondMessageView.text = spannableString2

        EventTracker.logMelraraConfirmPopup(
            AppHelper.removeMarkers("sho(w"),
            roomType.toString(),
            liveId.toString(),
            modelType
        )
    }

    override fun onSetupListeners() {
        // ViewModelProvider(this) ties the model to this fragment. Its viewModelScope, and any
        // task started in it, is cancelled when that store is cleared.
        val model = ViewModelProvider(this).get(MelraRaViewModel::class.java)
        viewModel = model
        // Any emitted result, true or false, closes the dialog. Because the fragment is the
        // lifecycle owner, delivery stops once it is destroyed.
        model.resultLiveData.observe(this) { _: Boolean ->
            dismiss()
        }
    }

    override fun onBindViews() {
        ClickListeners.setClickListener(cancelButton, CancelIconClickHandler(this))

        ClickListeners.setClickListener(confirmButton, ConfirmIconClickHandler(this))
    }
}
