package app.chat.history;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.aUw_2;

import app.text.AppHelper;

import hWJ.aUu;

/**
 * Coroutine body that runs the item collector under the fragment's lifecycle. label records
 * progress: 0 on first entry, 1 after resuming from suspension.
 */
public final class FragmentListCollector extends gYv.Fv
        implements hiw.Wt_2 {

    public final Lifecycle       lifecycle;
    public final ChatListFragment2 fragment;
    public int                    label;

    public FragmentListCollector(Lifecycle lifecycle,
                          ChatListFragment2    host,
                          gSL.is_2<? super FragmentListCollector> cont) {
        super(2, (gSL.is_2) cont);
        this.lifecycle = lifecycle;
        this.fragment  = host;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> completion) {
        return (gSL.is_2) new FragmentListCollector(lifecycle, fragment, (gSL.is_2) completion);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((FragmentListCollector) (Object) create((aUu) o, (gSL.is_2) o2))
                .invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gVS.iZ  s = gVS.iZ.COROUTINE_SUSPENDED;
        switch (label) {
            case 0:
                gFD.Kw.iZ(result);
                Lifecycle.State st = Lifecycle.State.RESUMED;
                FragmentItemsCollector c = new FragmentItemsCollector(fragment, null);
                // Set before the call, so a resume after suspension enters case 1 instead of
                // starting the collector again.
                label = 1;
                // Hands the item collector to the lifecycle for the RESUMED state
                if (aUw_2.iZ(lifecycle, st, c, this) == s) {
                    return s;
                }
                break;
            case 1:
                gFD.Kw.iZ(result);
                break;
            default:
                // Reached only when label holds a value this body never assigns.
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5" +
                        "uti6ne"));
        }
        return gFD.ahz.iZ;
    }
}
