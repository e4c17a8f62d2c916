/*
 * Shows the share users of the current live room and lets a tapped row start a share action.
 * initViews reads list mode, role, room type and room mode from the arguments and builds the
 * adapter; its click callback calls viewModel.chatConfig.shareLive for the tapped user and passes
 * the result to a ShareRoomAction built from those values. initData attaches that adapter to the
 * RecyclerView, so it must run after initViews. Each dispatchShown fetches listShareUsers again
 * and switches between the list and the empty view based on the result or the error.
 */
package app.audience

import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.live.model.ListMode
import app.live.model.ShareUserInfo
import app.audience.PartyProfileAdapter as AudienceAdapter
import app.audience.MusicPanelPresenter as ShareRoomAction
import app.storage.dpToPxRounded
import app.storage.setVisible
import app.text.AppHelper
import app.ui.util.DialogUtils
import app.ui6.BaseFragment
import app.lazy.MediaUtils
import app.viewmodel.ChatListViewModel
import ui.pager.EdgeSpacingDecoration
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType
import kotlinx.coroutines.CoroutineStart

class AudienceListFragment : BaseFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    val viewModel: ChatListViewModel by viewModels()

    var recyclerView: RecyclerView? = null
    /**
     * Assigned in initViews; reading it earlier, as initData and the observers in dispatchShown
     * do, throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: AudienceAdapter
    var emptyView: TextView? = null

    override fun getLayoutId(): Int = R.layout.ryk

    override fun initToolbar() {}

    override fun initViews() {
        // Falls back to the recent chat list when no matching type is passed
        val typeName = arguments?.getString(AppHelper.decode("typ(e"))
        // Compares the argument with each ListMode's type field, so an unknown or absent name
        // yields null and then RECENT_CHAT.
        val listType = typeName?.let { name ->
            ListMode.values().find { it.type == name }
        } ?: ListMode.RECENT_CHAT

        val role = arguments?.getString(AppHelper.decode("rol(e"))
            ?: AppHelper.decode("aud(ien)ce")
        // Bundle.getInt returns 0 when the key is absent, so -1 appears only when the fragment has
        // no arguments at all.
        val roomType = arguments?.getInt(AppHelper.decode("roo(m_t)ype")) ?: -1
        val roomMode = arguments?.let {
            // Two fallbacks lead to MODE_NONE: fromValue finding no match, and the fragment having
            // no arguments.
            RoomModeType.fromValue(it.getInt(AppHelper.decode("roo(m_m)ode*_ty+pe")))
                ?: RoomModeType.MODE_NONE
        } ?: RoomModeType.MODE_NONE

        // The adapter starts empty and gets rows only through dispatchShown; the callback does
        // nothing for a chat whose uid is null.
        adapter = AudienceAdapter(requireContext(), emptyList()) { listAdapter, position, chat ->
            chat.uid?.let { uid ->
                MediaUtils.createBufferedFlow(viewModel.chatConfig.shareLive(uid, viewModel.liveId)).apply {
                    // Collection runs in the view model's scope, so the request is tied to the
                    // view model rather than to this fragment's view.
                    DialogUtils.resetState(this)
                    collectOn(viewModel.viewModelScope, CoroutineStart.DEFAULT)
                }.let { flow ->
                    flow.dataLiveData.observe(null, ShareRoomAction(chat, listAdapter, position, listType, roomType, this@AudienceListFragment, roomMode, role))
                }
            }
        }
    }

    override fun initData() {
        // This uses the nullable view, while requireView on the next line throws if the view has
        // not been created yet.
        emptyView = view?.findViewById(R.id.g74)
        recyclerView = requireView().findViewById<RecyclerView>(R.id.ond).apply {
            adapter = this@AudienceListFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(EdgeSpacingDecoration(dpToPxRounded(10), 0, dpToPxRounded(10), dpToPxRounded(10), 0, 1))
        }
    }

    override fun initListeners() {}

    override fun dispatchShown() {
        super.dispatchShown()

        // Reloads the list each time the fragment is shown
        val userId = viewModel.chatType.type
        // Each call builds a new flow and registers new observers on viewLifecycleOwner.
        MediaUtils.createBufferedFlow(viewModel.chatConfig.listShareUsers(viewModel.liveId, userId)).apply {
            DialogUtils.resetState(this)
            collectOn(viewModel.viewModelScope, CoroutineStart.DEFAULT)
        }.let { flow ->
            flow.apply {
                // On an error, the list is cleared and hidden, and the empty view shows
                // R.string.ffi.
                observeError(viewLifecycleOwner) {
                    emptyView?.setVisible(true)
                    recyclerView?.setVisible(false)
                    emptyView?.setText(R.string.ffi)
                    adapter.items = emptyList()
                    adapter.notifyDataSetChanged()
                }

                observeData(viewLifecycleOwner) { list ->
                    val isEmpty = (list as List<ShareUserInfo>?).isNullOrEmpty()
                    recyclerView?.setVisible(isEmpty.not())
                    emptyView?.setVisible(isEmpty)
                    if (isEmpty) emptyView?.setText(R.string.vfs)
                    adapter.items = list ?: emptyList()
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
