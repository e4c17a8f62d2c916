package app.audience

import android.view.View
import app.dialog6.DialogCallback
import app.live.model.UserSummary
import app.locator.ResourceHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * Tap on one of the wish gift's top three senders in [WantGiftFragment]: the sender's user card
 * opens over the hosting activity through DialogCallback, as a tap on a sender in the live room
 * bottom sheet does (LiveRoomBottomHolder's bottom list). The placeholder slots TopThreeAdapter
 * pads the list with have no uid and are ignored, as is a tap while the fragment is detached.
 */
class ItemClickListener(private val fragment: WantGiftFragment) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val uid = (adapter.data.getOrNull(position) as? UserSummary)?.uid
        if (uid.isNullOrEmpty()) return
        val activity = fragment.activity ?: return
        DialogCallback.DialogDefaults.show(
            ResourceHelper.requireService(DialogCallback::class.java),
            activity,
            uid,
            false,
            12
        )
    }
}
