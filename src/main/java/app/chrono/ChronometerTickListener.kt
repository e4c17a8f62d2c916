package app.chrono

import android.view.View
import app.chat2.ChatListEventHandler
import app.recycler.BaseAdapter
import photowall.PhotoWallFragment2

/**
 * Row tap of the image wall in [PhotoWallFragment2] (its LiveWallAdapter2's item click listener,
 * set in onFirstVisible). A tap on a row opens that user the same way as the wall's child-view tap
 * does, so it hands the tap to the fragment's [ChatListEventHandler]: a cached deleted user only
 * shows the toast, anyone else gets the request and the pic_wall_click event.
 */
class ChronometerTickListener(private val fragment: PhotoWallFragment2) : BaseAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseAdapter<*, *>, view: View, position: Int) {
        ChatListEventHandler(fragment).onItemChildClick(adapter, view, position)
    }
}
