/*
 * Shows a bottom-anchored dialog that lists items from LiveBagViewModel and opens a detail dialog
 * when one is tapped. The view model's state drives the screen: the list or the empty text is
 * shown, four placeholders appear while loading, and successful items are mapped into adapter
 * rows. A tap reuses the detail dialog found by its tag, or creates and shows a new child one. A
 * weak reference to it is dropped when it closes. Dismissing this dialog also dismisses the
 * detail. onSetupListeners reads the lateinit views, so onInitViews must have assigned them first.
 */
package app.obvoro

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ObvoRoAdapter
import app.live.model.LiveEvent
import app.storage.AppUtils
import app.text.AppHelper
import ui.pager.EdgeSpacingDecoration
import app.ui.util.RunBoth
import app.ui6.BaseDialogFragment
import app.ui6.setItemClickListener
import app.viewmodel.BagPropertyState
import app.viewmodel.LiveBagViewModel
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.dialog.ObvoRoDetailDialogParams
import com.alnera.video.vibe.live.view.ObvoRoItemView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import ui.popup2.CommonUtils

class ObvoRoDialog : BaseDialogFragment() {
    private val viewModel: LiveBagViewModel by viewModels()
    /**
     * Created once and shared by the RecyclerView and the state collector, which replaces its
     * items.
     */
    private val adapter by lazy { ObvoRoAdapter() }
    lateinit var recyclerView: RecyclerView
    lateinit var emptyTextView: TextView
    /**
     * Weak so this dialog does not keep a closed detail dialog alive; set to null by the detail's
     * dismiss listener.
     */
    var detailDialog: WeakReference<ObvoRoDetailDialog>? = null

    override fun getLayoutRes(): Int = R.layout.d1r

    override val gravity: Int get() = Gravity.BOTTOM

    override val height: Int
        get() = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun onInitViews() {
        rootView?.run {
            recyclerView = findViewById(R.id.otc)
            emptyTextView = findViewById(R.id.g74)
        }

        // Without a live id the detail parameters cannot be built, so the dialog closes before the
        // list is wired up.
        if (viewModel.getLiveId().isEmpty()) {
            dismiss()
            return
        }

        recyclerView.run {
            adapter = this@ObvoRoDialog.adapter
            val dp20 = AppUtils.dpToPxRounded(20)
            val dp10 = AppUtils.dpToPxRounded(10)
            addItemDecoration(EdgeSpacingDecoration(dp20, dp20, 0, 0, dp10, 0))
        }
        recyclerView.setItemClickListener(true) callback@{ v, index: Int ->
            val item = this@ObvoRoDialog.adapter.items?.getOrNull(index)
            // Loading placeholders are LiveEvent.Empty, so they fail this cast and taps on them
            // are ignored.
            val data = item as? LiveEvent.Data ?: return@callback
            // Taps are also ignored until the item view reports that its image has loaded.
            if ((v as? ObvoRoItemView)?.loadImageSuccess != true) return@callback
            val fragmentManager = childFragmentManager
            val params = ObvoRoDetailDialogParams(
                data.requireLevel,
                viewModel.getLiveId(),
                data.id,
                data.imageUrl,
                data.detailUrl,
                data.animUrl
            )
            // Reuse the detail dialog if it is already attached
            val dialog = fragmentManager.findFragmentByTag(AppHelper.decode("Roo(mBa)ckg*rou+ndD,eta-ilD.ial/og"))
                as? ObvoRoDetailDialog
                ?: ObvoRoDetailDialog().apply {
                    arguments = bundleOf(AppHelper.decode("par(ams") to params)
                    show(fragmentManager, AppHelper.decode("Roo(mBa)ckg*rou+ndD,eta-ilD.ial/og"))
                }
            // Assigned on every tap, replacing any earlier listener on a reused dialog.
            dialog.onDismissListener = {
                detailDialog = null
            }
            detailDialog = WeakReference(dialog)
        }

        // Combines the existing dismiss listener with one that closes any detail dialog still
        // referenced.
        onDismissListener = RunBoth(onDismissListener) {
            detailDialog?.get()?.dismiss()
        }
    }

    override fun onSetupListeners() {
        CommonUtils.toLifecycleScope(viewLifecycleOwner)
            .launch {
                launch {
                    viewModel.state.collectLatest { state ->
                        val hasData =
                            state is BagPropertyState.Success && state.items.isNotEmpty() || state is BagPropertyState.Loading
                        recyclerView.visibility = if (hasData) View.VISIBLE else View.GONE
                        emptyTextView.visibility = if (!hasData) View.VISIBLE else View.GONE
                        when (state) {
                            BagPropertyState.Empty -> {
                                emptyTextView.setText(R.string.ffi)
                            }
                            BagPropertyState.Loading -> {
                                // Four identical placeholder rows stand in for real items until a
                                // Success state arrives.
                                adapter.setItems(List<LiveEvent>(4) { LiveEvent.Empty })
                            }
                            is BagPropertyState.Success -> {
                                if (state.items.isEmpty()) {
                                    emptyTextView.setText(R.string.fa8)
                                } else {
                                    // Items lacking an itemId, icon or rscUrl are dropped, and a
                                    // missing animUrl becomes an empty string. For example, five
                                    // items with one missing its icon give four rows.
                                    adapter.setItems(state.items.mapNotNull {
                                        LiveEvent.Data(
                                            id = it.itemId ?: return@mapNotNull null,
                                            imageUrl = it.resItem?.icon ?: return@mapNotNull null,
                                            detailUrl = it.resItem?.rscUrl ?: return@mapNotNull null,
                                            animUrl = it.resItem?.animUrl.orEmpty(),
                                            isLock = it.isLock(),
                                            isWearing = it.isNowWearing(),
                                            requireLevel = it.requireLevel
                                        )
                                    })
                                }
                            }
                        }
                    }
                }
            }
    }

    companion object {
        const val ZERO = 0
    }
}
