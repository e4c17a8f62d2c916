/*
 * A hand-written Compose content lambda for SummonDialog that picks one of two bodies from
 * dialog.params. When params are null or isBack is false, it logs an anchor-recall event and draws
 * DialogFrame with close and click actions. Otherwise it logs an interaction-guide event and draws
 * SummonListContent with dismiss and item-click actions. Each action object is remembered in the
 * composer's slots and rebuilt only when dialog changes, or also context in the case of the item
 * click. Every group that is started is ended in the same branch, which keeps the slot layout
 * aligned across recompositions.
 */
package com.alnera.video.vibe.internal.dialog

import app.analytics3.EventTracker
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.text.removeMarkers

class SummonDialogContent(private val dialog: SummonDialog, private val context: Context) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the change flags report nothing forced and the composer allows skipping, the whole
        // body is skipped and the previous output is kept.
        if ((changed and 0b0011) == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        val params = dialog.params
        if (params == null || !params.isBack) {
            composer.startReplaceableGroup(-1362224920)
            // This runs on every composition of this branch, not only when the dialog first
            // appears.
            EventTracker.logAnchorRecall(
                "sho(w".removeMarkers(),
                dialog.params?.uid ?: "".removeMarkers()
            )
            composer.startReplaceableGroup(1480082759)
            // changed() records the current dialog in a slot. Together with the Empty check, this
            // builds the action on first composition and again whenever a different dialog
            // arrives.
            val dismissDialog = composer.changed(dialog)
            var closure = composer.rememberedValue()
            if (dismissDialog || closure == Composer.Empty) {
                closure = SummonDialogCloseAction(dialog)
                composer.updateRememberedValue(closure)
            }
            val trackClose = closure as Function0<Unit>
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(1480089020)
            val startDiscover = composer.changed(dialog)
            var trigger = composer.rememberedValue()
            if (startDiscover || trigger == Composer.Empty) {
                trigger = SummonDialogInvokeReference(dialog)
                composer.updateRememberedValue(trigger)
            }
            val trackInvoke = trigger as Function0<Unit>
            composer.endReplaceableGroup()
            // Called with this composer through a composable lambda; the modifier keeps its default.
            val frame: @Composable () -> Unit = { DialogFrame(onClose = trackClose, onClick = trackInvoke) }
            (frame as (Composer, Int) -> Unit).invoke(composer, 0)
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(-1363211898)
            EventTracker.logInteractionGuideInterface(
                "sho(w".removeMarkers(),
                dialog.params?.uid ?: "".removeMarkers()
            )
            // params is read again here; in this branch the earlier check found it non-null with
            // isBack set.
            val closeSummonDialog = dialog.params
            composer.startReplaceableGroup(1480050408)
            val calculateUser = composer.changed(dialog)
            var reference = composer.rememberedValue()
            if (calculateUser || reference == Composer.Empty) {
                reference = CloseClickAction(dialog)
                composer.updateRememberedValue(reference)
            }
            val onDismiss = reference as Function0<Unit>
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(1480057306)
            val generateNewUser = composer.changed(dialog)
            // The non-short-circuit `or` makes sure both changed() calls run, so each one records
            // its value in its own slot. With `||`, a changed dialog would skip the context slot
            // and shift every later slot read.
            val sendNotification = generateNewUser or composer.changed(context)
            var resolveCachedUser = composer.rememberedValue()
            if (sendNotification || resolveCachedUser == Composer.Empty) {
                resolveCachedUser = SummonItemClickAction(dialog, context)
                composer.updateRememberedValue(resolveCachedUser)
            }
            val getOrGenerate = resolveCachedUser as Function1<Any, Unit>
            composer.endReplaceableGroup()
            // Called with this composer through a composable lambda; the modifier keeps its default.
            val list: @Composable () -> Unit = { SummonListContent(closeSummonDialog, onDismiss = onDismiss, onItemClick = getOrGenerate) }
            (list as (Composer, Int) -> Unit).invoke(composer, 0)
            // Closes the group opened for this branch, matching the startReplaceableGroup call at
            // the top of the else block.
            composer.endReplaceableGroup()
        }
    }
}
