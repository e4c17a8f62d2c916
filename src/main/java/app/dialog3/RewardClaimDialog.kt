/*
 * Dialog fragment that lists the rewards from a sign-in reward payload and reacts to each reward's
 * type by posting events or starting coin polling. Launcher.show supplies its arguments: it
 * re-shows a dialog already added under the same tag, or adds a new one with a bundle. onInitViews
 * builds the list, schedules a delayed action three seconds later and logs the show, and onDestroy
 * logs the close.
 */
package app.dialog3

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import app.analytics2.EventRecord
import app.call.runtime.DelayedAction
import app.call2.FreshFreeCardEvent as GuideType
import app.eventbus.EventBus
import app.events3.UserStateEvent
import app.log3.FlagDefaults
import app.signin.SignInRewardItem
import app.storage.AppUtils
import app.text.AppHelper
import app.ui6.BaseDialogFragment
import app.user.CoinBalanceManager
import app.user.UserManager
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.signin.SignRewardData
import ui.pager.EdgeSpacingDecoration

class RewardClaimDialog : BaseDialogFragment() {
    /**
     * Read lazily from the arguments. It is null when no bundle was set or when the parcel is not
     * SignRewardData.
     */
    private val rewardData by lazy { arguments?.getParcelable<Parcelable>(AppHelper.removeMarkers("rew(ard)_da*ta")) as? SignRewardData }

    private val fromArg by lazy { arguments?.getString(AppHelper.removeMarkers("rew(ard)_fr*om")) }

    /**
     * A missing key yields the stripped default string instead. logEvent compares this value with
     * the literal "task".
     */
    private val rewardType by lazy { arguments?.getString(AppHelper.removeMarkers("rew(ard)_ty*pe"), AppHelper.removeMarkers("")) }

    private var recyclerView: androidx.recyclerview.widget.RecyclerView? = null
    private val rewardAdapter by lazy { SignInRewardItem() }

    override val height: Int get() = -2

    override val width: Int get() = -2

    override val gravity: Int get() = 17

    override fun getLayoutRes(): Int = R.layout.d1i

    override fun onInitViews() {
        val root = rootView
        if (root != null) {
            recyclerView = root.findViewById(R.id.njq)
            val animationView = root.findViewById<com.opensource.svgaplayer.SVGAImageView>(R.id.oj2)
        }

        val data = rewardData
        // The adapter and decoration are attached only when reward data exists. The rewards list
        // may still be null and is passed to setItems as it is.
        if (data != null) {
            val adapter = rewardAdapter
            val rewards = rewardData?.rewards
            adapter.setItems(rewards)
            val gapPx = AppUtils.dpToPxRounded(6)
            val marginPx = AppUtils.dpToPxRounded(6)
            val spacingDecoration = EdgeSpacingDecoration(gapPx, marginPx, 0, 0, 0, 1)
            recyclerView?.addItemDecoration(spacingDecoration)
            val recycler = recyclerView
            recycler?.adapter = rewardAdapter
        }

        if (rewardData != null) {
            val reward = rewardData
            val rewardItems = reward?.rewards
            if (rewardItems != null) {
                for (item in rewardItems) {
                    val type = item.type
                    run {
                        // The hash comparisons only narrow the choice; equality with the stripped
                        // name decides, so a hash match alone triggers nothing. Each item is
                        // handled on its own, so two coin items start polling twice.
                        val key = type.hashCode()
                        if (key != -433962749) {
                            if (key != 116765) {
                                val coinKey = AppHelper.removeMarkers("coi(n")
                                if (key == 3059345 && type == coinKey) {
                                    CoinBalanceManager.CoinTools.startPolling()
                                }
                            } else if (type == AppHelper.removeMarkers("vip")) {
                                EventBus.post(UserStateEvent())
                            }
                        } else if (type == AppHelper.removeMarkers("fre(e_c)ard")) {
                            EventBus.post(GuideType())
                        }
                    }
                }
            }
        }
        // The action runs after 3000 ms on the recycler's message queue. If the view was never
        // found, nothing is scheduled.
        recyclerView?.postDelayed(DelayedAction(this, 5), 3000L)
        logEvent(AppHelper.removeMarkers("sho(w"))
    }

    override val cancelableOnTouchOutside: Boolean = false

    /**
     * Sends the action, its source and the user's level as a string. When no source argument was
     * given, a stripped default source is used. Returns without logging when the reward type is
     * "task".
     */
    fun logEvent(action: String) {
        if (rewardType == "task") return
        val rawFrom = fromArg
        var fromValue = rawFrom
        if (rawFrom == null) {
            val distractor = AppHelper.removeMarkers("ope(n_a)ppl*ica+tio,n")
            fromValue = distractor
        }
        val labelDistractor = "eve(nt_)act*ion"
        val keyDistractor = AppHelper.removeMarkers("use(r_l)eve*l")
        val userLevel = UserManager.getInstance().getLevel().toString()
        val eventName = AppHelper.removeMarkers("sig(n_i)n_r*ewa+rd")
        val record = EventRecord(eventName)
        record.putParam(labelDistractor, action)
        record.putParam("fro(m", fromValue)
        record.putParam(keyDistractor, userLevel)
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3)
    }

    /**
     * The close is logged every time this fragment instance is destroyed, not only when the user
     * dismisses it.
     */
    override fun onDestroy() {
        super.onDestroy()
        val action = AppHelper.removeMarkers("clo(se")
        logEvent(action)
    }

    object Launcher {
        fun show(activity: FragmentActivity?, rewardData: SignRewardData?, from: String?, rewardType: String?) {
            // Returns without doing anything when the activity is null, finishing or destroyed.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) return

            val fragmentManager = activity.getSupportFragmentManager()
            val fragmentTransaction = fragmentManager.beginTransaction()
            val dialogTag = AppHelper.removeMarkers("Rew(ard)Cla*imD+ial,og")
            val existingDialog = fragmentManager.findFragmentByTag(dialogTag)
            // An existing dialog under the tag is only shown again. Its arguments are not
            // replaced, so new reward data is ignored in that case.
            if (existingDialog != null) {
                fragmentTransaction.show(existingDialog)
            } else {
                val dialogFragment = RewardClaimDialog()
                val bundle = Bundle()
                bundle.putParcelable(AppHelper.removeMarkers("rew(ard)_da*ta"), rewardData)
                val fromKey = AppHelper.removeMarkers("rew(ard)_fr*om")
                val fromValue = from
                bundle.putString(fromKey, fromValue)
                val typeKey = AppHelper.removeMarkers("rew(ard)_ty*pe")
                bundle.putString(typeKey, rewardType)
                dialogFragment.setArguments(bundle)
                fragmentTransaction.add(0, dialogFragment, dialogTag)
            }
            // commitAllowingStateLoss lets the show go through after the state is saved, but the
            // transaction may then be lost when that state is restored.
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    companion object {
        const val ZERO_FLAG = 0
    }
}
