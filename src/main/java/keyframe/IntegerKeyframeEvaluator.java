/*
 * Interpolates integer keyframe values. It uses the value callback when that gives a non-null
 * result, and otherwise CommonUtils.interpolateColor between the start and end values. getValue
 * boxes the result.
 */
package keyframe;

import app.animation2.AnimatableValue;
import app.animation2.Keyframe;

import app.coroutine.intrinsics.CommonUtils;

import utils.MathUtils;

import java.util.List;
import app.text.StringDecoder;

public final class IntegerKeyframeEvaluator extends BaseKeyframeEvaluator {
    public IntegerKeyframeEvaluator(List list) {
        super(list);
    }

    @Override
    public final Object getValue(Keyframe keyframe, float f) {
        return Integer.valueOf(interpolateInt(keyframe, f));
    }

    public final int interpolateInt(Keyframe<Integer> keyframe, float f) {
        Integer num;
        Object obj = keyframe.startValue;
        // Either end value missing throws IllegalStateException.
        if (obj == null || (num = keyframe.endValue) == null) {
            throw new IllegalStateException(StringDecoder.AppHelper.removeMarkers("Mis(sin)g v*alu+es ,for- ke.yfr/ame0."));
        }
        AnimatableValue<Integer> animatableValue = this.valueCallback;
        if (animatableValue != null) {
            // A null result from the callback falls through to the default path below.
            Integer num2 = animatableValue.interpolate(keyframe.startFrame, keyframe.endFrame, (Integer) obj, num, f, progress(), this.interpolator);
            if (num2 != null) {
                return num2.intValue();
            }
        }
        // The fraction is clamped first, so f of -0.3 is passed as 0 and f of 1.4 as 1.
        return CommonUtils.interpolateColor(MathUtils.clamp(f, 0.0f, 1.0f), (Integer) obj, num.intValue());
    }
}
