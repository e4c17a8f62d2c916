/*
 * Flow collector that, on each emitted message, drains all messages waiting in
 * CacheHolder.pendingMessages and writes them to the NimMessageDao in one insertMessages call. The
 * emitted value itself is not stored here, because MessageQueueInserter has already queued it.
 * flushMessages works in two steps on label, and FlushContinuation keeps the batch while the
 * insert is suspended. INSTANCE is the collector that MessageDebounceCollector passes to collect.
 */
package app.im.filter;

import app.audio2.Logger;
import app.storage2.NimMessageDao;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.NimMessageInfo;

import kotlin.ResultKt;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class MessageBatchCollector<T> implements FlowCollector {

    /**
     * One shared collector; it has no fields, so all calls share no state through it.
     */
    public static final MessageBatchCollector INSTANCE = (MessageBatchCollector) new MessageBatchCollector<>();

    @Override
    public final Object emit(Object message, Continuation continuation) {
        NimMessageInfo msg = (NimMessageInfo) message;
        return flushMessages(continuation);
    }

    public final Object flushMessages(Continuation continuation) {
        FlushContinuation flushContinuation;
        resolve: {
            // A FlushContinuation with the sign bit set is a resume of this call: the bit is
            // cleared and its saved label and result are used. Anything else, such as emit's
            // caller, is wrapped in a new FlushContinuation that starts at label 0.
            if (continuation instanceof FlushContinuation) {
                flushContinuation = (FlushContinuation) continuation;
                int i = flushContinuation.label;
                if ((i & Integer.MIN_VALUE) != 0) {
                    flushContinuation.label = i - Integer.MIN_VALUE;
                    break resolve;
                }
            }
            flushContinuation = new FlushContinuation((MessageBatchCollector<Object>) this, continuation);
        }
        Object obj = flushContinuation.result;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i2 = flushContinuation.label;
        List batch;
        if (i2 != 0) {
            if (i2 != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            batch = (ArrayList) flushContinuation.batch;
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            ArrayList batch2 = new ArrayList();
            LinkedBlockingQueue linkedBlockingQueue = CacheHolder.pendingMessages;
            // drainTo moves every message queued at this moment into the batch; messages queued
            // afterwards wait for the next emit.
            linkedBlockingQueue.drainTo(batch2);
            // Logs the queue's size after the drain.
            Logger.info(AppHelper.removeMarkers("Ini(tPr)oxy"), AppHelper.removeMarkers("blo(ckL)ist*:") + linkedBlockingQueue.size());
            // Empty queue: nothing is inserted, so there is no DAO call and no second log line.
            if (batch2.isEmpty()) {
                return Unit.INSTANCE;
            }
            NimMessageDao nimMessageDao = (NimMessageDao) CacheHolder.dbFlow.getValue();
            // Stored before the call so the resumed step 1 can log the batch size.
            flushContinuation.batch = batch2;
            flushContinuation.label = 1;
            if (nimMessageDao.insertMessages(batch2, flushContinuation) == coroutineSingletons) {
                return coroutineSingletons;
            }
            batch = batch2;
        }
        Logger.info(AppHelper.removeMarkers("Ini(tPr)oxy"), AppHelper.removeMarkers("nim( in)ser*t ") + batch.size());
        return Unit.INSTANCE;
    }
}
