/*
 * Checks every registered WebSocketConnection and starts a reconnect for each one that is not
 * OPEN. It copies ConnectionRegistry.connections into a LinkedHashMap while holding the registry
 * mutex, logs the copy, then walks it entry by entry, awaiting getState for each and logging the
 * status. Non-OPEN entries get a SocketStateLogger launched in a new scope on the IO scheduler, so
 * the walk never waits for reconnects. The label field drives resumption: 1 after the lock is
 * acquired, 2 after a getState result, with the iterator and entry kept in L$0 and L$1 across
 * suspension.
 */
package app.socket;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.coroutines.CoroutineScopeKt;

import app.filter.AppLogger;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.sync.Mutex;

import app.text.AppHelper;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * @Description: socket状态轮训器
 */
/* 加锁复制当前连接表, 逐个查询连接状态, 未打开的连接在 IO 调度器上重连 */
public final class SocketStatusCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public ConnectionRegistry L$2;
    
    public int label;
    
    public Object L$0;
    
    public Object L$1;
    
    public final ConnectionRegistry manager;
    
    public SocketStatusCollector(ConnectionRegistry manager, Continuation<? super SocketStatusCollector> completion) {
        super(2, (Continuation) completion);
        this.manager = manager;
    }
    
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new SocketStatusCollector(this.manager, (Continuation) completion);
    }
    
    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SocketStatusCollector) (Object) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        Iterator iterator;
        Map.Entry entry;
        snapshotTaken: {
            ConnectionRegistry registry;
            Mutex lock;
            Map snapshot;
            // Resuming at label 2 restores the iterator and the current entry and skips the
            // snapshot code, going straight to handling the delivered status.
            if (state != 0) {
                if (state != 1) {
                    if (state != 2) {
                        String message = "cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne";
                        throw new IllegalStateException(AppHelper.removeMarkers(message));
                    }
                    entry = (Map.Entry) this.L$1;
                    iterator = (Iterator) this.L$0;
                    ResultKt.throwOnFailure($result);
                    break snapshotTaken;
                }
                // Resuming at label 1 means the lock has just been acquired; the map, mutex and
                // registry saved before suspending are restored here.
                registry = this.L$2;
                lock = (Mutex) this.L$1;
                snapshot = (Map) this.L$0;
                ResultKt.throwOnFailure($result);
            } else {
                ResultKt.throwOnFailure($result);
                snapshot = new LinkedHashMap<>();
                registry = this.manager;
                Mutex mutex = registry.mutex;
                // Locals are stored in fields before lock may suspend, because a resume re-enters
                // this method with fresh locals.
                this.L$0 = snapshot;
                this.L$1 = mutex;
                this.L$2 = registry;
                this.label = 1;
                if (mutex.lock(null, this) == suspended) {
                    return suspended;
                }
                lock = mutex;
            }
            // The copy is the only work done under the lock, and unlock runs even if putAll
            // throws, so the getState calls below never hold the registry mutex.
            try {
                snapshot.putAll(registry.connections);
            } finally {
                lock.unlock(null);
            }
            AppLogger.logInfo(AppHelper.removeMarkers("Web(Soc)ket*Man+age,r"), AppHelper.removeMarkers("map(:") + snapshot);
            iterator = snapshot.entrySet().iterator();
            // An empty registry ends the run here with nothing checked.
            if (!iterator.hasNext()) {
                return Unit.INSTANCE;
            }
            entry = (Map.Entry) iterator.next();
            WebSocketConnection connection = (WebSocketConnection) entry.getValue();
            this.L$0 = iterator;
            this.L$1 = entry;
            // L$2 is cleared because the registry is no longer needed once the snapshot exists.
            this.L$2 = null;
            this.label = 2;
            Object connectionState = connection.getState(this);
            if (connectionState == suspended) {
                return suspended;
            }
            $result = connectionState;
        }
        while (true) {
            ConnectionState status = (ConnectionState) $result;
            AppLogger.logInfo(AppHelper.removeMarkers("Web(Soc)ket*Man+age,r"), (String) entry.getKey() + AppHelper.removeMarkers(" st(atu)s:") + status);
            // Each non-OPEN connection gets its own launched coroutine; launch returns without
            // waiting, so several reconnects may run at once.
            if (status != ConnectionState.OPEN) {
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(DefaultIoScheduler.INSTANCE), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SocketStateLogger(entry, null));
            }
            if (!iterator.hasNext()) {
                return Unit.INSTANCE;
            }
            entry = (Map.Entry) iterator.next();
            WebSocketConnection connection = (WebSocketConnection) entry.getValue();
            this.L$0 = iterator;
            this.L$1 = entry;
            this.L$2 = null;
            this.label = 2;
            Object connectionState = connection.getState(this);
            // A suspending getState leaves the loop and returns the suspended marker; the status
            // arrives later through the label 2 path.
            if (connectionState == suspended) {
                break;
            }
            $result = connectionState;
        }
        return suspended;
    }
}
