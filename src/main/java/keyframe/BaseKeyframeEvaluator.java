/*
 * A KeyframeEvaluator whose keyframe values and results share one type T; it only passes the
 * keyframe list up.
 */
package keyframe;

import java.util.List;

public abstract class BaseKeyframeEvaluator<T> extends KeyframeEvaluator<T, T> {
    public BaseKeyframeEvaluator(List list) {
        super(list);
    }
}
