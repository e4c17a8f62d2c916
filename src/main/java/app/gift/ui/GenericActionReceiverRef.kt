/*
 * Forwards a RoomEvent to EditorViewModel.handleAction, like ActionReceiverRef, but accepts its
 * bound receiver as Any?.
 */
package app.gift.ui

import app.live.model.RoomEvent
import app.text.AppHelper
import app.viewmodel.EditorViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

class GenericActionReceiverRef(
    target: Any?
) : FunctionReferenceImpl(
    1,
    target,
    EditorViewModel::class.java,
    AppHelper.removeMarkers("act(ion"),
    AppHelper.removeMarkers("act(ion)(Lc*om/+dat,ing-/lo.vey//li0ve/1dat2a/G3ift4For5Act6ion7Int8ent9;)V"),
    0
), (RoomEvent) -> Any? {
    /**
     * The target passed in must be an EditorViewModel, or this cast throws ClassCastException.
     */
    override fun invoke(event: RoomEvent) {
        (this.receiver as EditorViewModel).handleAction(event)
    }
}
