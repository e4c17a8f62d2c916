package app.util7;

import gFD.Kw;
import gFD.ahz;

import gSL.is_2;

import gYv.Fv;

import hWJ.aUu;

import hiw.Wt_2;

/**
 * Coroutine body that runs the wrapped Runnable once and completes without suspending.
 */
public final class SuspendRunTask extends Fv implements Wt_2 {
    public final Runnable task;

    public SuspendRunTask(Runnable runnable, is_2<? super SuspendRunTask> continuation) {
        super(2, (is_2) continuation);
        this.task = runnable;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        Kw.iZ(obj);
        this.task.run();
        return ahz.iZ;
    }

    @Override
    public final is_2<ahz> create(Object obj, is_2<?> continuation) {
        // Only the task is carried over. The first argument is not used.
        return (is_2<ahz>) (is_2) new SuspendRunTask(this.task, (is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SuspendRunTask) (Object) create((aUu) obj, (is_2) obj2)).invokeSuspend(ahz.iZ);
    }
}
