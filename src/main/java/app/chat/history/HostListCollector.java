package app.chat.history;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.aUw_2;

import app.text.AppHelper;

import hWJ.aUu;

/**
 * Coroutine body that runs the host item collector under the given lifecycle. label is 0 on first
 * entry and 1 after resuming.
 */
public final class HostListCollector extends gYv.Fv
        implements hiw.Wt_2 {

    public final Lifecycle lifecycle;
    public final ChatListFragment3 host;
    public int label;

    public HostListCollector(Lifecycle lifecycle,
                      ChatListFragment3                 host,
                      gSL.is_2<? super HostListCollector>  cont) {
        super(2, (gSL.is_2) cont);
        this.lifecycle = lifecycle;
        this.host      = host;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> completion) {
        return (gSL.is_2) new HostListCollector(lifecycle, host, (gSL.is_2) completion);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((HostListCollector) (Object) create((aUu) o, (gSL.is_2) o2))
                .invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gVS.iZ  s   = gVS.iZ.COROUTINE_SUSPENDED;
        switch (label) {
            case 0:
                gFD.Kw.iZ(result);
                Lifecycle.State st = Lifecycle.State.RESUMED;
                HostItemsCollector c = new HostItemsCollector(host, null);
                // Set before the call, so a resume after suspension enters case 1 and does not
                // start a second collector.
                label = 1;
                // Hands the item collector to the lifecycle for the RESUMED state
                if (aUw_2.iZ(lifecycle, st, c, this) == s) {
                    return s;
                }
                break;
            case 1:
                gFD.Kw.iZ(result);
                break;
            // Reached only when label holds a value this body never assigns.
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5" +
                        "uti6ne"));
        }
        return gFD.ahz.iZ;
    }
}
