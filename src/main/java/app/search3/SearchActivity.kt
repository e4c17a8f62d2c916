package app.search3

import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.EventTracker
import app.audio2.DialogFactory
import app.call3.FollowType
import app.common.CommonUtils
import app.fileutil.FileUtils
import app.image.target.ImageLoader
import app.ktx.isDestroyedOrFinishing
import app.ktx.setVisible
import app.search.SearchUserItem
import app.search2.SearchViewModel
import app.text.removeMarkers
import app.ui10.hide
import app.ui.util.ViewUtils.isTouchOutside
import app.ui10.show
import app.ui10.setClickListener
import app.storage.ActivityUtils
import app.ui6.BaseActivity
import app.ui6.setItemClickListener
import analytics.DeviceUtils.startRequest
import analytics2.GarveFenUtils
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.DismissOnClickAction
import com.alnera.video.vibe.internal.dialog.InviteUserClickAction
import com.alnera.video.vibe.internal.dialog.SwitchDismissListener
import com.alnera.video.vibe.lib_commons.model.search.NewUserInfo
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class SearchActivity : BaseActivity() {

    /**
     * The view model comes from a provider scoped to this activity, so it is created on first
     * access and shared by every listener below through this property.
     */
    val viewModel by lazy { ViewModelProvider(this).get(SearchViewModel::class.java) }
    /**
     * One adapter instance is created on first use and reused for every result list that arrives.
     */
    val resultAdapter by lazy { SearchUserItem() }

    lateinit var searchInput: EditText
    lateinit var resultList: RecyclerView
    lateinit var emptyView: LinearLayout
    private lateinit var hintView: TextView
    lateinit var backButton: ImageView

    /** The input's clear button, which ClearInputListener serves (DispatchTask kind 1 binds it). */
    lateinit var clearButton: ImageView

    override fun getLayoutRes(): Int {
        return R.layout.d2a
    }

    override fun initViews() {
        // When the view model posts an error, the page switches to its empty state and logs a
        // failed search with the message and the current user role key.
        viewModel.errorMessage.observe(this) { message ->
            lifecycleScope.launch {
                hintView.hide()
                emptyView.show()
                resultList.hide()
            }
            EventTracker.logSearch(
                "sea(rch".removeMarkers(),
                "fai(l".removeMarkers(),
                message,
                GarveFenUtils.getUserRoleKey()
            )
        }
    }

    override fun onPostInit() {
        // These lateinit views must be assigned before any listener or observer touches them,
        // which is why binding is deferred to after this block.
        searchInput = rootView.findViewById(R.id.oid)
        resultList = rootView.findViewById(R.id.oi6)
        emptyView = rootView.findViewById(R.id.n7q)
        hintView = rootView.findViewById(R.id.oi1)
        backButton = rootView.findViewById(R.id.oic)
        clearButton = rootView.findViewById(R.id.nr8)

        // Listeners and the result observer are attached 100 ms after the views are found, so taps
        // or search actions in that window have no handler yet.
        mainHandler.postDelayed({
            bindRootListener(false)
        }, 100)
    }

    /**
     * Binds the result list's adapter, the result observer and the page's listeners once the views
     * are bound. [attachClick] is handed to setItemClickListener for the result rows.
     */
    private fun bindRootListener(attachClick: Boolean) {
        resultList.adapter = resultAdapter
        // The observer is tied to this activity's lifecycle and wraps the function object in a
        // standard Observer.
        viewModel.users.observe(this, androidx.lifecycle.Observer(SearchResultObserver(this)))
        backButton.setClickListener(CloseClickListener(this))
        // The false passed from onPostInit arrives here as attachClick.
        resultList.setItemClickListener(attachClick, UserItemClickListener(this))
        clearButton.setClickListener(ClearInputListener(this))
        searchInput.setOnEditorActionListener(SearchEditorActionListener(this))
    }

    /**
     * The status bar's height, which the edge-to-edge page lays the search input below (DispatchTask
     * kind 1 adds 17dp to it as the input's top margin).
     */
    fun topInset(): Int = ActivityUtils.getStatusBarHeight(this)

    override fun initConfig(rootView: View?) {
        super.initConfig(rootView)
    }

    /**
     * On a finger lift, the keyboard is hidden when some view has focus and isTouchOutside reports
     * the touch as outside it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_UP) {
            currentFocus?.let {
                if (isTouchOutside(ev, it)) {
                    FileUtils.hideKeyboard(this@SearchActivity)
                }
            }
        }
        // The event is always passed on, so closing the keyboard never consumes the touch.
        return super.dispatchTouchEvent(ev)
    }

    class ClearInputListener(private val activity: SearchActivity) : (View?) -> Unit {
        override fun invoke(view: View?) {
            activity.searchInput.setText("".removeMarkers())
        }
    }

    class CloseClickListener(private val activity: SearchActivity) : (View?) -> Unit {
        override fun invoke(view: View?) {
            activity.finish()
        }
    }

    class UserItemClickListener(private val activity: SearchActivity) : (View, Int) -> Unit {
        override fun invoke(p1: View, p2: Int) {
            // The tapped position indexes the view model's current list, not the adapter.
            // getOrNull ignores positions out of range, so position 5 on a 3-item list does
            // nothing. A null uid falls back to "".removeMarkers().
            activity.viewModel.users.value?.getOrNull(p2)?.let { searchUser: NewUserInfo ->
                startRequest(activity, searchUser.uid ?: "".removeMarkers(), FollowType.Search)
            }
        }
    }

    class SearchResultObserver(private val activity: SearchActivity) :
        (List<NewUserInfo>) -> Unit {
        override fun invoke(t: List<NewUserInfo>) {
            // The adapter gets the whole list before any dialog logic runs, so the rows show
            // whether or not an invitation appears.
            activity.resultAdapter.setItems(t)
            // Invitation dialog for the first PGC anchor in the results
            t.firstOrNull { it.isPgcAnchor }?.let { newUserInfo ->
                if (newUserInfo.status != 0 && !CommonUtils.isInterviewee()) {
                    val contentView =
                        LayoutInflaterHolder.getInflater(this.activity).inflate(R.layout.dc1, null)
                    val dialog = DialogFactory.createCustomDialog(
                        this.activity, contentView, false, false, false, false, false, false, 30f, 252
                    )
                    dialog.setCanceledOnTouchOutside(false)
                    val constraintLayout = contentView.findViewById<ConstraintLayout>(R.id.n8z)
                    val nickName = contentView.findViewById<TextView>(R.id.ghv)
                    val ivTopCover = contentView.findViewById<ImageView>(R.id.o0s)
                    val tvConfirm = contentView.findViewById<View>(R.id.gxp)
                    val tvClose = contentView.findViewById<ImageView>(R.id.nr5)
                    constraintLayout.setVisible(true)
                    nickName.text = newUserInfo.nickname ?: "".removeMarkers()
                    ImageLoader.loadWithTransforms(
                        context = this.activity,
                        iv = ivTopCover,
                        url = newUserInfo.avatar ?: "".removeMarkers(),
                        cornerRadius = 16f
                    )
                    // The same BooleanRef goes to both the dismiss listener and the confirm
                    // action, so both read and write one shared flag.
                    val dismissState = Ref.BooleanRef()
                    dialog.setOnDismissListener(SwitchDismissListener(dismissState, newUserInfo, 0))
                    tvConfirm.setClickListener(
                        InviteUserClickAction(
                            newUserInfo,
                            dismissState,
                            dialog,
                            activity
                        )
                    )
                    tvClose.setClickListener(DismissOnClickAction(dialog))
                    // The dialog is shown and the invitation event logged only while the activity
                    // is neither destroyed nor finishing. Otherwise the built dialog is simply
                    // dropped.
                    if (this.activity.isDestroyedOrFinishing().not()) {
                        dialog.show()
                        EventTracker.logReceiveIntimacyInvitation("sho(w".removeMarkers(), newUserInfo.roomType.toString(), newUserInfo.uid ?: "".removeMarkers())
                    }

                    // This leaves only the let block, so the empty-state toggle below still runs
                    // after a dialog is shown.
                    return@let
                }
            }
            // An empty list shows the empty view and hides the list. Any non-empty list does the
            // reverse.
            if (t.isEmpty()) {
                activity.emptyView.show()
                activity.resultList.hide()
            } else {
                activity.emptyView.hide()
                activity.resultList.show()
            }
        }
    }

    class SearchEditorActionListener(private val activity: SearchActivity) : TextView.OnEditorActionListener {

        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            // Returning false for other actions leaves them to the default handling.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false
            }
            FileUtils.hideKeyboard(activity)
            // The input is trimmed before the check. For example, "  " becomes "" and starts no
            // search, but the keyboard is still hidden and the action is still consumed.
            val searchValue = activity.searchInput.text.trim().toString()
            if (!searchValue.isBlank()) {
                val viewModel = activity.viewModel
                // The search runs in the view model's scope, so it continues until the view model
                // is cleared. Results come back through the users observer.
                viewModel.viewModelScope.launch {
                    viewModel.search(searchValue)
                }
            }
            return true
        }

    }

}
