package app.chat2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.RepeatOnLifecycleKt;

import app.text.AppHelper;

import gFD.Kw;

/**
 * Coroutine body started from RoomListPanel's constructor. It ties the panel's flow collection to
 * the owner's lifecycle.
 */
public final class RoomStateLauncher extends gYv.Fv implements hiw.Wt_2 {
    public int label;
    public final LifecycleOwner owner;
    public final RoomListPanel panel;

    public RoomStateLauncher(LifecycleOwner owner, RoomListPanel roomListPanel, gSL.is_2<? super RoomStateLauncher> continuation) {
        super(2, (gSL.is_2) continuation);
        this.owner = owner;
        this.panel = roomListPanel;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> completion) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new RoomStateLauncher(this.owner, this.panel, (gSL.is_2) completion);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((RoomStateLauncher) (Object) create((hWJ.aUu) obj, (gSL.is_2) continuation)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String str;
        gVS.iZ obj = gVS.iZ.COROUTINE_SUSPENDED;
        int label = this.label;
        // Label 0 is the first run and label 1 is a resume after repeatOnLifecycle suspended. Any
        // other value means an out-of-order resume and throws.
        if (label != 0) {
            if (label == 1) {
                Kw.iZ(result);
            } else {
                str = AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne");
                throw new IllegalStateException(str);
            }
        } else {
            Kw.iZ(result);
            Lifecycle lifecycle = this.owner.getLifecycle();
            Lifecycle.State minState = Lifecycle.State.STARTED;
            RoomFlowLauncher block = new RoomFlowLauncher(this.panel, null);
            // Set before the call so that a resume lands in the label 1 branch.
            this.label = 1;
            // Restarts RoomFlowLauncher each time the lifecycle reaches STARTED and cancels it
            // when the lifecycle drops below that. It returns only once the lifecycle is
            // destroyed.
            if (RepeatOnLifecycleKt.repeatOnLifecycle(lifecycle, minState, block, this) == obj) {
                return obj;
            }
        }
        return gFD.ahz.iZ;
    }
}
