/*
 * Sets up a guide banner that slides vertically inside a FrameLayout found in the bound view. The
 * constructor fixes the guide type and scene, and GuideEventCoroutine reads both from this
 * controller when it builds its request. bindViewContent measures a translation distance from the
 * root window insets and creates an AnimatedViewHost whose enter and exit motion comes from
 * SlideAnimation. guideHelper therefore stays null until binding finds the frame, and onDetached
 * releases nothing.
 */
package app.aftercall2;

import app.audio2.Logger;
import app.anim.AnimatedViewHost;
import androidx.lifecycle.LifecycleOwnerKt;
import app.text.AppHelper;
import app.ui6.ViewLifecycleComponent;
import guide2.GuideScene;
import guide2.GuideType;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.alnera.video.vibe.R;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;
import androidx.lifecycle.LifecycleCoroutineScope;
import kotlin.jvm.functions.Function1;

public final class GuideController extends ViewLifecycleComponent {
    public final GuideScene guideScene;
    public final GuideType guideType;
    public AnimatedViewHost guideHelper;
    /**
     * Absolute gap between the bottom and top inset of the measured type. It stays 0 if binding
     * never sees root insets.
     */
    public int translationDistance;
    /**
     * Volatile, so a write on one thread is visible to reads on any other thread without further
     * locking.
     */
    public volatile boolean shown;

    public GuideController(View view, LifecycleOwner lifecycleOwner) {
        super(view, lifecycleOwner, false);
        this.guideType = GuideType.GUIDE_TYPE_ENTER_ROOM;
        this.guideScene = GuideScene.GUIDE_SCENE_TO_PHOTO_WALL_TAB;
    }

    @Override
    public final void bindViewContent(View view) {
        // If the layout has no such frame, binding does nothing: no host is created and
        // translationDistance keeps its old value.
        FrameLayout view2 = (FrameLayout) view.findViewById(R.id.nsk);
        if (view2 != null) {
            // Root insets are null while the view isn't attached to a window, so binding before
            // attachment leaves the distance unchanged.
            WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view2);
            if (insets != null) {
                // Type mask 1 is WindowInsetsCompat.Type.statusBars(). With top 63 and bottom 0,
                // the distance becomes |0 - 63| = 63.
                androidx.core.graphics.Insets barInsets = insets.getInsets(1);
                if (barInsets != null) {
                    this.translationDistance = Math.abs(barInsets.bottom - barInsets.top);
                }
            }
            Logger logger = Logger.INSTANCE;
            String removeMarkers = AppHelper.removeMarkers("Mai(nTo)pPo*pRe+com,men-dLi.veR/oom0Con1tro2lle3r");
            logger.d(removeMarkers, AppHelper.removeMarkers("ini(t b)ann*er +con,tro-lle.r"));
            // The lifecycle scope is cancelled when the owner is destroyed, which ties the host's
            // work to the owner's lifetime.
            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(this.lifecycleOwner);
            // The SlideAnimation constructor ignores its argument; the host buffers requests using
            // the Buffered capacity.
            this.guideHelper = new AnimatedViewHost(view2, lifecycleScope, new app.anim.BufferCapacity.Buffered(), new SlideAnimation(0));
        }
    }

    @Override
    public final void onDetached() {
    }

    /**
     * Both directions move the view by the negative of translationProvider's value, so the view
     * hides upward and comes back to 0.
     */
    public static final class SlideAnimation implements app.anim.Transition {
        public final Function1<View, Float> translationProvider;

        public SlideAnimation(int unused) {
            this.translationProvider = ViewHeightProvider.INSTANCE;
        }

        @Override
        public final ViewPropertyAnimator enter(long j, View view) {
            // Jumps the view up by the full provided distance before animating, so each enter
            // starts from the hidden spot. If the provider returns 120, the view goes from -120 to
            // 0 over j ms.
            view.setTranslationY(-((Number) this.translationProvider.invoke(view)).floatValue());
            ViewPropertyAnimator accelerateInterpolator = view.animate().translationY(0.0f).setDuration(j).setInterpolator(new AccelerateInterpolator());
            return accelerateInterpolator;
        }

        @Override
        public final ViewPropertyAnimator exit(long j, View view) {
            // Exit doesn't reset the position first, so an exit that interrupts an enter continues
            // from wherever the view is now.
            ViewPropertyAnimator duration = view.animate().translationY(-((Number) this.translationProvider.invoke(view)).floatValue()).setDuration(j);
            AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
            return duration.setInterpolator(accelerateInterpolator);
        }
    }
}
