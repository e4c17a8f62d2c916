package app.service6;

import gFD.Kw;
import gFD.ahz;

import gSL.is_2;

import gYv.Fv;

import hWJ.EW;
import hWJ.aUu;

import hiw.Wt_2;

import webgame.CallService;

import app.text.AppHelper;
import app.ipc.dispatch.ServiceRouter;

import java.util.Map;

/**
 * Coroutine that sends a method call through ServiceRouter. The outer continuation is resumed with
 * the reply map.
 */
public final class SoundCallSuspend extends Fv implements Wt_2 {
    public int state;

    public final EW<Map<?, ?>> continuation;
    public final Map<?, ?> params;
    public final String method;
    public final MainServiceConnection owner;

    public SoundCallSuspend(MainServiceConnection callInfoSoundManager, String method, Map<?, ?> map, EW<? super Map<?, ?>> continuation, is_2<? super SoundCallSuspend> completion) {
        super(2, (is_2) completion);
        this.owner = callInfoSoundManager;
        this.method = method;
        this.params = map;
        this.continuation = (EW<Map<?, ?>>) (EW) continuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        int i = this.state;
        EW continuation = this.continuation;
        // State 0 is the first entry, and 1 means resuming after dispatchWithMode suspended. Any
        // other value throws.
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            Kw.iZ(obj);
        } else {
            Kw.iZ(obj);
            ServiceRouter serviceRouter = ServiceRouter.INSTANCE;
            CallService callService = this.owner.service;
            String methodName = this.method;
            Map<?, ?> map = this.params;
            SoundResultStub resultStub = new SoundResultStub(continuation);
            // The state is set to 1 before the call, so a suspended dispatch resumes into the
            // branch above.
            this.state = 1;
            obj = serviceRouter.dispatchWithMode(callService, methodName, map, resultStub, this);
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        // On false the continuation is resumed with null here. On true it is left for
        // SoundResultStub to resume with the reply.
        if (!((Boolean) obj).booleanValue()) {
            continuation.resumeWith(null);
        }
        return ahz.iZ;
    }

    @Override
    public final is_2<ahz> create(Object obj, is_2<?> completion) {
        // All fields are copied, and only the completion differs.
        return (is_2<ahz>) (is_2) new SoundCallSuspend(this.owner, this.method, this.params, this.continuation, (is_2) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SoundCallSuspend) (Object) create((aUu) obj, (is_2) obj2)).invokeSuspend(ahz.iZ);
    }
}
