package app.call3;

import android.content.Context;

import hWJ.a8f;
import hWJ.aUu;

/**
 * Coroutine body returning a8f.is(context). LogCollector runs it on bDy_2.c3 and casts the result
 * to a String.
 */
public final class ContextLoader extends gYv.Fv implements hiw.Wt_2 {
    public final Context context;

    public ContextLoader(Context context, gSL.is_2<? super ContextLoader> continuation) {
        super(2, (gSL.is_2) continuation);
        this.context = context;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new ContextLoader(this.context, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ContextLoader) (Object) create((aUu) obj, (gSL.is_2) obj2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        gFD.Kw.iZ(obj);
        // The result must be a String, because LogCollector casts it to a base directory path.
        return a8f.is(this.context);
    }
}
