/*
 * Shows a missed-outbound-call popup built from a ShowMissedOutboundCallModel stored in the
 * fragment arguments. It displays the anchor's avatar, nickname, gender-styled age badge, an
 * optional country line, an intimacy background image and a pulsing pay button. onInitViews binds
 * the views and logs a show event, and onBindViews attaches PayClick. onDestroyView reads
 * payClicked so that it logs a close event only when pay was not pressed, which means PayClick
 * must set the flag before dismissing.
 */
package app.call8

import android.os.Parcelable
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.analytics3.EventTracker
import app.audio2.ClickListeners
import app.audio2.ResourceUtils
import app.image.target.ImageLoader
import app.text.AppHelper
import app.ui.util.ViewUtils
import app.ui6.BaseDialogFragment
import app.user.UserManager
import com.alnera.video.vibe.R
import com.alnera.video.vibe.data.model.call.ShowMissedOutboundCallModel
import com.alnera.video.vibe.design.component.image.RoundImageView

class MissedCallDialog : BaseDialogFragment() {

    private lateinit var nameText: TextView
    private lateinit var badgeText: TextView
    private lateinit var avatar: RoundImageView
    private lateinit var bioText: TextView
    private lateinit var backgroundImage: ImageView
    private lateinit var payButton: TextView

    /**
     * Shared with PayClick, which sets it on every tap, even when no call starts; once it is true,
     * onDestroyView skips the close event.
     */
    var payClicked: Boolean = false
    /**
     * Always true, so cancelableOnTouchOutside lets an outside tap dismiss the popup, and that
     * dismissal then logs a close event.
     */
    private val cancelable: Boolean = true

    /**
     * Renames the JVM getter of this private property so it does not clash with the public
     * getMissedCall().
     */
    @get:JvmName("missedCallValue")
    private val missedCall by lazy {
        // Null when the key is missing or holds another Parcelable type; in that case onInitViews
        // skips all content binding.
        arguments?.getParcelable<Parcelable>(AppHelper.decode("mis(sed)_da*ta")) as? ShowMissedOutboundCallModel
    }
    val callId by lazy {
        arguments?.getString(AppHelper.decode("cal(l_m)atc*h_i+d")) ?: AppHelper.decode("")
    }

    override val height: Int get() = WindowManager.LayoutParams.WRAP_CONTENT

    override val width: Int get() = WindowManager.LayoutParams.WRAP_CONTENT

    override val gravity: Int get() = Gravity.CENTER

    override fun getLayoutRes(): Int = R.layout.dc7

    override val dimAmount: Float get() = 0.6f

    override fun onBindViews() {
        ClickListeners.setClickListener(payButton, PayClick(this))
    }

    override fun onInitViews() {
        val root = rootView
        if (root != null) {
            avatar = root.findViewById(R.id.ivAvatar)
            nameText = root.findViewById(R.id.tvName)
            badgeText = root.findViewById(R.id.gfn)
            bioText = root.findViewById(R.id.gga)
            backgroundImage = root.findViewById(R.id.ny8)
            payButton = root.findViewById(R.id.g9r)
        }
        getMissedCall()?.let {
            ImageLoader.loadPlaceholder(
                avatar.context, avatar, it.avatarUrl
            )
            nameText.text = it.nickname
            badgeText.let { badge ->
                val age = it.age
                val gender = it.gender
                badge.text = age.toString()
                // Gender "M" and "F" each get their own start icon and background; any other value
                // clears the icon and keeps the background from the layout.
                if (gender == "M") {
                    ResourceUtils.getDrawable(R.mipmap.icr)?.let { icon ->
                        badge.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
                    }
                    badge.setBackgroundResource(R.drawable.jp7)
                } else if (gender == "F") {
                    ResourceUtils.getDrawable(R.mipmap.icx)?.let { icon ->
                        badge.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
                    }
                    badge.setBackgroundResource(R.drawable.jjf)
                } else {
                    badge.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                }
            }
            val country = it.country
            // A null or empty country hides the bio line, so no blank row remains.
            if (country.isNullOrEmpty()) {
                ViewUtils.gone(bioText)
            } else {
                ViewUtils.show(bioText)
                bioText.text = country
            }
            ImageLoader.loadWithCallback(
                backgroundImage.context,
                backgroundImage,
                it.intimacyIcon
            )
        }
        // The pulse and the show event run even when no model was found, and then the anchor uid
        // is the decoded default.
        ViewUtils.startPulse(payButton)
        EventTracker.logMissCallPopupDefault(
            AppHelper.decode("sho(w"),
            UserManager.getUid(),
            getMissedCall()?.anchorUid ?: AppHelper.decode(""),
            callId
        )
    }

    override val cancelableOnTouchOutside: Boolean get() = cancelable

    override fun onSetupListeners() {

    }

    fun getMissedCall(): ShowMissedOutboundCallModel? {
        return missedCall
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any dismissal other than through the pay button, such as an outside tap, reports a close
        // event with the same uids and callId as the show event.
        if (!payClicked) {
            val event = AppHelper.decode("clo(se")
            EventTracker.logMissCallPopupDefault(
                event,
                UserManager.getUid(),
                getMissedCall()?.anchorUid ?: AppHelper.decode(""),
                callId
            )
        }
    }


}
