package app.core3;

import androidx.compose.runtime.SnapshotMutationPolicy;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import kV3.ty;

/*
 * Left out of the build (build-tools/left-out-keep.txt): copies of library internals moved verbatim
 * out of AppBootstrap with the interfaces they implemented there. Nothing calls them: the one
 * AppBootstrap the app builds (FcmTokenManager) is used as a Task OnCompleteListener only, and
 * charAtSum has no caller.
 * - equivalent: Compose ui-text 1.7's TextInclusionStrategy.ContainsCenter (isIncluded(textBounds,
 *   rect) = rect contains textBounds' center; d2f is ui-geometry, d2f.is_2 its Rect, iZ = contains,
 *   c1 = center). The interface (shrunk fgI.a0B, fgI = androidx.compose.ui.text) is not in the
 *   pom's ui-text 1.6.5, and Rect's contains/center are value-class members Java cannot name.
 * - construct: one of the no-argument ObjectConstructor lambdas of a Gson newer than the pom's
 *   2.10.1 (which has anonymous classes instead); the call names none of them, and several fit.
 * - charAtSum: kV3.ty, a library class with a char-returning get(int) (shrunk chz), is unidentified.
 */
public final class AppBootstrapInternals implements SnapshotMutationPolicy, ObjectConstructor {

    public static char charAtSum(int first, int second, int third, ty source) {
        // The three offsets are summed in int arithmetic, so large values overflow before
        // indexing.
        return source.chz(first + second + third);
    }

    @Override
    public Object construct() {
        return ConstructorConstructor.Wt();
    }

    @Override
    public boolean equivalent(Object oldItem, Object newItem) {
        return ((d2f.is_2) newItem).iZ(((d2f.is_2) oldItem).c1());
    }
}
