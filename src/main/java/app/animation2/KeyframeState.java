/*
 * Mutable holder for one interpolation request's frame, progress, endpoints, interpolation
 * coordinates and time, filled in by AnimatableValue.interpolate.
 */
package app.animation2;

public final class KeyframeState<T> {
    public float progress;
    public T startValue;
    public float frame = 0.0f;
    public float interpolationX = 0.0f;
    public float interpolationY = 0.0f;
    public float time = 0.0f;
    public T endValue = null;
}
