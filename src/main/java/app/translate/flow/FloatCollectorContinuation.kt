package app.translate.flow

import androidx.compose.animation.core.AnimationSpec

// Brings the holder's float value back to zero using the given spec
public suspend fun animateToZero(holder: FloatAnimationHolder, spec: AnimationSpec<Float>) {
    // The target is always 0.0f; only the spec varies.
    holder.anim.animateTo(0.0f, spec)
}
