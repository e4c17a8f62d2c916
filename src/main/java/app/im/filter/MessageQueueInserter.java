package app.im.filter;

import com.alnera.video.vibe.lib_commons.model.NimMessageInfo;

import gFD.Kw;
import gFD.ahz;

import hiw.Wt_2;

/**
 * onEach step that adds each incoming message to CacheHolder.pendingMessages.
 */
public final class MessageQueueInserter extends gYv.Fv implements Wt_2 {

    public Object message;

    @Override
    public final gSL.is_2<ahz> create(Object obj, gSL.is_2<?> continuation) {
        MessageQueueInserter messageQueueInserter = new MessageQueueInserter(2, continuation);
        messageQueueInserter.message = obj;
        return (gSL.is_2<ahz>) (gSL.is_2) messageQueueInserter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MessageQueueInserter) (Object) create((NimMessageInfo) obj, (gSL.is_2) obj2)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
            Kw.iZ(obj);
            // put waits for space when the queue is full, which can hold up the upstream flow.
            CacheHolder.pendingMessages.put((NimMessageInfo) this.message);
            return ahz.iZ;
        } catch (Throwable throwable) {
            // Rethrows the original throwable unchanged, including the checked
            // InterruptedException that put can raise.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Always throws. Working instances come from the two-argument constructor.
     */
    public MessageQueueInserter() {
        super(0);
        throw null;
    }

    public MessageQueueInserter(int arity, gSL.is_2 continuation) {
        super(arity, continuation);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
