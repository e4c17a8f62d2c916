package keyframe;

import app.animation2.AnimatableValue;
import app.animation2.Keyframe;

import java.util.List;

/**
 * Base of the keyframe evaluators: holds one track of keyframes and the overall progress through
 * it, finds the keyframe that progress falls in and asks the subclass for the value between that
 * keyframe's two ends. K is the keyframes' value type, A the type handed out.
 */
public abstract class KeyframeEvaluator<K, A> {
    public final List<? extends Keyframe<K>> keyframes;
    /**
     * Overall progress through the track, 0..1, as setProgress stored it; the evaluators hand it
     * to the value callback as the time.
     */
    public float interpolator = 0.0f;
    /**
     * When set, it is asked first for every value; a null answer falls back to the evaluator's
     * own blend.
     */
    public AnimatableValue<A> valueCallback;
    private Keyframe<K> currentKeyframe;

    public KeyframeEvaluator(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    /**
     * Progress below the first keyframe's start or above the last one's end is clamped to that
     * range; an empty track keeps the value as given.
     */
    public void setProgress(float progress) {
        if (!this.keyframes.isEmpty()) {
            float start = this.keyframes.get(0).getStartProgress();
            float end = this.keyframes.get(this.keyframes.size() - 1).getEndProgress();
            progress = Math.max(start, Math.min(end, progress));
        }
        this.interpolator = progress;
    }

    /**
     * The keyframe whose range holds the current progress; past the last range it is the last
     * keyframe, and null only for an empty track.
     */
    public Keyframe<K> currentKeyframe() {
        Keyframe<K> cached = this.currentKeyframe;
        float progress = this.interpolator;
        if (cached != null && progress >= cached.getStartProgress() && progress < cached.getEndProgress()) {
            return cached;
        }
        if (this.keyframes.isEmpty()) {
            return null;
        }
        Keyframe<K> found = this.keyframes.get(this.keyframes.size() - 1);
        for (int i = 0; i < this.keyframes.size(); i++) {
            Keyframe<K> keyframe = this.keyframes.get(i);
            if (progress >= keyframe.getStartProgress() && progress < keyframe.getEndProgress()) {
                found = keyframe;
                break;
            }
        }
        this.currentKeyframe = found;
        return found;
    }

    /**
     * Linear progress inside the current keyframe, 0 at its start and 1 at its end, before its
     * interpolator is applied. A static keyframe (no interpolators) always gives 0.
     */
    public float progress() {
        Keyframe<K> keyframe = currentKeyframe();
        if (keyframe == null || keyframe.isStatic()) {
            return 0.0f;
        }
        float startProgress = keyframe.getStartProgress();
        return (this.interpolator - startProgress) / (keyframe.getEndProgress() - startProgress);
    }

    /**
     * progress() passed through the current keyframe's interpolator; 0 when it has none.
     */
    public float interpolatedProgress() {
        Keyframe<K> keyframe = currentKeyframe();
        if (keyframe == null || keyframe.isStatic() || keyframe.interpolator == null) {
            return 0.0f;
        }
        return keyframe.interpolator.getInterpolation(progress());
    }

    /**
     * The value at the current progress.
     */
    public A getValue() {
        return getValue(currentKeyframe(), interpolatedProgress());
    }

    public abstract A getValue(Keyframe<K> keyframe, float keyframeProgress);
}
