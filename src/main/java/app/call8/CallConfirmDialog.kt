/*
 * Shows a centered, non-cancelable confirmation dialog that pairs the other party's avatar with
 * the current user's and offers cancel and confirm buttons. Launcher.show builds the dialog with
 * an avatar URL and a uid in its arguments. The lazy properties read those arguments once, during
 * onInitViews, to pick and load the caller image. onBindViews then wires CancelClick and
 * ConfirmClick to buttons that onInitViews assigns, so it depends on onInitViews having run first.
 * Confirm runs onConfirm before dismissing.
 */
package app.call8

import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import analytics.SessionHelper
import app.audio2.ClickListeners
import app.audio2.ResourceUtils
import app.coroutine.intrinsics.CommonUtils
import app.image.target.ImageLoader
import app.storage.ActivityUtils
import app.text.AppHelper
import app.ui6.BaseDialogFragment
import app.user.UserManager
import app.offline.resource.ListFormatter
import com.airbnb.lottie.LottieAnimationView
import com.alnera.video.vibe.R
import com.alnera.video.vibe.design.component.image.RoundImageView

class CallConfirmDialog : BaseDialogFragment() {

    private lateinit var callerAvatar: RoundImageView
    private lateinit var userAvatar: RoundImageView
    private lateinit var titleText: TextView
    private lateinit var cancelButton: TextView
    private lateinit var confirmButton: TextView

    /**
     * Set by the caller after Launcher.show returns; ConfirmClick invokes it before dismissing,
     * and a null value just dismisses.
     */
    var onConfirm: (() -> Unit)? = null

    /**
     * Read once on first access; a missing arguments bundle or key yields the decoded default
     * instead of null.
     */
    private val callerAvatarUrl by lazy {
        arguments?.getString(AppHelper.decode("ava(tar)_ur*l"), AppHelper.decode("")) ?: AppHelper.decode("")
    }
    private val targetUid by lazy {
        arguments?.getString(AppHelper.decode("uid"), AppHelper.decode("")) ?: AppHelper.decode("")
    }

    override val height: Int get() = WindowManager.LayoutParams.WRAP_CONTENT

    override val width: Int get() = WindowManager.LayoutParams.WRAP_CONTENT

    override val gravity: Int get() = Gravity.CENTER

    override fun getLayoutRes(): Int = R.layout.dcb

    override val dimAmount: Float get() = 0.6f

    override val cancelableOnTouchOutside: Boolean get() = false

    override fun onBindViews() {
        ClickListeners.setClickListener(cancelButton, CancelClick(this))
        ClickListeners.setClickListener(confirmButton, ConfirmClick(this))
    }

    override fun onInitViews() {
        // Without a root view every lateinit view stays unassigned and no avatar is loaded.
        val root = rootView ?: return
        titleText = root.findViewById(R.id.nej)
        callerAvatar = root.findViewById(R.id.nya)
        userAvatar = root.findViewById(R.id.o2_)
        cancelButton = root.findViewById(R.id.tvCancel)
        confirmButton = root.findViewById(R.id.tvConfirm)
        val tvVip = root.findViewById<ImageView>(R.id.o9h)
        val vipLabel = root.findViewById<LottieAnimationView>(R.id.ohk)

        // Together with cancelableOnTouchOutside being false, this blocks dismissal by the back
        // key and by an outside touch, leaving the two buttons as the way to close it here.
        dialog?.setCancelable(false)

        val self = UserManager.currentUserInfo()
        val title = if (CommonUtils.isInterviewee()) {
            ResourceUtils.getString(R.string.vcq)
        } else {
            ResourceUtils.getString(R.string.vd1)
        }

        titleText.setText(title)
        if (CommonUtils.isInterviewee()) {
            ImageLoader.loadPlaceholder(
                callerAvatar.context,
                callerAvatar,
                callerAvatarUrl
            )
        } else {
            // Non-interviewees prefer session data: if targetUid is the current transfer agent,
            // its agentAvatar is used; if it is the current session user, that user's avatarUrl is
            // used; otherwise the URL passed to Launcher.show is used. A missing avatar falls back
            // to the decoded default.
            val imageUrl = when {
                SessionHelper.isCurrentTransferAgent(targetUid) -> {
                    SessionHelper.currentTransfer?.agentAvatar ?: AppHelper.decode("")
                }
                SessionHelper.isCurrentUser(targetUid) -> {
                    SessionHelper.currentUser?.avatarUrl ?: AppHelper.decode("")
                }
                else -> {
                    callerAvatarUrl
                }
            }
            ImageLoader.loadPlaceholder(
                callerAvatar.context,
                callerAvatar,
                imageUrl
            )
        }
        // The second avatar always shows the logged-in user, with the decoded default when no user
        // info is available.
        ImageLoader.loadPlaceholder(
            userAvatar.context, userAvatar, self?.avatarUrl ?: AppHelper.decode("")
        )
    }

    override fun onSetupListeners() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    object Launcher {
        @JvmStatic
        fun show(
            activity: FragmentActivity?,
            avatarUrl: String,
            uid: String
        ): CallConfirmDialog? {
            // Returns null without showing anything when the activity is invalid or has no
            // fragment manager.
            if (ActivityUtils.isInvalidActivity(activity)) return null

            val fragmentManager = activity?.supportFragmentManager
            if (activity == null || fragmentManager == null) return null

            val transaction = fragmentManager.beginTransaction()
            val tag = AppHelper.decode("Sys(Cal)lEx*itD+ial,og")
            val fragmentByTag = fragmentManager.findFragmentByTag(tag)
            val fragment: Fragment
            // An existing dialog under the same tag is only shown again; its arguments keep the
            // earlier avatar URL and uid, and the new values are ignored.
            if (fragmentByTag != null) {
                transaction.show(fragmentByTag)
                fragment = fragmentByTag
            } else {
                fragment = CallConfirmDialog().apply {
                    arguments = Bundle().apply {
                        ListFormatter.LogUtil.putBundleStrings("ava(tar)_ur*l", this, avatarUrl, "uid", uid)
                    }
                }
                // no container view; 1 is the add operation
                transaction.add(fragment, tag)
            }
            // Commits even after the activity's state has been saved, so the show may be lost if
            // the activity is later restored.
            transaction.commitAllowingStateLoss()
            // Null when the fragment found under the tag is not a CallConfirmDialog.
            return fragment as? CallConfirmDialog
        }
    }
}
