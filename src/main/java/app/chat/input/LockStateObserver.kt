/*
 * Applies each lock boolean to a CallPanelView. It can hide the input layout, and when the feature
 * check fails it starts or stops a pulse animation on the record view and toggles the helper's
 * click target.
 */
package app.chat.input

import android.animation.AnimatorSet
import android.view.View
import app.audio2.ViewTypeChecker
import app.coroutine.intrinsics.CommonUtils
import app.upload3.LaunchHelper
import kotlinx.coroutines.flow.FlowCollector

/**
 * 锁状态流观察器
 * 
 * 观察 LockStateFlow 发出的锁状态变化，并更新 UI。
 */
internal class LockStateObserver(
    private val screen: CallPanelView
) : FlowCollector<Boolean> {
    /**
     * Two independent checks: the input-layout step runs only when isEnabled() is true, and the
     * animation step only when canUseFeature() is false.
     */
    override suspend fun emit(value: Boolean) {
        val showLock = value
        if (ViewTypeChecker.isEnabled()) {
            screen.inputLayout?.visibility = if (showLock) View.GONE else View.VISIBLE
        }

        if (!ViewTypeChecker.canUseFeature()) {
            val locked = screen.helper
            if (showLock) {
                // Cancelling before storing the new AnimatorSet keeps repeated true values from
                // leaving an earlier set running alongside the new one.
                screen.transitionAnimator?.cancel()
                val audioAnimator = AnimatorSet()
                screen.recordView?.let { LaunchHelper.playPulseAnimation(it, audioAnimator) }
                screen.transitionAnimator = audioAnimator
                // For interviewees the target shows only when hasRelation equals 1, and a null
                // user hides it; for everyone else it always shows.
                val handler = if (CommonUtils.isInterviewee()) {
                    val userInfo = screen.userInfoProvider()
                    userInfo?.hasRelation == 1
                } else {
                    true
                }
                locked.setClickTargetVisible(handler)
            } else {
                screen.transitionAnimator?.cancel()
                // On unlock a null thumbnailHolder is skipped; otherwise its onDestroy runs before
                // the target is hidden.
                locked.thumbnailHolder?.onDestroy()
                locked.setClickTargetVisible(false)
            }
        }
    }
}
