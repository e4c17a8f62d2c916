/*
 * Shows a dialog that lists the cost items of the current CountdownViewModel round and plays an
 * SVGA animation. Launcher.show either shows again the instance already registered under its tag,
 * or adds a new one whose arguments carry role and autoOpen. The fragment reads those arguments
 * lazily. Through the BaseDialogFragment hooks, onInitViews binds the views and gets the
 * activity-scoped CountdownViewModel. onSetupListeners then watches rewardFlow and closes the
 * dialog at stage 1 when autoOpen is set, and onAfterViewCreated fills the list and logs a page
 * event.
 */
package app.live.dialog2

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import animation.FadeItemAnimator
import analytics2.GarveFenUtils
import app.analytics3.EventTracker
import app.feed.items.DetailItem
import app.live.room.PipPermissionUtils
import app.room.model.RoundState
import app.storage.ActivityUtils
import app.text.StringDecoder
import app.ui6.BaseDialogFragment
import app.viewmodel.CountdownViewModel
import com.alnera.video.vibe.R
import com.opensource.svgaplayer.SVGAImageView
import kotlin.jvm.internal.Lambda

class EffectDialogFragment : BaseDialogFragment() {
    /**
     * The view fields are lateinit and are set only in onInitViews. Touching any of them before
     * that, or after onInitViews found no rootView, throws UninitializedPropertyAccessException.
     */
    lateinit var svgaView: SVGAImageView // oay
    lateinit var closeButton: ImageView // oav
    lateinit var recyclerView: RecyclerView // gvh
    lateinit var titleImage: ImageView // oaq
    lateinit var bgImage: ImageView // nj5
    lateinit var coverImage: ImageView // gv8
    lateinit var contentView: View // n7v
    lateinit var viewModel: CountdownViewModel

    /**
     * Read from the arguments once, on first access. When there are no arguments or no string
     * under the key, the fallback from removeMarkers is used, and later changes to the arguments
     * are not seen.
     */
    val role: String by lazy {
        arguments?.getString(StringDecoder.AppHelper.removeMarkers("roo(m_r)ole"))
            ?: StringDecoder.AppHelper.removeMarkers("")
    }
    /**
     * Bundle.getBoolean gives false for a missing key, and missing arguments also give false. So
     * only a launch that passed true makes the stage-1 update close the dialog.
     */
    val autoOpen: Boolean by lazy {
        arguments?.getBoolean(StringDecoder.AppHelper.removeMarkers("is_(aut)o_o*pen")) ?: false
    }
    /**
     * One DetailItem per fragment, created on first access, so the adapter attached in onInitViews
     * is the same instance that onAfterViewCreated fills.
     */
    val adapter: DetailItem by lazy(AdapterProvider)

    object AdapterProvider : Lambda<DetailItem>(0), () -> DetailItem {
        override fun invoke(): DetailItem {
            return DetailItem()
        }
    }

    /**
     * Shows the fragment already held under the shared tag, or adds a new one. An existing
     * EffectDialogFragment is shown again with its old arguments, so the role and autoOpen passed
     * here are not applied to it. Any other fragment under the tag, or none at all, leads to a new
     * instance being added. Nothing happens when ActivityUtils.isInvalid or
     * PipPermissionUtils.isActivityInPip returns true.
     */
    object Launcher {
        @JvmStatic
        fun show(
            fragmentActivity: FragmentActivity?,
            role: String?,
            autoOpen: Boolean
        ) {
            val defaultFlag = EffectDialogFragment.DEFAULT_FLAG
            val activity = fragmentActivity
            if (!ActivityUtils.isInvalid(activity)) {
                if (activity == null || !PipPermissionUtils.isActivityInPip(activity)) {
                    val fragmentManager: FragmentManager = fragmentActivity!!.supportFragmentManager
                    val transaction = fragmentManager.beginTransaction()
                    var fragment: Fragment? =
                        fragmentManager.findFragmentByTag(StringDecoder.AppHelper.removeMarkers("Sup(erW)inC*lai+mRe,war-dsD.ial/og"))
                    if (fragment is EffectDialogFragment) {
                        transaction.show(fragment)
                        // Both paths clear onDismissListener, so the shown dialog never keeps a
                        // listener that was set before this call.
                        fragment.onDismissListener = null
                    } else {
                        fragment = EffectDialogFragment()
                        val bundle = Bundle()
                        bundle.putString(StringDecoder.AppHelper.removeMarkers("roo(m_r)ole"), role)
                        bundle.putBoolean(
                            StringDecoder.AppHelper.removeMarkers("is_(aut)o_o*pen"),
                            autoOpen
                        )
                        fragment.setArguments(bundle)
                        fragment.onDismissListener = null
                        transaction.add(
                            fragment,
                            StringDecoder.AppHelper.removeMarkers("Sup(erW)inC*lai+mRe,war-dsD.ial/og")
                        )
                    }
                    // commitAllowingStateLoss lets the transaction run even after the activity has
                    // saved its state, at the cost that it can be dropped if that saved state is
                    // later restored.
                    transaction.commitAllowingStateLoss()
                    return
                }
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.dck
    }

    override val width: Int get() {
        return -1
    }

    override val height: Int get() {
        return -2
    }

    override val dimAmount: Float get() {
        return 0f
    }

    override val gravity: Int get() {
        return 80
    }

    override fun onInitViews() {
        // If rootView is null, nothing is bound, and the setAdapter call below then throws because
        // recyclerView is still uninitialized.
        val viewToUse: View? = this.rootView
        if (viewToUse != null) {
            this.recyclerView = viewToUse.findViewById(R.id.gvh) as RecyclerView
            this.svgaView = viewToUse.findViewById(R.id.oay) as SVGAImageView
            this.closeButton = viewToUse.findViewById(R.id.oav) as ImageView
            this.titleImage = viewToUse.findViewById(R.id.oaq) as ImageView
            this.bgImage = viewToUse.findViewById(R.id.nj5) as ImageView
            this.coverImage = viewToUse.findViewById(R.id.gv8) as ImageView
            this.contentView = viewToUse.findViewById<View>(R.id.n7v)
        }
        val requiredActivity: FragmentActivity = this.requireActivity()
        // The ViewModel is scoped to the activity, so this dialog shares one CountdownViewModel
        // with the other fragments of that activity. requireActivity throws if the fragment is not
        // attached.
        this.viewModel =
            ViewModelProvider(requiredActivity).get(CountdownViewModel::class.java)
        this.recyclerView.setAdapter(adapter)
        this.recyclerView.setItemAnimator(FadeItemAnimator())
    }

    override fun onBindViews() {
        this.svgaView.setCallback(ViewStateBinder(this))
    }

    override fun onSetupListeners() {
        // Observed with the fragment as lifecycle owner. Any stage other than 1, or stage 1
        // without autoOpen, leaves the dialog open; for example, a RoundState with stage 1
        // arriving while autoOpen is true dismisses it.
        this.viewModel.rewardFlow.observe(this) { ro: RoundState ->
            if (ro.stage == 1) {
                if (this.autoOpen) {
                    this.dismiss()
                }
            }
        }
    }

    override fun onAfterViewCreated() {
        val adapter = this.adapter
        // Takes a single snapshot of the current round. A null value passes null to setItems, and
        // later rewardFlow changes do not refresh the list here.
        val value: RoundState? = this.viewModel.rewardFlow.value
        adapter.setItems(value?.costList)
        // Logged on every call, with the role key from GarveFenUtils and this dialog's own role
        // argument.
        EventTracker.logSuperWinPage(
            StringDecoder.AppHelper.removeMarkers("sho(w"),
            GarveFenUtils.getUserRoleKey(),
            this.role,
            StringDecoder.AppHelper.removeMarkers("pri(ze"),
            StringDecoder.AppHelper.removeMarkers("sup(er_)win*_en+tra,nce")
        )
    }

    companion object {
        val DEFAULT_FLAG: Int = 0
    }
}
