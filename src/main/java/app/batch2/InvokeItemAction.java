package app.batch2;

import gFD.Kw;
import gFD.ahz;

import gSL.is_2;

import gYv.Fv;

import hWJ.aUu;

import hiw.EY_2;
import hiw.Wt_2;

/**
 * Child body for one item of ParallelForEach.
 */
public final class InvokeItemAction extends Fv implements Wt_2 {
    public InvokeItemAction(EY_2<Object, ahz> action, Object item, is_2<? super InvokeItemAction> completion) {
        super(2, (is_2) completion);
        this.action = action;
        this.item = item;
    }

    @Override
    public final is_2<ahz> create(Object value, is_2<?> completion) {
        return (is_2<ahz>) (is_2) new InvokeItemAction(action, item, (is_2) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((InvokeItemAction) create((aUu) p1, (is_2) p2)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object suspended = gVS.iZ.COROUTINE_SUSPENDED;
        Kw.iZ(value);
        // Runs the action synchronously; there is no suspension point, so this never returns the
        // suspended marker. An exception from the action leaves this child uncompleted normally.
        action.invoke(item);
        return ahz.iZ;
    }

    public final EY_2<Object, ahz> action;
    public final Object item;
}
