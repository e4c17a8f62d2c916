package app.live4

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.live.base.BaseLiveRoomController

/**
 * The party room's mystery asset holder: PartyRoomFragment.setupChildren builds it on the room view with
 * the fragment as lifecycle owner, and nothing else in the tree names its views or data. As a room
 * controller it is registered with the room (ControllerRegistry, event bus), follows the room info
 * and is released with its owner's lifecycle.
 */
class MysteryAssetHolder(view: View, lifecycleOwner: LifecycleOwner) :
    BaseLiveRoomController(view, lifecycleOwner) {

    /** The room view this holder's views were set up on; null until then. */
    var containerView: View? = null

    override fun initViews(view: View) {
        containerView = view
    }
}
