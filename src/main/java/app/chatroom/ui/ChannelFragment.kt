/*
 * Shows a list of rooms for a channel id passed in its arguments. initData binds the views and
 * attaches a lazily built ChannelAdapter. initListeners fetches the room list on the IO dispatcher
 * and gives a non-empty result to the adapter on the main thread. initToolbar wires the image
 * click, item clicks and key handling, and it reads pageImage, which initData assigns, so it
 * throws if it runs before initData.
 */
package app.chatroom.ui

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ChannelAdapter
import app.chat6.ChatClickHandler
import app.result.Success
import app.rpc.room.WalletServiceHolder
import app.ui6.BaseFragment
import app.ui10.setClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.popup2.CommonUtils

class ChannelFragment : BaseFragment() {

    companion object {
        const val defaultIndex = 0
    }

    private lateinit var pageImage: ImageView
    private lateinit var recyclerView: RecyclerView
    /**
     * The lazy is not synchronized; every access shown here happens on the main thread, and the IO
     * coroutine switches to Main before it calls setNewData.
     */
    private val adapter: ChannelAdapter by lazy(LazyThreadSafetyMode.NONE) { ChannelAdapter() }
    /**
     * Read once from the arguments, using the key that AudienceClickListener writes.
     */
    private val channelId: String by lazy(mode = LazyThreadSafetyMode.NONE) { arguments?.getString(app.text.StringDecoder.AppHelper.removeMarkers("cha(nne)l_i*d")) ?: app.text.StringDecoder.AppHelper.removeMarkers("") }
    override fun getLayoutId(): Int {
        return com.alnera.video.vibe.R.layout.rrq
    }

    override fun initViews() {

    }

    override fun initData() {
        pageImage = rootView!!.findViewById(com.alnera.video.vibe.R.id.nm5)
        recyclerView = rootView!!.findViewById(com.alnera.video.vibe.R.id.ox9)
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        recyclerView.adapter = adapter
    }

    override fun initListeners() {
        CommonUtils.toLifecycleScope(viewLifecycleOwner).launch(Dispatchers.IO) {
            val roomService = WalletServiceHolder.walletService
            val it = roomService.getRoomList(channelId)
            if (it is Success) {
                val anchorListResp = it.value
                // A failed call, a null body or an empty list leaves the adapter untouched, so any
                // earlier rows stay on screen.
                if (anchorListResp?.isNotEmpty() == true) {
                    withContext(Dispatchers.Main) {
                        adapter.setNewData(anchorListResp)
                    }
                }
            }

        }
    }

    override fun initToolbar() {
        pageImage.setClickListener(ScrollToBottomListener(this))
        adapter.clickListener = ChatClickHandler(this, 3)
        // Key events on the root view go to BackKeyListener.
        requireView().setOnKeyListener(BackKeyListener(this))
    }

}
