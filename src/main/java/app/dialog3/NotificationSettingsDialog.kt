package app.dialog3

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.audio2.AppLogger
import app.audio2.setClickListener
import app.text.removeMarkers as decode
import app.ui6.BaseDialogFragment
import com.alnera.video.vibe.R

/**
 * The prompt SignInDialog adds while notifications are off: continue (ContinueClickHandler) opens
 * the system notification settings, close (CloseClickHandler) dismisses; coming back from the
 * settings dismisses it too.
 */
class NotificationSettingsDialog : BaseDialogFragment() {

    /** Set by the continue click just before the settings page opens. */
    var awaitingSettingsReturn: Boolean = false

    private lateinit var closeButton: ImageView

    private lateinit var continueButton: TextView

    override val height: Int get() = ViewGroup.LayoutParams.WRAP_CONTENT
    override val width: Int get() = ViewGroup.LayoutParams.MATCH_PARENT

    override val gravity: Int get() = Gravity.CENTER

    override fun getLayoutRes(): Int = R.layout.dialog_notification_settings

    override fun onInitViews() {
        rootView?.let { root ->
            closeButton = root.findViewById(R.id.iv_notification_close)
            continueButton = root.findViewById(R.id.tv_notification_continue)
        }
    }

    override fun onBindViews() {
        closeButton.setClickListener(CloseClickHandler(this))
        continueButton.setClickListener(ContinueClickHandler(this))
    }

    override fun onResume() {
        super.onResume()
        // The user is back from the settings page the continue click opened.
        if (awaitingSettingsReturn) {
            awaitingSettingsReturn = false
            dismiss()
        }
    }

    /** The fallback entry: the app's own system settings page, where notifications can be turned on. */
    fun openAppNotificationSettings() {
        try {
            val ctx = context ?: return
            startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("pac(kag)e:".decode() + ctx.packageName))
            )
        } catch (e: Exception) {
            AppLogger.info("Not(ifi)cat*ion+Gui,deD-ial.og".decode(), e)
        }
    }

    /** Records a click on the prompt (close or continue) in the log. */
    fun logEvent(action: String) {
        AppLogger.info("Not(ifi)cat*ion+Gui,deD-ial.og".decode(), action)
    }
}
