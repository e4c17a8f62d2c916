/*
 * Hosts a composable in an activity window through the platform content frame, with the activity
 * serving as each missing view-tree owner and one shared layout params object for new views.
 */
package app.compose2;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.activity.ComponentActivity;

import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

public final class ComposeViewInstaller {
    /**
     * -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height, and this single
     * instance is shared by every install call that creates a view.
     */
    public static final ViewGroup.LayoutParams WRAP_CONTENT_PARAMS = new ViewGroup.LayoutParams(-2, -2);

    // Reuses an existing ComposeView as content root, or installs a new one after attaching the view-tree owners.
    public static void install(ComponentActivity activity, Function2<? super Composer, ? super Integer, Unit> content) {
        // Only the first child of android.R.id.content is checked, so a ComposeView nested deeper
        // or placed later is not reused.
        View childAt = ((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView composeView = childAt instanceof ComposeView ? (ComposeView) childAt : null;
        if (composeView != null) {
            // A null parent context lets the view take its composition context from the window
            // rather than from a parent set earlier.
            composeView.setParentCompositionContext(null);
            composeView.setContent(content);
            return;
        }
        ComposeView composeView2 = new ComposeView(activity, null, 6);
        composeView2.setParentCompositionContext(null);
        composeView2.setContent(content);
        View decorView = activity.getWindow().getDecorView();
        // Owners already on the decor view are kept and only missing ones default to the activity.
        // They are set before setContentView so that the new view finds them once attached.
        if (ViewTreeLifecycleOwner.get(decorView) == null) {
            ViewTreeLifecycleOwner.set(decorView, activity);
        }
        if (ViewTreeViewModelStoreOwner.get(decorView) == null) {
            ViewTreeViewModelStoreOwner.set(decorView, activity);
        }
        if (ViewTreeSavedStateRegistryOwner.get(decorView) == null) {
            ViewTreeSavedStateRegistryOwner.set(decorView, activity);
        }
        activity.setContentView(composeView2, WRAP_CONTENT_PARAMS);
    }
}
