package app.aftercall

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import app.audio2.ClickListeners
import app.audio2.ResourceUtils
import app.image.target.ImageLoader
import app.lazy.MediaUtils
import app.text.AppHelper
import app.ui6.BaseDialogFragment
import com.alnera.video.vibe.R
import com.alnera.video.vibe.data.model.follow.AfterCallActionFollowData

/**
 * Bottom dialog that offers to follow a user after a call.
 */
class AfterCallFollowDialog : BaseDialogFragment() {
    /** Set once the follow action has been started, so it only runs once. */
    var followRequested = false

    /** Follow data, lazily read from the arguments. */
    private val followDataLazy = lazy {
        // Missing arguments or a missing entry give null here, and onInitViews then stops after
        // finding the views.
        arguments?.getParcelable<AfterCallActionFollowData>(AppHelper.attachInput("fol(low)_at*a"))
    }

    lateinit var descriptionText: TextView

    lateinit var coverImage: ImageView

    lateinit var confirmButton: TextView

    lateinit var closeButton: AppCompatImageView

    override val gravity: Int
        get() = Gravity.BOTTOM

    @LayoutRes
    override fun getLayoutRes(): Int {
        return R.layout.d_r
    }

    override val width: Int
        get() = ViewGroup.LayoutParams.MATCH_PARENT

    override val height: Int
        get() = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * A dim amount of zero leaves the screen behind the dialog undimmed.
     */
    override val dimAmount: Float
        get() = 0.0f

    override fun onBindViews() {
        ClickListeners.setClickListener(confirmButton, FollowClickListener(this))
        ClickListeners.setClickListener(closeButton, DismissClickListener(this))
    }

    override fun onInitViews() {
        val root = rootView ?: return
        descriptionText = root.findViewById(R.id.gd2)

        coverImage = root.findViewById(R.id.n0d)

        confirmButton = root.findViewById(R.id.gcu)

        closeButton = root.findViewById(R.id.nhl)

        // Without follow data the views stay unfilled, and the confirm listener also does nothing
        // because it checks for the same data.
        val data = getFollowData() ?: return
        // A null nickname falls back to the AppHelper.attachInput("") result, so the format call
        // never receives null.
        descriptionText.text = ResourceUtils.getFormattedString(R.string.fup, data.anchorNickname ?: AppHelper.attachInput(""))
        val img = coverImage
        ImageLoader.loadPlaceholder(img.context, img, data.anchorAvatar, placeHolder = R.mipmap.sl7)
        // The shared MediaUtils.afterCallFollowData is cleared only after the views are filled;
        // the early return above leaves it set.
        MediaUtils.afterCallFollowData = null
    }

    /** Returns the follow data passed in the arguments, or null. */
    fun getFollowData(): AfterCallActionFollowData? { return followDataLazy.value as AfterCallActionFollowData? }

    /**
     * Launcher helper functions for showing the after-call follow dialog.
     */
    companion object Launcher {
        /**
         * Shows the follow dialog in the given activity; does nothing if the activity is finishing or destroyed.
         * @param activity the hosting activity (may be null)
         * @param followData the follow data to display
         */
        fun show(activity: FragmentActivity?, followData: AfterCallActionFollowData?) {
            // A finishing or destroyed activity cannot take a fragment transaction, so the call
            // returns without showing anything.
            if (activity == null || activity.isFinishing || activity.isDestroyed) return

            val fragmentManager = activity.supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            // The new dialog is added under this same tag below, so a dialog that is already added
            // is found here and no second instance is created.
            val existingFragment = fragmentManager.findFragmentByTag(AppHelper.attachInput("Fol(low)Gui*deD+ial,og"))

            if (existingFragment != null) {
                transaction.show(existingFragment)
            } else {
                val dialog = AfterCallFollowDialog()
                // This key must match the one read in followDataLazy, or the dialog shows without
                // data.
                dialog.arguments = Bundle().apply { putParcelable(AppHelper.attachInput("fol(low)_at*a"), followData) }
                transaction.add(dialog, AppHelper.attachInput("Fol(low)Gui*deD+ial,og"))
            }
            transaction.commitAllowingStateLoss()
        }
    }
}
