package app.live.mic

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.live.base.BaseLiveRoomController

/**
 * The party room's mic-seat background holder: PartyRoomFragment.setupChildren builds it on the
 * room view (with lazyInit, so its views are set up when the room's info first arrives) and hands
 * it an empty [dataMap]; nothing else in the tree names its views or data. As a room controller it
 * is registered with the room (ControllerRegistry, event bus), follows the room info and is released
 * with its owner's lifecycle.
 */
class MicSeatBackgroundHolder(view: View, lifecycleOwner: LifecycleOwner, lazyInit: Boolean) :
    BaseLiveRoomController(view, lifecycleOwner, lazyInit) {

    /** The seats' backgrounds, by seat index; the party screen starts it empty. */
    var dataMap: HashMap<Int, String> = HashMap()

    /** The room view this holder's views were set up on; null until then. */
    var containerView: View? = null

    override fun initViews(view: View) {
        containerView = view
    }
}
