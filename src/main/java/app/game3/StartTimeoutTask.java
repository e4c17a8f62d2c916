package app.game3;

import app.bridge4.ResultCallback;

import com.alnera.lib.game.engine.Cocos2dxGLSurfaceView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

/**
 * The start timeout of a Cocos game launch, run by bJD's game start through DelayedBlock five
 * seconds after the engine view is set up: when the engine has reported no status by then (the
 * flag shared with GameStatusListener), ViewSizeCheck reports the view size to the launch
 * callback. It never suspends.
 */
public final class StartTimeoutTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Ref.BooleanRef loaded;
    public final ResultCallback callback;
    public final Cocos2dxGLSurfaceView view;

    public StartTimeoutTask(Ref.BooleanRef loaded, ResultCallback callback, Cocos2dxGLSurfaceView view, Continuation<? super StartTimeoutTask> continuation) {
        super(2, (Continuation) continuation);
        this.loaded = loaded;
        this.callback = callback;
        this.view = view;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new StartTimeoutTask(this.loaded, this.callback, this.view, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((StartTimeoutTask) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        new ViewSizeCheck(this.loaded, this.callback, this.view).run();
        return Unit.INSTANCE;
    }
}
