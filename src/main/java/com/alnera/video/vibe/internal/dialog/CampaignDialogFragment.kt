/*
 * Shows a centered campaign popup filled from a CommonCampaignDialogCmd read from the fragment
 * arguments. onInitViews looks up the views, then styles and fills them from the command, falling
 * back to resource strings, white or removeMarkers text where a field is null. onBindViews makes
 * both the button image and its text fallback dismiss the dialog. Rewards go into a grid through
 * the lazily built CampaignRewardBinder. onInitData starts RemoveDialogCoroutine unless the
 * activity is already destroyed.
 */
package com.alnera.video.vibe.internal.dialog

import app.ui.adapter.CampaignRewardBinder
import android.graphics.Color
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui10.setClickListener
import com.alnera.video.vibe.R
import com.alnera.video.vibe.msg.nimsdk.customcmd.CommonCampaignDialogCmd
import ui.pager.GridEdgeSpacingDecoration
import app.image.target.ImageLoader
import kotlinx.coroutines.launch
import shape.ShapeBuilder
import app.text.AppHelper
import app.ui6.BaseDialogFragment
import app.storage.ActivityUtils
import app.storage.AppUtils
import kotlinx.coroutines.CoroutineScope

class CampaignDialogFragment() : BaseDialogFragment() {

    private lateinit var containerView: View
    private lateinit var imageView: ImageView
    private lateinit var actionTextView: TextView
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var fallbackTextView: TextView
    private lateinit var promoImageView: ImageView

    override fun onInitData() {
        if (ActivityUtils.isDestroyed(activity))
            return

        // Runs in this fragment's lifecycle coroutine scope, so the coroutine is cancelled when
        // that lifecycle is destroyed.
        lifecycle.coroutineScope.launch(block = RemoveDialogCoroutine(this@CampaignDialogFragment, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Read once on first access and cached. It is null when there are no arguments or the stored
     * Parcelable is not a CommonCampaignDialogCmd.
     */
    private val commandLazy: CommonCampaignDialogCmd? by lazy {
        (arguments?.getParcelable<Parcelable>(AppHelper.removeMarkers("dat(a")) as? CommonCampaignDialogCmd)
    }

    val command: CommonCampaignDialogCmd?
        get() = commandLazy

    /**
     * Created once, on first use, with the command's item background image.
     */
    private val adapterLazy by lazy { CampaignRewardBinder(command?.itemBackgroundImg) }

    override val height: Int
        get() = WindowManager.LayoutParams.WRAP_CONTENT

    override val width: Int
        get() = WindowManager.LayoutParams.WRAP_CONTENT

    override val gravity: Int
        get() = Gravity.CENTER

    override fun getLayoutRes(): Int =
        R.layout.dd9

    override val dimAmount: Float
        get() = 0.6f


    /**
     * Both handlers use views that are assigned only in onInitViews, so that method has to run
     * first or the lateinit fields throw.
     */
    override fun onBindViews() {
        fallbackTextView.setClickListener {
            dismiss()
        }

        promoImageView.setClickListener {
            dismiss()
        }
    }

    override fun onInitViews() {
        // Without a root view nothing is looked up, and every lateinit view field stays
        // unassigned.
        val root = rootView ?: return

        root.apply {
            containerView = findViewById(R.id.nln)
            imageView = findViewById(R.id.nme)
            actionTextView = findViewById(R.id.gok)
            titleView = findViewById(R.id.gv2)
            descriptionView = findViewById(R.id.gfg)
            recyclerView = findViewById(R.id.gru)
            promoImageView = findViewById(R.id.nrt)
            fallbackTextView = findViewById(R.id.n5p)
        }

        // A rounded 14 dp rectangle filled with the command's background color, or white when the
        // command or the color is missing.
        containerView.background =
            ShapeBuilder(ShapeBuilder.Shape.RECTANGLE).run {
                corners = ShapeBuilder.CornerConfig().apply {
                    radius = AppUtils.dpToPx(14F)
                }

                solid = ShapeBuilder.SolidConfig().apply {
                    color = command?.backgroundColorValue ?: Color.WHITE
                }
                build()
            }

        actionTextView.text =
            command?.popTitle ?: run {
                getString(R.string.ivx)
            }

        // A missing title or rank message becomes removeMarkers of an empty string, and a missing
        // title color gives white text.
        titleView.text = command?.title ?: AppHelper.removeMarkers("")
        titleView.setTextColor(command?.titleColorValue ?: Color.WHITE)

        descriptionView.text = command?.rankMsg ?: AppHelper.removeMarkers("")

        val k = command?.backgroundImg
        ImageLoader.load(imageView, k, options = null)

        val f = command?.buttonImgUrl

        // Without a button image a plain text button is shown instead
        if (f.isNullOrEmpty()) {
            promoImageView.visibility = View.GONE
            fallbackTextView.visibility = View.VISIBLE

            fallbackTextView.text = getString(R.string.ivw)
        } else {
            ImageLoader.load(promoImageView, f, options = null)
            promoImageView.visibility = View.VISIBLE
            fallbackTextView.visibility = View.GONE
        }

        val list = command?.rewards

        // The grid is set up only when at least one reward exists, so the rewards!! reads below
        // see a non-empty list.
        if (!list.isNullOrEmpty()) {
            val adapter = adapterLazy

            recyclerView.let { view ->
                view.adapter = adapter
                // Column count is the reward count clamped to 1..2: one reward gives one column,
                // and five rewards give two.
                view.layoutManager = GridLayoutManager(
                    requireContext(),
                    command!!.rewards!!.size.coerceIn(1, 2)
                )
                view.addItemDecoration(GridEdgeSpacingDecoration(AppUtils.dpToPxRounded(8)))
            }

            adapter.setItems(command?.rewards)
        }
    }

    companion object {
        const val DEFAULT_OFFSET: Int = 0
    }
}
