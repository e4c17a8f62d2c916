package app.dialog3

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.analytics2.EventRecord
import app.audio2.setClickListener
import app.log3.FlagDefaults
import app.text.AppHelper
import app.ui6.BaseDialogFragment
import app.user.UserManager
import com.alnera.video.vibe.R

/**
 * The free-gems guide: offers the two ways to more gems. Recharge (RechargeClickHandler) opens the
 * payment page for the task recharge guide scene, sign-in (SignClickHandler) opens the room reward
 * sheet over a live room or else the reward activity, and the close button dismisses it;
 * CloseAction, its dismiss listener, records the close. Worked out from those three handlers, its
 * only callers, and written as NotificationSettingsDialog (the same close-and-act prompt) and
 * RewardClaimDialog (the same action logging) are.
 */
class RewardChargeDialog : BaseDialogFragment() {

    private lateinit var closeButton: ImageView

    private lateinit var rechargeButton: TextView

    private lateinit var signButton: TextView

    override val height: Int get() = ViewGroup.LayoutParams.WRAP_CONTENT
    override val width: Int get() = ViewGroup.LayoutParams.MATCH_PARENT

    override val gravity: Int get() = Gravity.CENTER

    override fun getLayoutRes(): Int = R.layout.dialog_reward_charge

    override fun onInitViews() {
        rootView?.let { root ->
            closeButton = root.findViewById(R.id.iv_reward_charge_close)
            rechargeButton = root.findViewById(R.id.tv_reward_charge_recharge)
            signButton = root.findViewById(R.id.tv_reward_charge_sign)
        }
    }

    override fun onBindViews() {
        closeButton.setClickListener { dismiss() }
        rechargeButton.setClickListener(RechargeClickHandler(this))
        signButton.setClickListener(SignClickHandler(this))
        onDismissListener = CloseAction(this)
        logEvent(AppHelper.removeMarkers("sho(w"))
    }

    /**
     * Records one action on the guide (its show, close and the two taps) under the guide's source
     * name, with the user's level, as RewardClaimDialog records its actions.
     */
    fun logEvent(action: String) {
        val record = EventRecord(AppHelper.removeMarkers("fre(e_g)ems*_gu+ide"))
        record.putParam(AppHelper.removeMarkers("eve(nt_)act*ion"), action)
        record.putParam(AppHelper.removeMarkers("use(r_l)eve*l"), UserManager.getInstance().getLevel().toString())
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3)
    }
}
