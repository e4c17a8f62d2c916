/*
 * Holds an optional default value. interpolate packs its arguments into one reused KeyframeState
 * and passes it to getValue, which returns that default unless a subclass overrides it.
 */
package app.animation2;

public class AnimatableValue<T> {
    public final T defaultValue;
    /**
     * Every interpolate call reuses this state and overwrites the fields that the previous call
     * set.
     */
    public final KeyframeState<T> reusableState = new KeyframeState<>();

    public AnimatableValue(T relationApi) {
        this.defaultValue = (T) relationApi;
    }

    public AnimatableValue() {
        this.defaultValue = null;
    }

    public final T interpolate(float frame, float progress, T from, T to, float interpolationX, float interpolationY, float time) {
        KeyframeState<T> state = this.reusableState;
        state.frame = frame;
        state.progress = progress;
        state.startValue = from;
        state.endValue = to;
        state.interpolationX = interpolationX;
        state.interpolationY = interpolationY;
        state.time = time;
        return getValue(state);
    }

    public T getValue(KeyframeState<T> state) {
        return this.defaultValue;
    }
}
