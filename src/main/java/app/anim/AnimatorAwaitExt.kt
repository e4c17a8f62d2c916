package app.anim

import android.view.ViewPropertyAnimator
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Suspending form of [AnimatorAwaitKt.awaitAnimation] for Kotlin callers: starts the animator and resumes when it ends or is cancelled. */
suspend fun ViewPropertyAnimator.awaitAnimation(): Unit =
    suspendCoroutineUninterceptedOrReturn { AnimatorAwaitKt.awaitAnimation(this, it) }
