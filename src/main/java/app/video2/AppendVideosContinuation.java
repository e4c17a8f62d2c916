/*
 * Suspend block that waits 20 ms and then hands a batch of recommended videos to the tab. If the
 * fragment reports itself visible, the batch is appended to the adapter's entity list and the list
 * is redrawn; otherwise it is queued in the fragment's pending list. The label field drives a
 * two-step resume: 0 starts the delay, and 1 continues after the delay has resumed the block.
 */
package app.video2;

import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

import app.ui.adapter.VideoRecoAdapter;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.video.RecoVideoEntity;

import java.util.List;

public final class AppendVideosContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume step: 0 before the delay, 1 after it; any other value makes invokeSuspend throw.
     */
    public int label;
    public final VideoTabFragment fragment;
    public final VideoRecoAdapter adapter;
    public final List<RecoVideoEntity> videos;

    public AppendVideosContinuation(VideoTabFragment videoTabFragment, VideoRecoAdapter videoRecoAdapter, List<RecoVideoEntity> list, Continuation<? super AppendVideosContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = videoTabFragment;
        this.adapter = videoRecoAdapter;
        this.videos = list;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Builds a fresh instance with the same fragment, adapter and list, so each launch runs
        // its own steps from label 0.
        return (Continuation<Unit>) (Continuation) new AppendVideosContinuation(this.fragment, this.adapter, this.videos, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope is only cast, never used; the new instance starts with Unit as its first
        // result.
        return ((AppendVideosContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i == 1) {
                // A failed resume result, such as a cancelled delay, is rethrown here, so nothing
                // is appended.
                ResultKt.throwOnFailure(obj);
            } else {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
        } else {
            ResultKt.throwOnFailure(obj);
            this.label = 1;
            // Label is set to 1 before the call, so a resumed invocation skips the delay. If delay
            // returns without suspending, execution falls through to the append at once.
            if (DelayKt.delay(20L, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        int i2 = VideoTabFragment.DEFAULT_INDEX;
        VideoTabFragment videoTabFragment = this.fragment;
        boolean isVisible = videoTabFragment.isVisibleToUser2();
        List<RecoVideoEntity> list = this.videos;
        // add directly while visible, otherwise keep them for later
        if (isVisible) {
            VideoRecoAdapter videoRecoAdapter = this.adapter;
            // The whole batch is appended in one call, and notifyDataSetChanged redraws every item
            // rather than only the inserted range.
            videoRecoAdapter.getEntities().addAll(list);
            videoRecoAdapter.notifyDataSetChanged();
        } else {
            // While hidden, the batch goes only to the fragment's pending list and the adapter is
            // left untouched.
            videoTabFragment.getPendingList().addAll(list);
        }
        return Unit.INSTANCE;
    }
}
