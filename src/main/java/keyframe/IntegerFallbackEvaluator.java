/*
 * Interpolates integer keyframe values. A value callback is used first; otherwise the value is a
 * straight line between the keyframe's start and end values, which are cached on the keyframe.
 * getValue boxes the int that interpolateStep works out.
 */
package keyframe;

import android.graphics.PointF;

import app.animation2.AnimatableValue;
import app.animation2.Keyframe;

import utils.MathUtils;

import java.util.List;
import app.text.StringDecoder;

public final class IntegerFallbackEvaluator extends BaseKeyframeEvaluator {
    public IntegerFallbackEvaluator(List list) {
        super(list);
    }

    @Override
    public final Object getValue(Keyframe keyframe, float f) {
        return Integer.valueOf(interpolateStep(keyframe, f));
    }

    public final int interpolateStep(Keyframe<Integer> keyframe, float f) {
        Integer num;
        Object obj = keyframe.startValue;
        // Both end values are required. A keyframe with either one null throws
        // IllegalStateException instead of giving a value.
        if (obj == null || (num = keyframe.endValue) == null) {
            throw new IllegalStateException(StringDecoder.AppHelper.removeMarkers("Mis(sin)g v*alu+es ,for- ke.yfr/ame0."));
        }
        AnimatableValue<Integer> animatableValue = this.valueCallback;
        // A callback that returns null falls through to the built-in interpolation.
        if (animatableValue != null) {
            Integer num2 = animatableValue.interpolate(keyframe.startFrame, keyframe.endFrame, (Integer) obj, num, f, progress(), this.interpolator);
            if (num2 != null) {
                return num2.intValue();
            }
        }
        // 784923401 marks a cached value that has not been filled in yet
        if (keyframe.rawStartFrame == 784923401) {
            // Once filled, the cached ends are reused, so later changes to startValue or endValue
            // are not seen for this keyframe.
            keyframe.rawStartFrame = (Integer) obj;
        }
        int intValue3 = keyframe.rawStartFrame;
        if (keyframe.rawEndFrame == 784923401) {
            keyframe.rawEndFrame = keyframe.endValue.intValue();
        }
        int i = keyframe.rawEndFrame;
        PointF point = MathUtils.tempPoint;
        // The fraction is not clamped, and the cast truncates toward zero. Start 10, end 20 and f
        // 0.25 give 12.5, returned as 12; f 1.5 gives 25.
        return (int) (f * (i - intValue3) + intValue3);
    }
}
