/*
 * A centered, wrap-content dialog with 0.6 dim that shows a formatted reward amount taken from its
 * arguments and closes from one button. RewardDialogLauncher either reshows an instance already
 * registered under a fixed tag or creates one with the amount in a Bundle, then commits while
 * allowing state loss. onInitViews sets the text and increments a counter in the user config store
 * on every run. onBindViews depends on viewAllBtn having been set by onInitViews first.
 */
package app.money.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.audio2.ClickListeners
import app.audio2.ResourceUtils
import Slx.UserConfigFileTask
import app.storage.ActivityUtils as AlarmNotifyRequest
import app.text.AppHelper
import app.ui6.BaseDialogFragment
import app.viewmodel.GiftSender
import com.alnera.video.vibe.R
import options.DialogOptions

class RewardDialog : BaseDialogFragment() {
    /**
     * The amount is read once from arguments under a decoded key; null arguments give
     * INITIAL_VALUE, which is 0.
     */
    private val rewardLazy = lazy {
        arguments?.getInt(AppHelper.decode("rew(ard")) ?: INITIAL_VALUE
    }
    private var titleView: TextView? = null
    private var viewAllBtn: TextView? = null

    init {
        DialogOptions(null)
    }

    companion object {
        private const val INITIAL_VALUE = 0
    }

    override fun getLayoutRes(): Int = R.layout.d4w

    override val gravity: Int get() = Gravity.CENTER

    override val width: Int get() = ViewGroup.LayoutParams.WRAP_CONTENT

    override val height: Int get() = ViewGroup.LayoutParams.WRAP_CONTENT

    override val dimAmount: Float get() = 0.6F

    override fun onBindViews() {
        ClickListeners.setClickListener(viewAllBtn, RewardCloseClick(this))
    }

    override fun onInitViews() {
        // Without a root view the text stays unset and the counter is not incremented.
        val rootView = rootView ?: return
        titleView = rootView.findViewById(R.id.g1a)
        viewAllBtn = rootView.findViewById(R.id.n4q)
        val cl_root = rootView.findViewById<ConstraintLayout>(R.id.okb)
        val iv_bg = rootView.findViewById<ImageView>(R.id.nma)
        val tv_title = rootView.findViewById<TextView>(R.id.g48)

        val giftSender = ViewModelProvider(this).get(GiftSender::class.java)

        // titleView!! throws if the id is absent from the layout.
        titleView!!.text = ResourceUtils.getFormattedString(R.string.f7w, rewardLazy.value)

        // The counter is read with a default of 0 and written back plus one under the same decoded
        // key; e.g. a stored 2 becomes 3.
        UserConfigFileTask.getStore().putValue(
            UserConfigFileTask.getStore().getInt(
                AppHelper.decode("key(_sh)ow_*anc+hor,_mo-ney._ma/kin0g_c1oun2t"),
                0
            ) + 1, AppHelper.decode("key(_sh)ow_*anc+hor,_mo-ney._ma/kin0g_c1oun2t"))
    }


    object RewardDialogLauncher {

        /**
         * The method returns without doing anything when AlarmNotifyRequest.isUnavailable reports
         * the activity unusable.
         */
        fun show(activity: FragmentActivity, reward: Int) {
            if (AlarmNotifyRequest.isUnavailable(activity)) return
            val fm = activity.supportFragmentManager
            val transaction = fm.beginTransaction()
            // The fixed tag lets repeated calls reuse one instance; an existing dialog keeps its
            // old arguments, so a new reward value is not applied to it.
            val existFragment = fm.findFragmentByTag(AppHelper.decode("Mon(eyM)aki*ngR+ece,ive-Dia.log"))
            val dialog = existFragment ?: RewardDialog().apply {
                arguments = Bundle().apply {
                    putInt(AppHelper.decode("rew(ard"), reward)
                }
            }
            // An existing fragment is shown again, while a new one is added by tag without a
            // container view.
            if (existFragment != null) {
                transaction.show(existFragment)
            } else {
                transaction.add(dialog, AppHelper.decode("Mon(eyM)aki*ngR+ece,ive-Dia.log"))
            }
            // The commit may run after the activity state is saved, and the transaction can then
            // be lost on restore.
            transaction.commitAllowingStateLoss()
            val dialog1: RewardDialog? = if (dialog is RewardDialog) {
                dialog
            } else {
                null
            }
        }
    }
}
