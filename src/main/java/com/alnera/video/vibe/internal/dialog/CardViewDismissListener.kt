/*
 * On dialog dismissal, empties the CardView held in the shared reference, posts a
 * BoolIntPair(false, 1) event, then runs the caller's callback.
 */
package com.alnera.video.vibe.internal.dialog

import android.content.DialogInterface
import androidx.cardview.widget.CardView
import app.call2.BoolIntPair
import app.eventbus.EventBus
import kotlin.jvm.internal.Ref

class CardViewDismissListener(private val containerRef: Ref.ObjectRef<*>, private val onDismissed: () -> Unit) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        // A null element skips the clearing; a non-null element that is not a CardView makes this
        // cast throw.
        val cardContent = containerRef.element as CardView?
        cardContent?.removeAllViews()
        EventBus.post(BoolIntPair(false, 1))
        onDismissed()
    }
}
