/*
 * Comparator that either delegates to a two-argument function when kind is 0, or compares by a
 * sequence of key selectors for any other kind. The type of target must match: a Function2 for
 * kind 0, a Function1 array otherwise.
 */
package app.norlalio;

import app.fileutil.AppUtils;

import com.alnera.video.vibe.internal.widget.customlayout.FloatVideoView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.Comparator;

public final class ComparatorWrapper implements Comparator {
    public final int kind;
    public final Object target;

    public ComparatorWrapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final int compare(Object test1, Object test2) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind){
            case 0: {
                Function2 typedFunction = (Function2) target;
                int noFlags = FloatVideoView.DEFAULT_FLAGS;
                return ((Number) typedFunction.invoke(test1, test2)).intValue();
            }
            default: {
                int result = 0;
                // Selectors are tried in order and the first non-zero comparison decides. If every
                // key compares equal, or the array is empty, the result is 0.
                for (Function1 selector : (Function1[]) target) {
                    int comparison = AppUtils.compareNullable((Comparable) selector.invoke(test1), (Comparable) selector.invoke(test2));
                    if (comparison != 0) {
                        return comparison;
                    }
                }
                return result;
            }

        }

    }
}
