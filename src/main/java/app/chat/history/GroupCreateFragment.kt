/*
 * Screen for naming and creating a chat group: it binds a title, a text input and an action
 * button, focuses the input with the soft keyboard, and hands touch, back, submit and text-change
 * handling to helper classes. Its RecentContactsViewModel is scoped to the parent fragment, or to
 * the activity when there is no parent. Each value from the view model's events flow dismisses the
 * progress dialog. A non-null value then opens GroupChatActivity in create mode and closes this
 * activity.
 */
package app.chat.history

import android.app.Dialog
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import app.analytics3.EventTracker
import app.audio2.setClickListener
import androidx.activity.addCallback
import app.chat.ChatGroupType
import app.home.RecentContactsViewModel
import app.text.removeMarkers
import app.ui6.BaseFragment
import com.alnera.video.vibe.R
import com.alnera.video.vibe.thirdlib.nimsdk.activity.GroupChatActivity
import kotlinx.coroutines.launch

class GroupCreateFragment : BaseFragment() {

    // Shares the view model with the parent fragment, or with the activity when there is none.
    val viewModel: RecentContactsViewModel by viewModels(
        ownerProducer = { parentFragment ?: requireActivity() },
        extrasProducer = { (parentFragment ?: requireActivity()).defaultViewModelCreationExtras },
        factoryProducer = { (parentFragment ?: requireActivity()).defaultViewModelProviderFactory }
    )
    lateinit var titleView: TextView
    lateinit var searchInput: EditText
    lateinit var actionView: TextView
    /**
     * Dismissed on every event, so a pending operation's dialog closes whether or not an event
     * carries a value.
     */
    var progressDialog: Dialog? = null

    override fun getLayoutId(): Int = R.layout.s1k

    override fun initViews() {}

    override fun initData() {
        titleView = rootView.findViewById(R.id.go8)
        searchInput = rootView.findViewById(R.id.nob)
        actionView = rootView.findViewById(R.id.g4p)
        titleView.setText(R.string.vl0)
        actionView.setText(R.string.fzt)
        // Focus has to be on the input before showSoftInput, or the keyboard has no target view to
        // attach to.
        searchInput.requestFocus()
        hostContext.getSystemService(InputMethodManager::class.java).showSoftInput(searchInput, 0)
    }

    override fun initListeners() {
        val events = viewModel.events
        // Collection is tied to the fragment's lifecycle, so it stops when the fragment is
        // destroyed.
        lifecycle.coroutineScope.launch {
            events.collect { event ->
                progressDialog?.dismiss()
                // The only branch is else, so every event takes the same path; a null event only
                // dismisses the dialog.
                when (event) {
                    else -> {
                        event?.let {
                            // The event's string form is passed as the group argument, and the
                            // activity is finished so back does not return to this form.
                            GroupChatActivity.Starter.start(hostContext, it.toString(), ChatGroupType.CreateChatGroup)
                            activity?.finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses actionView and searchInput, which are lateinit and assigned in initData, so this throws
     * if it runs before initData.
     */
    override fun initToolbar() {
        rootView.setOnTouchListener(ClearFocusTouchListener(this))
        rootView.findViewById<View>(R.id.nm5).setClickListener(BackButtonClickHandler(this))
        actionView.setClickListener(SubmitTextHandler(this))
        searchInput.addTextChangedListener(EnableOnTextWatcher(this))
        val onBackPressedDispatcher = activity?.onBackPressedDispatcher
        if (onBackPressedDispatcher != null) {
            // Registering with this fragment as lifecycle owner removes the callback automatically
            // when the fragment is destroyed.
            onBackPressedDispatcher.addCallback(this, onBackPressed = OnBackPressedHandler(this))
        }
    }

    override fun dispatchShown() {
        super.dispatchShown()
        // Logs a popup-shown event each time the fragment becomes visible.
        EventTracker.logGroupFoundPopupDefault(removeMarkers("sho(w"))
    }
}
