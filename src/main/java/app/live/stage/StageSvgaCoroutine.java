/*
 * Suspend lambda launched by StagePageChangeCallback after each page change. Label 0 suspends for
 * 200 ms and label 1 resumes from it. The body then finds the view holder for the pager's current
 * item in ViewPager2's inner RecyclerView and calls up() on the SVGAImageView with a fixed id
 * inside that card.
 */
package app.live.stage;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alnera.video.vibe.R;
import com.opensource.svgaplayer.SVGAImageView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

import app.text.AppHelper;

// After a short delay, starts the animation on the current card.
public final class StageSvgaCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Records the resume point; only 0 and 1 are valid.
     */
    public int label;
    public final MatchFragment stage;

    public StageSvgaCoroutine(MatchFragment stage, Continuation<? super StageSvgaCoroutine> completion) {
        super(2, (Continuation) completion);
        this.stage = stage;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new StageSvgaCoroutine(this.stage, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StageSvgaCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                this.label = 1;
                // The lookup below runs 200 ms after the page change rather than during it. A
                // holder that is still unbound at that point is not retried.
                if (DelayKt.delay(200L, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                break;
            // Any label other than 0 or 1 means an invalid resume and throws
            // IllegalStateException.
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        MatchFragment marqueeFragment = this.stage;
        ViewGroup viewGroup = marqueeFragment.cardPager;
        if (viewGroup == null) viewGroup = null;
        // Child 0 of a ViewPager2 is its internal RecyclerView; any other type skips the call
        // entirely.
        View childAt = viewGroup.getChildAt(0);
        if (childAt instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) childAt;
            ViewPager2 pager = (ViewPager2) marqueeFragment.cardPager;
            if (pager == null) pager = null;
            RecyclerView.ViewHolder findViewHolderForAdapterPosition = recyclerView.findViewHolderForAdapterPosition(pager.getCurrentItem());
            // A null holder, for a page that is not bound or is off screen, ends the call with no
            // retry.
            if (findViewHolderForAdapterPosition == null) {
                return Unit.INSTANCE;
            }
            // This id differs from the one StageRefreshCoroutine makes visible, so a different
            // view in the same card is targeted. Its visibility is not changed here.
            SVGAImageView loadingView = (SVGAImageView) findViewHolderForAdapterPosition.itemView.findViewById(R.id.oy_);
            loadingView.up();
        }
        return Unit.INSTANCE;
    }
}
