/*
 * Coroutine that collects a flow of ImgWallChooseEvent values for a PartyWallFragment. For
 * matching events it rewrites the fragment's page index, search keyword and sort key, then reloads
 * its list. invokeSuspend starts the collection at label 0 and reaches label 1 only once
 * collection returns. Collector.emit does the per-event work and writes the fragment's public
 * fields directly.
 */
package app.live.tabs;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import app.events3.ImgWallChooseEvent;
import app.text.AppHelper;
import logging.Logger;

import com.alnera.video.vibe.R;

public final class RoomStateCollectJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final Flow flow;
    public final PartyWallFragment fragment;

    public RoomStateCollectJob(Flow flow, Continuation completion, PartyWallFragment fragment) {
        super(2, completion);
        this.flow = flow;
        this.fragment = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new RoomStateCollectJob(flow, completion, fragment);
    }

    @Override
    public final Object invoke(Object p1, Object object) {
        return ((RoomStateCollectJob) (Object) this.create(p1, (Continuation) object)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                // A new Collector for each run; it holds nothing but the fragment reference.
                Collector collector = new Collector<>(fragment);
                // Set before collect so that, if collection suspends, the resumed run lands in
                // case 1 and simply returns Unit.
                this.label = 1;
                // Flow.collect returns only when the flow completes, so for a flow that never ends
                // this job stays suspended here until cancelled.
                if (flow.collect(collector, this) == suspended) {
                    return suspended;
                }
                break;
            }
            case 1: {
                ResultKt.throwOnFailure(result);
                break;
            }
            default: {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
        }
        return Unit.INSTANCE;
    }

    public static final class Collector<T> implements FlowCollector {
        public final PartyWallFragment fragment;

        public Collector(PartyWallFragment partyWallFragment) {
            this.fragment = partyWallFragment;
        }

        @Override
        public final Object emit(Object object, Continuation continuation) {
            // The cast throws ClassCastException if the flow emits another type, and null values
            // are skipped without any change.
            ImgWallChooseEvent event = (ImgWallChooseEvent) object;
            if (event != null) {
                PartyWallFragment partyWallFragment = this.fragment;
                // Only events whose index equals R.string.v92 are handled; all others leave the
                // fragment untouched and trigger no reload.
                if (event.index == R.string.v92) {
                    // pageIndex is stored first and then decides which field receives event.url.
                    // Type 3 puts it in searchKeyword and clears sortKey, type 2 puts it in
                    // sortKey and clears searchKeyword, type 1 clears both, and any other type
                    // leaves both as they were. For example, type 2 with url "x" gives an empty
                    // searchKeyword and sortKey "x".
                    partyWallFragment.pageIndex = event.type;
                    switch (partyWallFragment.pageIndex) {
                        default: {
                            break;
                        }
                        case 3: {
                            partyWallFragment.searchKeyword = event.url;
                            partyWallFragment.sortKey = AppHelper.removeMarkers("");
                            break;
                        }
                        case 2: {
                            partyWallFragment.searchKeyword = AppHelper.removeMarkers("");
                            partyWallFragment.sortKey = event.url;
                            break;
                        }
                        case 1: {
                            partyWallFragment.searchKeyword = AppHelper.removeMarkers("");
                            partyWallFragment.sortKey = AppHelper.removeMarkers("");
                            break;
                        }
                    }
                    // Logged for every matching event, including types that changed neither
                    // string, with the three field values as they now stand.
                    Logger.INSTANCE.d(AppHelper.removeMarkers("Par(tyW)all*Lis+tFr,agm-ent"), AppHelper.removeMarkers("par(ty )lis*t h+and,leC-lic.kIt/em 0opt1ion2:") + partyWallFragment.pageIndex + ",co(uCo)de:" + partyWallFragment.searchKeyword + ",la(nCo)de:" + partyWallFragment.sortKey);
                    // Reload comes after the fields are written, so the reload sees the new index,
                    // keyword and sort key.
                    partyWallFragment.reloadList();
                }
            }
            return Unit.INSTANCE;
        }
    }

}
