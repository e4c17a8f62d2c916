package utils;

import android.graphics.PointF;

/**
 * Small math helpers for the keyframe evaluators and paints.
 */
public final class MathUtils {
    /**
     * One shared scratch point; whoever reads it must not keep it across calls.
     */
    public static final PointF tempPoint = new PointF();

    private MathUtils() {
    }

    /**
     * Example: clamp(1.5f, 0f, 1f) is 1f and clamp(-0.2f, 0f, 1f) is 0f.
     */
    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
