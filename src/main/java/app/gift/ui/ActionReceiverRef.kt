/*
 * Wraps an EditorViewModel as a one-argument function reference, so a RoomEvent passed to invoke
 * reaches that view model's handleAction.
 */
package app.gift.ui

import app.live.model.RoomEvent
import app.text.AppHelper
import app.viewmodel.EditorViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

class ActionReceiverRef(
    editorViewModel: EditorViewModel
) : FunctionReferenceImpl(
    1,
    editorViewModel,
    EditorViewModel::class.java,
    AppHelper.removeMarkers("act(ion"),
    AppHelper.removeMarkers("act(ion)(Lc*om/+dat,ing-/lo.vey//li0ve/1dat2a/G3ift4For5Act6ion7Int8ent9;)V"),
    0
), (RoomEvent) -> Any? {
    /**
     * The receiver is the view model given to the constructor, so this cast holds for every
     * instance.
     */
    override fun invoke(event: RoomEvent) {
        (this.receiver as EditorViewModel).handleAction(event)
    }
}
