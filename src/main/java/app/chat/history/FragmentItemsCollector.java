package app.chat.history;

import app.text.AppHelper;

import hWJ.aUu;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Collects the current list view model's items and hands each emitted list to a new visibility
 * updater.
 */
public final class FragmentItemsCollector extends gYv.Fv
        implements hiw.Wt_2 {

    public final ChatListFragment2 fragment;
    public int label;

    public FragmentItemsCollector(ChatListFragment2 host,
                              gSL.is_2<? super FragmentItemsCollector> cont) {
        super(2, (gSL.is_2) cont);
        this.fragment  = host;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object value,
                                            gSL.is_2<?> completion) {
        return (gSL.is_2) new FragmentItemsCollector(fragment,
                (gSL.is_2) completion);
    }

    @Override
    public final Object invoke(Object o,
                         Object o2) {
        return ((FragmentItemsCollector) (Object) create((aUu) o,
                (gSL.is_2) o2))
                .invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gVS.iZ s = gVS.iZ.COROUTINE_SUSPENDED;
        switch (label) {
            case 0:
                gFD.Kw.iZ(result);

                final int fragmentType = ChatListFragment2.DEFAULT_POSITION;
                StateFlow flow = fragment.getCurrentListViewModel().itemsFlow;
                FragmentListVisibilityUpdater c = new FragmentListVisibilityUpdater(fragment, null);
                // Set before collecting, so resumption enters case 1.
                label = 1;
                // collectLatest cancels the updater still running for an older list when a newer
                // one arrives. A StateFlow delivers its current value first, so the view fills
                // without waiting for a change.
                if (FlowKt.collectLatest(flow, c, this) == s) {
                    return s;
                }
                break;
            case 1:
                gFD.Kw.iZ(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5" +
                        "uti6ne"));
        }
        return gFD.ahz.iZ;
    }
}
