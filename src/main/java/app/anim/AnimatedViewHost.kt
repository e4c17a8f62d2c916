/*
 * Shows one transition view at a time inside a container. showView removes the current view and
 * reuses or creates a holder for the transition's class. It then waits for layout, plays the
 * strategy's enter animation, keeps the view up until a display delay or its own animation job
 * ends, then plays the exit animation and removes the view. Events go through a shared flow sized
 * from the buffer capacity, and collection starts on the main dispatcher at construction.
 * currentView is the state shared between calls.
 */
package app.anim

import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleCoroutineScope

import app.anim.BaseTransition
import app.anim.BufferCapacity
import app.anim.ViewHolder
import app.anim.Transition
import app.anim.ShowViewCoroutine
import app.anim.BannerFlowCollector
import app.timing.Duration

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine

internal class AnimatedViewHost(
    private val container: ViewGroup,
    lifecycleScope: LifecycleCoroutineScope,
    capacity: BufferCapacity,
    private val strategy: Transition
) {
    private val scope: CoroutineScope = lifecycleScope
    val events: MutableSharedFlow<BaseTransition>
    private val viewCache = mutableMapOf<Any, ViewHolder>()
    private var currentView: View? = null

    init {
        // Half the buffer is replayed and the rest is extra room: a buffer of 5 gives replay 2 and
        // extra 3, and a buffer of 1 gives replay 0 and extra 1.
        val replay = capacity.buffer / 2
        val extra = (capacity.buffer - replay)
        // Unlimited capacity makes emitters suspend when the buffer is full, while every other
        // capacity drops the oldest buffered event instead.
        val overflow = when (capacity) {
            is BufferCapacity.Unlimited -> BufferOverflow.SUSPEND
            else -> BufferOverflow.DROP_OLDEST
        }
        events = MutableSharedFlow(replay, extra, overflow)
        scope.launch(Dispatchers.Main) {
            BannerFlowCollector(capacity, this@AnimatedViewHost)
        }
    }

    suspend fun showView(transition: BaseTransition) {
        currentView?.let { old ->
            old.clearAnimation()
            if (container.indexOfChild(old) != -1) container.removeView(old)
            currentView = null
        }
        val holder =
            viewCache.getOrPut(transition::class) {
                transition.createHolder(container.context)
            }
        val view = holder.view
        container.addView(view, transition.createLayoutParams())
        // Added invisible so it can be measured and laid out before anything is shown.
        view.visibility = View.INVISIBLE
        val showJob = scope.async(Dispatchers.Main.immediate) {
            ShowViewCoroutine(transition, holder).run()
        }
        try {
            currentView = view
            if (!view.isLaidOut || view.isLayoutRequested) {
                // Suspends until the next layout pass; the listener removes itself on its first
                // call and is also removed on cancellation, so it never outlives the wait.
                suspendCancellableCoroutine<Unit> { cont ->
                    if (view.isLaidOut && !view.isLayoutRequested) {
                        if (cont.isActive) cont.resume(Unit)
                    } else {
                        val listener = object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                v: View?, left: Int, top: Int, right: Int, bottom: Int,
                                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                            ) {
                                view.removeOnLayoutChangeListener(this)
                                if (cont.isActive) cont.resume(Unit)
                            }
                        }
                        view.addOnLayoutChangeListener(listener)
                        cont.invokeOnCancellation { view.removeOnLayoutChangeListener(listener) }
                    }
                }
            }
            view.visibility = View.VISIBLE
            strategy.enter(Duration.getInWholeMilliseconds(transition.enterDuration), view).awaitAnimation()
            // DelayCoroutine is this async's body: it waits out the transition's display delay.
            val job = scope.async(Dispatchers.Main.immediate, block = DelayCoroutine(transition, null) as suspend CoroutineScope.() -> Unit)
            // Hide once the delay has passed or the show job has finished, whichever comes first
            try {
                select<Unit> {
                    job.onAwait { }
                    showJob.onJoin { }
                }
            } finally {
                job.cancel()
                showJob.cancel()
            }
            strategy.exit(Duration.getInWholeMilliseconds(transition.exitDuration), view).awaitAnimation()
            view.visibility = View.GONE
            currentView?.let { old ->
                old.clearAnimation()
                if (container.indexOfChild(old) != -1) container.removeView(old)
                currentView = null
            }
        } finally {
            // Also reached when cancellation or an error interrupts the layout wait or the enter
            // animation; the view then stays attached as currentView until the next call's opening
            // block removes it.
            showJob.cancel()
        }
    }
}
