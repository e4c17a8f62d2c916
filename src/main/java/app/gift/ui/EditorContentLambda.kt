/*
 * Composable content that builds three click callbacks, remembers each one across recompositions,
 * and passes them with the live scene and float state into ResultList. Each callback is rebuilt
 * only when the objects it wraps change. The gift click depends on the FetchResult, the action
 * click on the EditorViewModel, and the settings click on both the FetchResult and the float
 * state.
 */
package app.gift.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.live.model.Action
import app.live.model.RoomEvent
import app.live.ui2.ResultList
import app.live.ui2.GiftFloatState
import app.viewmodel.EditorViewModel

class EditorContentLambda(
    private val liveView: FetchResult,
    private val panelState: EditorViewModel,
    private val floatState: GiftFloatState
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, int: Int) {
        val i = int
        // The body runs unless the low two bits of the flags equal 2 and the composer can skip; in
        // that case skipToGroupEnd reuses the previous output.
        if ((i and 3) != 2 || !composer.skipping) {
            val modifier = Modifier
            // Each remembered value sits in its own replaceable group with a fixed key, so the
            // three rememberedValue slots stay separate and in a stable order.
            composer.startReplaceableGroup(241111066)
            val liveView = this.liveView
            val liveViewChanged = composer.changed(liveView)
            var giftClick = composer.rememberedValue()
            // Composer.Empty means nothing has been remembered yet, so the first composition
            // always creates the reference.
            if (liveViewChanged || giftClick === Composer.Empty) {
                giftClick = GiftClickReceiverRef(liveView)
                composer.updateRememberedValue(giftClick)
            }
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(241115258)
            val panelState = this.panelState
            val panelStateChanged = composer.changed(panelState)
            var actionClick = composer.rememberedValue()
            if (panelStateChanged || actionClick === Composer.Empty) {
                actionClick = ActionReceiverRef(panelState)
                composer.updateRememberedValue(actionClick)
            }
            composer.endReplaceableGroup()
            val liveScene = liveView.liveScene
            composer.startReplaceableGroup(241112903)
            val floatState = this.floatState
            // Uses a non-short-circuit or so that both comparisons run and record their values on
            // every pass. changedInstance compares the float state by identity, while changed
            // compares the FetchResult by equality.
            val settingsChanged = composer.changed(liveView) or composer.changedInstance(floatState)
            var settingsClick = composer.rememberedValue()
            if (settingsChanged || settingsClick === Composer.Empty) {
                settingsClick = SettingsClickAction(liveView, floatState)
                composer.updateRememberedValue(settingsClick)
            }
            composer.endReplaceableGroup()
            // The casts match the reference types stored in these slots above, and the flags 6 and
            // 0 are passed to ResultList as given.
            ResultList(
                modifier,
                liveScene,
                giftClick as (Action.Data) -> Unit,
                settingsClick as () -> Unit,
                actionClick as (RoomEvent) -> Unit,
                floatState,
                composer,
                6,
                0
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
