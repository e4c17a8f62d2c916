/*
 * Bottom-anchored dialog that hosts a DailyTaskDialog as a child fragment. It passes the live id
 * and source from its arguments, plus a fixed stripped label. Launcher.show either re-shows the
 * dialog already under its tag or creates a new one with a bundle filled by
 * LogUtil.putBundleStrings. Both argument lookups fall back to stripped defaults, so the child is
 * always built with non-null strings.
 */
package app.dialog3

import androidx.fragment.app.FragmentActivity
import app.offline.resource.ListFormatter.LogUtil
import app.storage.AppUtils
import app.text.AppHelper
import app.ui6.BaseDialogFragment
import com.alnera.video.vibe.R
import dailytask.ui.DailyTaskDialog

class RoomRewardDialog : BaseDialogFragment() {
    private val liveIdArg by lazy {
        // The Elvis fallback covers a missing arguments bundle, and the getString default covers a
        // missing key.
        arguments?.getString(AppHelper.removeMarkers("liv(e_i)d"), AppHelper.removeMarkers("")) ?: AppHelper.removeMarkers("")
    }

    private val fromArg by lazy {
        arguments?.getString(AppHelper.removeMarkers("fro(m"), AppHelper.removeMarkers("")) ?: AppHelper.removeMarkers("")
    }

    /**
     * The height is 500 dp converted to pixels. Android defines -1 as MATCH_PARENT and 80 as
     * Gravity.BOTTOM.
     */
    override val height: Int get() = AppUtils.intDpToPx(500).toInt()

    override val width: Int get() = -1

    override val gravity: Int get() = 80

    override fun getLayoutRes(): Int = R.layout.dci

    override val dimAmount: Float get() = 0.0f

    override fun onInitViews() {
        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()

        val from = fromArg
        val roomRewardLabel = AppHelper.removeMarkers("roo(m_r)ewa*rd")
        val liveId = liveIdArg
        val taskDialog = DailyTaskDialog.DailyTaskDialogFactory.newInstance(
            from,
            roomRewardLabel,
            liveId
        )

        // Replacing inside the child fragment manager ties the nested fragment's lifecycle to this
        // dialog.
        fragmentTransaction.replace(R.id.oz8, taskDialog, null)
        fragmentTransaction.commit()
    }

    object Launcher {
        fun show(activity: FragmentActivity?, liveId: String?, from: String?) {
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) return

            val fragmentManager = activity.getSupportFragmentManager()
            val fragmentTransaction = fragmentManager.beginTransaction()
            val dialogTag = AppHelper.removeMarkers("Use(rTa)skD*ial+og")
            val existingFragment = fragmentManager.findFragmentByTag(dialogTag)
            // An existing instance is only shown again, and the new liveId and from values are not
            // applied to it.
            if (existingFragment != null) {
                fragmentTransaction.show(existingFragment)
            } else {
                val dialogFragment = RoomRewardDialog()
                val bundle = android.os.Bundle()
                val liveIdKey = "liv(e_i)d"
                val fromKey = "fro(m"
                LogUtil.putBundleStrings(liveIdKey, bundle, liveId, fromKey, from)
                dialogFragment.setArguments(bundle)
                fragmentTransaction.add(0, dialogFragment, dialogTag)
            }
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    companion object {
        const val ZERO_FLAG = 0
    }
}
