/*
 * Shows user cards for a typed query, loaded page by page from UserListViewModel. performSearch
 * takes the trimmed input, empties the adapter and asks the view model for a first load. The
 * load-more listener asks for further pages using the stored lastQuery. Results and the has-more
 * flag come back through LiveData observers registered in onPreCreate, which append rows or close
 * paging. Profile events on the event bus drop matching users and run the query again.
 */
package Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview

import app.analytics2.EventRecord
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui6.BaseActivity
import ui.click.TabAndClickListener
import com.alnera.video.vibe.R
import app.call2.ProfileEvent
import app.fileutil.FileUtils
import app.format.ClearButtonTextWatcher
import app.format.SearchEditorActionListener
import app.home.UserListViewModel
import org.greenrobot.eventbus.Subscribe
import logging.Logger
import org.greenrobot.eventbus.ThreadMode
import app.log3.FlagDefaults.FlagDefaultsHelper
import app.text.AppHelper
import app.call3.PageTracker
import app.ui.adapter.UserCardItemBinder
import com.alnera.video.vibe.lib_commons.model.UserInfo

class SearchFragment : BaseActivity() {

    lateinit var searchInput: EditText
    lateinit var listView: RecyclerView
    lateinit var clearButton: ImageView
    lateinit var cancelButton: TextView
    lateinit var emptyGroup: Group
    lateinit var viewModel: UserListViewModel
    val adapter: UserCardItemBinder by lazy {
        UserCardItemBinder()
    }
    lateinit var loadingView: View
    /**
     * Kept for the load-more listener, so later pages use the query of the last submitted search
     * rather than whatever is typed now.
     */
    var lastQuery: String = AppHelper.removeMarkers("")
    override fun onPreCreate() {
        // Needs viewModel to be set already (initViews assigns it), otherwise the lateinit read
        // throws. A false flag ends paging through loadMoreEnd(false); true only marks the current
        // page as done, so another page can be requested.
        viewModel.hasMore.observe(this) { hasMore ->
            if (!hasMore) {
                adapter.run {
                    loadMoreEnd(false)
                }
            } else {
                adapter.loadMoreComplete()
            }
        }
        // Rows are appended, not replaced, so earlier pages stay; performSearch clears the list
        // before a new query starts. A null emission shows the empty group only when no rows are
        // present, so a null after rows already exist leaves them showing.
        viewModel.liveData.observe(this) {
            if (it == null) {
                if (adapter.itemCount <= 0) {
                    emptyGroup.visibility = View.VISIBLE
                }
            } else {
                emptyGroup.visibility = View.GONE
                adapter.addData(it)
            }
        }
    }

    override fun initViews() {
        viewModel = ViewModelProvider(this)[UserListViewModel::class.java]
    }

    override fun isTabletLayout(): Boolean = true

    override fun getLayoutRes(): Int {
        return R.layout.d2u
    }

    override fun getDefaultTab(): Int = 15

    override fun onPostInit() {
        // Throws if the base class has not created the root view by this point.
        val rootView = rootView!!
        searchInput = rootView.findViewById(R.id.not)
        listView = rootView.findViewById(R.id.oxn)
        clearButton = rootView.findViewById(R.id.nr8)
        cancelButton = rootView.findViewById(R.id.tvCancel)
        emptyGroup = rootView.findViewById(R.id.neb)
        loadingView = rootView.findViewById(R.id.g20)
        val llBack = rootView.findViewById<LinearLayout>(R.id.nnf)
        val emptyIcon = rootView.findViewById<ImageView>(R.id.ivEmpty)
        val emptyText = rootView.findViewById<TextView>(R.id.tvEmpty)

        searchInput.inputType = InputType.TYPE_CLASS_TEXT

        listView.layoutManager = LinearLayoutManager(this)
        listView.adapter = adapter

        adapter.setEmptyView(layoutInflater.inflate(R.layout.scq, null))
    }

    override fun onViewReady() {
        val onClearTabListener = ClearButtonTextWatcher(this)

        searchInput.addTextChangedListener(onClearTabListener)
        searchInput.setOnEditorActionListener(SearchEditorActionListener(this))
        clearButton.setOnClickListener { searchInput.setText("") }
        cancelButton.setOnClickListener { finish() }
        // Passes false where performSearch passes true, so only the first load of a query goes
        // through with true.
        adapter.setOnLoadMoreListener({ viewModel.loadUsers(lastQuery, false) }, listView)
        adapter.onItemClickListener = TabAndClickListener(this, 0)
    }

    fun performSearch() {
        // Input made only of whitespace trims to empty and does nothing, so the list and lastQuery
        // keep their previous values.
        val query = searchInput.text.trim().toString()
        if (query.isNotEmpty()) {
            lastQuery = query
            // This clear is what stops the appending liveData observer from mixing rows from two
            // queries.
            adapter.data.clear()
            adapter.notifyDataSetChanged()
            FileUtils.hideKeyboard(this)
            viewModel.loadUsers(query, true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileEvent(event: ProfileEvent) {
        val type = event.code
        // Only these two codes are handled; any other code is ignored.
        when (type) {
            12290,
            12291 -> {
                // Drop the affected user's entries, then run the query again
                val uid = event.payload
                val list = adapter.data
                // Example: rows with uids 5, 7 and 7 and a payload of 7 leave only the row with
                // uid 5. removeAll drops every equal element, so duplicates go too.
                val remove = list.filter { (it as? UserInfo)?.uid == uid }
                if (remove.isNotEmpty()) {
                    list.removeAll(remove.toSet())
                    adapter.notifyDataSetChanged()
                    Logger.debug(AppHelper.removeMarkers("dq-(blo)ck"), AppHelper.removeMarkers("sea(rch) re*mov+e ") + uid)
                }
                // Runs even when nothing matched. With a blank input it does nothing, so the list
                // then only loses the removed rows.
                performSearch()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reports the page and dispatches an event on every resume, not only the first one.
        PageTracker.updatePages(AppHelper.removeMarkers("sea(rch"))
        FlagDefaultsHelper.dispatchWithDefaults(EventRecord(AppHelper.removeMarkers("pag(e_u)ser*_qu+ery")))
    }
}
