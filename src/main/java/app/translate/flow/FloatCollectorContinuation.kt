package app.translate.flow

import cdF.EW

// Brings the holder's float value back to zero using the given spec
public suspend fun animateToZero(holder: FloatAnimationHolder, spec: EW<Float>) {
    // The target is always 0.0f; only the spec varies.
    holder.anim.c3(0.0f, spec)
}
