/*
 * Dismiss listener that undoes the setup made for a dialog inside a FragmentActivity. It detaches
 * the lifecycle observer and clears the global scene's audio session if that session is still this
 * listener. It then empties the CardView container, posts BoolIntPair(false, 1) and finally runs
 * the callback. Any of the three references may hold null, and that step is then skipped.
 */
package com.alnera.video.vibe.internal.dialog

import android.content.DialogInterface
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import app.call2.BoolIntPair
import app.chatroom3.RoomCallback as AudioSession
import app.chatroom3.RoomChannelManager
import app.eventbus.EventBus
import kotlin.jvm.internal.Ref

class DialogCleanupDismissListener(
    private val lifecycleObserverRef: Ref.ObjectRef<*>,
    private val listenerRef: Ref.ObjectRef<*>,
    private val containerRef: Ref.ObjectRef<*>,
    private val onDismissed: () -> Unit,
    private val fragment: FragmentActivity,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        val observer = lifecycleObserverRef.element as DefaultLifecycleObserver?
        if (observer != null) {
            fragment.lifecycle.removeObserver(observer)
        }
        (listenerRef.element as AudioSession?)?.let { listener ->
            val scene = RoomChannelManager.globalScene
            // Compared by identity so that a session installed later by something else is left in
            // place.
            if (scene.audioSession === listener) {
                scene.audioSession = null
            }
        }
        val cardContent = containerRef.element as CardView?
        cardContent?.removeAllViews()
        // Posted only after the observer, session and container have been released, and
        // onDismissed runs last.
        EventBus.post(BoolIntPair(false, 1))
        onDismissed()
    }
}
