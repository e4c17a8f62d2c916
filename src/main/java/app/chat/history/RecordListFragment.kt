/*
 * Shows a selectable list of records using a view-model shared with the parent fragment or the
 * activity. initData binds the views and builds the adapter. initListeners collects view-model
 * state into the adapter and switches between the list and an empty view. initToolbar wires the
 * back view, the next-step text and the system back press. initData must run before the other two,
 * because they read the lateinit adapter and count text it sets.
 */
package app.chat.history

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.EventTracker
import app.audio2.ClickListeners
import androidx.activity.addCallback
import app.chat3.ContactListController
import app.home.RecentContactsViewModel
import app.text.StringDecoder as RemovedProcessorOptimization
import app.ui.adapter.SelectableAdapter
import app.ui6.BaseFragment
import com.alnera.video.vibe.R
import kotlinx.coroutines.launch

/**
 * Multi-select record list fragment.
 *
 * Lazily inflates [emptyStub] when the record list is empty, tracks
 * selection count in the confirm button, and shares the view-model of
 * [parentFragment] (or of the activity).
 */
class RecordListFragment : BaseFragment() {

    private lateinit var emptyCountText: TextView
    private lateinit var recordList: RecyclerView
    /**
     * Owner, extras and factory all resolve to the same object, so this fragment receives the
     * instance that object already holds rather than one of its own.
     */
    val viewModel: RecentContactsViewModel by viewModels(
        ownerProducer = {
            parentFragment ?: requireActivity()
        },
        extrasProducer = {
            val owner: HasDefaultViewModelProviderFactory = parentFragment ?: requireActivity()
            owner.defaultViewModelCreationExtras
        },
        factoryProducer = {
            val owner: HasDefaultViewModelProviderFactory = parentFragment ?: requireActivity()
            owner.defaultViewModelProviderFactory
        }
    )
    private var emptyStub: ViewStub? = null
    private var emptyView: View? = null

    lateinit var recordAdapter: SelectableAdapter
    override fun getLayoutId(): Int {
        return R.layout.ry5
    }

    override fun initViews() {

    }

    override fun initData() {
        emptyCountText = rootView.findViewById(R.id.g8_)
        recordList = rootView.findViewById(R.id.on1)
        emptyStub = rootView.findViewById(R.id.n7z)


        recordList.layoutManager = LinearLayoutManager(context)
        // The adapter is seeded with the holder's value at this moment; later list changes arrive
        // through submitList in initListeners.
        recordAdapter = SelectableAdapter(viewModel.lazyFlowHolder.value)
        // With 3 selected, the text is enabled and formatted with 3; with 0 it is disabled and
        // reset to the default text and color. The event is logged on every change either way.
        recordAdapter.selectionListener = { selectedCount ->
            if (selectedCount > 0) {
                emptyCountText.isEnabled = true
                emptyCountText.text =
                    getString(R.string.izi, selectedCount)
                emptyCountText.setTextColor(emptyCountText.context.getColor(R.color.cn8))
            } else {
                emptyCountText.isEnabled = false
                emptyCountText.text = getString(R.string.fa2)
                emptyCountText.setTextColor(emptyCountText.context.getColor(R.color.cut))
            }

            EventTracker.logGroupFoundDefault(RemovedProcessorOptimization.removeMarkers("cho(ose"))
        }

        recordList.adapter = recordAdapter
        // With no item animator, selection changes redraw rows without change animations.
        recordList.itemAnimator = null
    }

    override fun initListeners() {
        val state = viewModel.state
        // This scope follows the fragment's lifecycle rather than its view's, so collection keeps
        // running until the fragment itself is destroyed.
        lifecycle.coroutineScope.launch {
            state.collect {
                recordAdapter.submitList(it)
                if (it.isEmpty()) {
                    // A ViewStub can be inflated only once, so the inflated view is kept in
                    // emptyView and reused for later empty states.
                    if (emptyView == null) {
                        emptyView = emptyStub?.inflate()
                    }
                    emptyView?.visibility = View.VISIBLE
                    recordList.visibility = View.GONE
                } else {
                    // If the list has never been empty, emptyView is still null and this safe call
                    // does nothing.
                    emptyView?.visibility = View.GONE
                    recordList.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun initToolbar() {
        ClickListeners.setClickListener(rootView.findViewById<View>(R.id.nm5), BackPressClick(this))

        ClickListeners.setClickListener(emptyCountText, NextStepClick(this))

        // Tying the callback to this fragment means it is active only while the fragment is at
        // least started and is removed when it is destroyed.
        activity?.onBackPressedDispatcher?.let { dispatcher ->
            dispatcher.addCallback(this@RecordListFragment, onBackPressed = ChooseFinishAction(this))
        }
    }

    override fun dispatchShown() {
        super.dispatchShown()
        EventTracker.logGroupFoundDefault(RemovedProcessorOptimization.removeMarkers("sho(w"))
    }
}
