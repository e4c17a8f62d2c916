package app.translate.flow

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/**
 * Holds the float animation that animateToZero brings back to 0.
 */
class FloatAnimationHolder(val anim: Animatable<Float, AnimationVector1D>)
