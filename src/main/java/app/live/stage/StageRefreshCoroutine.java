/*
 * Suspend-lambda state machine with two entry points. Label 0 logs the analytics event with the
 * current user's role, falling back to a default role string when no user or role is known, then
 * sleeps a random 1–3 s. Label 1 resumes after that sleep. A random roll then decides whether to
 * set pendingRefresh and show the loading view on the current card.
 */
package app.live.stage;

import app.analytics3.Analytics;
import app.text.AppHelper;
import app.user.UserManager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.opensource.svgaplayer.SVGAImageView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.random.Random;
import kotlin.random.RandomKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.LongRange;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

// Logs the event, waits one to three seconds, then in most cases marks a refresh as pending
// and starts the loading animation on the current card.
public final class StageRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final MatchFragment stage;

    public StageRefreshCoroutine(MatchFragment stage, Continuation<? super StageRefreshCoroutine> completion) {
        super(2, (Continuation) completion);
        this.stage = stage;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new StageRefreshCoroutine(this.stage, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StageRefreshCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                String event = AppHelper.removeMarkers("lik(e");
                UserInfo userInfo = UserManager.currentUserInfo();
                String role;
                // The fallback is taken for a missing user and for a user with a null role. The
                // assignment inside the condition reads the role only once.
                if (userInfo == null || (role = userInfo.getRole()) == null) {
                    role = AppHelper.removeMarkers("use(r");
                }
                Analytics.logFakeMatchListPage(event, role);

                // The range includes both ends, so the delay is any millisecond count from 1000 to
                // 3000.
                long delayMillis = RandomKt.nextLong(Random.Default, new LongRange(1000L, 3000L));
                this.label = 1;
                if (DelayKt.delay(delayMillis, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // The roll is 0..99 inclusive. Values 5 to 99 take this branch, a 95-in-100 chance, while
        // 0 to 4 clear pendingRefresh instead; a roll of 37 therefore shows the loading view.
        int value = RandomKt.nextInt(Random.Default, new IntRange(0, 99));
        if (value > 4) {
            final MatchFragment matchFragment = this.stage;
            matchFragment.pendingRefresh = true;

            ViewGroup viewGroup = matchFragment.cardPager;
            if (viewGroup == null) viewGroup = null;
            // ViewPager2 keeps its pages in an internal RecyclerView as its first child, which is
            // why child 0 is checked and cast. If it is anything else, the flag stays set but no
            // view is shown.
            View childAt = viewGroup.getChildAt(0);

            if (childAt instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) childAt;
                ViewPager2 pager = (ViewPager2) matchFragment.cardPager;
                if (pager == null) pager = null;
                // The holder is looked up at the pager's current item. A page that is not
                // currently bound returns null, and the loading view is skipped.
                RecyclerView.ViewHolder findViewHolderForAdapterPosition = recyclerView.findViewHolderForAdapterPosition(pager.getCurrentItem());
                if (findViewHolderForAdapterPosition != null) {
                    SVGAImageView loadingView = (SVGAImageView) findViewHolderForAdapterPosition.itemView.findViewById(R.id.oy4);
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.up();
                }
            }
        } else {
            this.stage.pendingRefresh = false;
        }
        return Unit.INSTANCE;
    }
}
