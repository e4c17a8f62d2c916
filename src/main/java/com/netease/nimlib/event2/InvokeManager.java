/*
 * Routes each service invocation to observer subscription handling, direct synchronous execution
 * or asynchronous execution tracked by a future keyed on the invocation serial. Calls made before
 * NimCore reports ready are parked and replayed by the ready listener that init registers. An
 * async call's future sits in pendingCallbacks until submitResult looks it up by serial, stores
 * the result and completes it on a handler. postRunnable, submitResult and invokeByName throw
 * IllegalStateException if init has not run.
 */
package com.netease.nimlib.event2;

import app.text.StringDecoder;
import app.format.BooleanAppender;
import app.text.AppHelper;
import com.netease.nimlib.NimCore;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.report.ApiTraceManager;
import com.netease.nimlib.thread.HandlerThreadManager;
import com.netease.nimlib.util.TimedRunnable;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InvokeManager {
    /**
     * Created by init; a second init call replaces it.
     */
    private static InvokeManager instance;
    // Calls made before the SDK is ready; replayed once it reports ready.
    private static final List<Invocation> pendingObservers = new ArrayList();
    /**
     * Futures here have already been returned to callers; replay moves them into pendingCallbacks
     * and submits their invocations.
     */
    private static final List<InvocationFuture2> pendingAsync = new ArrayList();
    private final ObserverManager dispatcher;
    private final Handler mainHandler;
    /**
     * Maps serial to future for async calls in flight. Each entry is put before its invocation is
     * submitted, so a result that comes back for that serial finds its future.
     */
    private final SparseArray<InvocationFuture2> pendingCallbacks;
    private final Set<Pair<String, String>> registeredServices;
    private final RequestDispatcher store;

    /**
     * Static accessor used from the anonymous runnable in postNotification.
     */
    public static ObserverManager getDispatcher(InvokeManager thisArg) {
        return thisArg.dispatcher;
    }

    private InvokeManager(Context context) {
        HashSet hashSet = new HashSet();
        this.registeredServices = hashSet;
        this.pendingCallbacks = new SparseArray<>();
        // Default thread for completions and notifications when a result carries no handler of its
        // own.
        this.mainHandler = HandlerThreadManager.newMainHandler(context);
        this.dispatcher = new ObserverManager(this.mainHandler);
        this.store = new RequestDispatcher();
        hashSet.add(new Pair<>(StringDecoder.decode("Msg(Ser)vic*e"), StringDecoder.decode("reg(ist)erC*ust+omA,tta-chm.ent/Par0ser")));
        hashSet.add(new Pair<>(StringDecoder.decode("Msg(Ser)vic*e"), StringDecoder.decode("reg(ist)erI*MMe+ssa,geF-ilt.er")));
    }

    /**
     * The listener ignores ready=false and removes itself after the first ready=true, so the
     * parked calls are replayed once for each listener registered.
     */
    public static void init(Context context) {
        instance = new InvokeManager(context);
        NimCore.addReadyListener(new NimCore.ReadyListener() {
            @Override
            public void onReadyChanged(boolean ready) {
                if (ready) {
                    Logger.logDebug(StringDecoder.decode("Inv(oca)tio*nMg+r"), StringDecoder.decode("SDK( re)ady*, r+epl,ay -pen.din/g t0ran1sac2tio3ns"));
                    // Observer subscriptions are replayed before async calls.
                    InvokeManager.flushObservers();
                    InvokeManager.flushAsyncQueue();
                    NimCore.removeReadyListener(this);
                }
            }
        });
    }

    public static void flushObservers() {
        drainPendingObservers();
    }

    private static void drainPendingObservers() {
        List<Invocation> list = pendingObservers;
        // Holding the list lock across the loop and the clear means a concurrent invoke cannot
        // append an entry that clear would then discard unseen.
        synchronized (list) {
            for (Invocation pending : list) {
                Logger.logDebug(StringDecoder.decode("Inv(oca)tio*nMg+r"), StringDecoder.decode("rep(lay) pe*ndi+ng ,obs-erv.er:/ ") + pending);
                instance.dispatcher.dispatchSubscription(pending);
            }
            pendingObservers.clear();
        }
    }

    public static void flushAsyncQueue() {
        drainAsyncQueue();
    }

    private static void drainAsyncQueue() {
        List<InvocationFuture2> list = pendingAsync;
        synchronized (list) {
            for (InvocationFuture2 pending : list) {
                Invocation pendingInvocation = pending.getInvocation();
                Logger.logDebug(StringDecoder.decode("Inv(oca)tio*nMg+r"), StringDecoder.decode("rep(lay) pe*ndi+ng ,asy-nc .tra/nsa0cti1on:2 ") + pendingInvocation);
                // Tracing starts at replay, so time spent parked before ready is not in the trace.
                ApiTraceManager.getInstance().startTrace(pendingInvocation);
                // Lock order here is pendingAsync, then pendingCallbacks.
                synchronized (instance.pendingCallbacks) {
                    instance.pendingCallbacks.put(pendingInvocation.getSerial(), pending);
                    instance.store.submit(pendingInvocation);
                }
            }
            pendingAsync.clear();
        }
    }

    /**
     * postOn gets no invocation, so the runnable always goes to mainHandler.
     */
    public static void postRunnable(Runnable r) {
        ensureInitialized();
        instance.postToHandler(r);
    }

    public static void submitResult(Invocation result) {
        ensureInitialized();
        instance.deliverResult(result);
    }

    public static void invokeByName(String key, Object args) {
        ensureInitialized();
        Invocation request = new Invocation();
        // The argument is wrapped in a one-element array, so an array argument arrives as a single
        // element.
        request.setKey(key).setArgs(new Object[]{args});
        instance.postNotification(request);
    }

    /**
     * When ready, cancellation goes through pendingCallbacks. Otherwise the parked list is
     * searched by serial and only the first match is removed. Returns false when nothing matched.
     */
    public static boolean cancelPendingAsync(final Invocation target) {
        if (instance != null && NimCore.isReady()) {
            return instance.cancelInvocation(target);
        }
        List<InvocationFuture2> list = pendingAsync;
        synchronized (list) {
            for (int i = 0; i < pendingAsync.size(); i++) {
                InvocationFuture2 future = list.get(i);
                if (future.getInvocation().getSerial() == target.getSerial()) {
                    list.remove(i);
                    Logger.logDebug(StringDecoder.decode("Inv(oca)tio*nMg+r"), StringDecoder.decode("abo(rt )pen*din+g a,syn-c t.ran/sac0tio1n: ") + target);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Returns false when no future is registered for the serial, for example when the result was
     * already delivered or the call was synchronous. The entry is removed before abort, so a
     * result arriving later is dropped by deliverResult. If abort throws, the result is false even
     * though the entry is already gone.
     */
    private boolean cancelInvocation(Invocation request) {
        synchronized (this.pendingCallbacks) {
            InvocationFuture2 future = this.pendingCallbacks.get(request.getSerial());
            if (future == null) {
                return false;
            }
            this.pendingCallbacks.remove(request.getSerial());
        }
        try {
            this.store.abort(request);
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    private void deliverResult(final Invocation result) {
        Logger.logDebug(StringDecoder.decode("Inv(oca)tio*nMg+r"), StringDecoder.decode("exe(cut)ion* re+sul,t: ") + result);
        final InvocationFuture2 future;
        // Lookup and removal happen under one lock, so if a serial's result arrives twice, only
        // the first completes the future; the second finds null and returns.
        synchronized (this.pendingCallbacks) {
            InvocationFuture2 future2 = this.pendingCallbacks.get(result.getSerial());
            future = future2;
            this.pendingCallbacks.remove(result.getSerial());
        }
        if (future == null) {
            return;
        }
        // The result is stored on the delivering thread, while complete runs on the chosen
        // handler.
        future.setResult(result.getResultCode(), result.getResultValue());
        this.store.removePending(result);
        Handler callerHandler = result.takeHandler();
        // Uses the handler carried by the result if there is one, else mainHandler. postedToCaller
        // is used only in the elapsed-time log.
        Handler target = callerHandler == null ? this.mainHandler : callerHandler;
        boolean postedToCaller = callerHandler != null;
        target.post(TimedRunnable.wrap(new Runnable() {
            @Override
            public void run() {
                future.complete();
            }
        }, Integer.MAX_VALUE, new TimedRunnable.Callback() {
            // Only logs the elapsed time, the caller flag and the result.
            @Override
            public void onElapsed(long elapsedMs) {
                String tag = StringDecoder.decode("Inv(oca)tio*nMg+r");
                StringBuilder builder = new StringBuilder();
                AppHelper.appendLong("exe(cut)ion* re+sul,t(e-lap.se=", builder, elapsedMs, " ca(lli)ng=");
                BooleanAppender.appendBoolean(builder, postedToCaller, "): ");
                Logger.logDebug(tag, builder.append(result).toString());
            }
        }));
    }

    /**
     * Returns null when the dispatcher handles the call as a subscription, a registered future for
     * an async call, or the executed result for a sync call. Only the sync path stops the trace
     * here.
     */
    private Object invokeInternal(final Invocation request) {
        if (this.dispatcher.dispatchSubscription(request)) {
            return null;
        }
        ApiTraceManager.getInstance().startTrace(request);
        if (!request.isSync()) {
            synchronized (this.pendingCallbacks) {
                InvocationFuture2 future = new InvocationFuture2(request);
                this.pendingCallbacks.put(request.getSerial(), future);
                this.store.submit(request);
                return future;
            }
        }
        Object result = this.store.invokeInternal(request);
        ApiTraceManager.getInstance().stopTrace(request);
        return result;
    }

    /**
     * When not ready: a SyncOnly call is parked as an observer and null is returned, an async call
     * is parked and its future returned at once, and a sync call waits on readiness before
     * running.
     */
    public static Object invoke(final Invocation request) {
        Logger.logDebug(StringDecoder.decode("Inv(oca)tio*nMg+r"), StringDecoder.decode("inv(oke): ") + request);
        if (instance != null && NimCore.isReady()) {
            return instance.invokeInternal(request);
        }
        // The annotation is checked before isSync, so annotated calls are parked as observers
        // whether or not they are async.
        if (hasSyncAnnotation(request)) {
            List<Invocation> list = pendingObservers;
            synchronized (list) {
                Logger.logDebug(StringDecoder.decode("Inv(oca)tio*nMg+r"), StringDecoder.decode("SDK( is) no*t r+ead,y, -pen.din/g o0bse1rve2r: ") + request);
                list.add(request);
                return null;
            }
        }
        if (!request.isSync()) {
            Logger.logDebug(StringDecoder.decode("Inv(oca)tio*nMg+r"), StringDecoder.decode("SDK( is) no*t r+ead,y, -pen.din/g a0syn1c c2all3: ") + request);
            InvocationFuture2 future = new InvocationFuture2(request);
            List<InvocationFuture2> list2 = pendingAsync;
            synchronized (list2) {
                list2.add(future);
            }
            return future;
        }
        Logger.logDebug(StringDecoder.decode("Inv(oca)tio*nMg+r"), StringDecoder.decode("SDK( is) no*t r+ead,y, -syn.c c/all0 aw1ait2 sd3k r4ead5y: ") + request);
        // After ensureReady, both instance and readiness are checked again; if either is still
        // missing, the sync call returns null without running.
        if (!NimCore.isReady()) {
            NimCore.ensureReady();
        }
        if (instance == null || !NimCore.isReady()) {
            Logger.logDebug(StringDecoder.decode("Inv(oca)tio*nMg+r"), StringDecoder.decode("SDK( is) no*t r+ead,y, -syn.c c/all0 aw1ait2 fi3nis4h: ") + request);
            return null;
        }
        Logger.logDebug(StringDecoder.decode("Inv(oca)tio*nMg+r"), StringDecoder.decode("SDK( is) re*ady+, s,ync- ca.ll /awa0it 1fin2ish3: ") + request);
        return instance.invokeInternal(request);
    }

    private static void ensureInitialized() {
        if (instance == null) {
            throw new IllegalStateException(StringDecoder.decode("SDK( no)t i*nit+ed!"));
        }
    }

    /**
     * Observers are notified later on mainHandler, not on the calling thread.
     */
    private void postNotification(final Invocation request) {
        Logger.logDebug(StringDecoder.decode("Inv(oca)tio*nMg+r"), StringDecoder.decode("on (not)ify*: ") + request);
        Runnable tracked = TimedRunnable.wrap(new Runnable() {
            @Override
            public void run() {
                InvokeManager.getDispatcher(InvokeManager.this).notifyObservers(request);
            }
        }, Integer.MAX_VALUE, new TimedRunnable.Callback() {
            @Override
            public void onElapsed(long elapsedMs) {
                String tag = StringDecoder.decode("Inv(oca)tio*nMg+r");
                StringBuilder builder = new StringBuilder();
                AppHelper.appendLong("on (not)ify*(el+aps,e=", builder, elapsedMs, "): ");
                Logger.logDebug(tag, builder.append(request).toString());
            }
        });
        this.mainHandler.post(tracked);
    }

    private void postToHandler(Runnable r) {
        postOn(r, null);
    }

    /**
     * A null request, or one carrying no handler, posts to mainHandler.
     */
    private void postOn(Runnable r, Invocation request) {
        Handler handler = request == null ? null : request.takeHandler();
        Handler target = handler == null ? this.mainHandler : handler;
        target.post(r);
    }

    /**
     * True if either the method or its declaring class carries SyncOnly.
     */
    private static boolean hasSyncAnnotation(Invocation request) {
        Class<SyncOnly> annotation = SyncOnly.class;
        return request.getMethod().getDeclaringClass().getAnnotation(annotation) != null || request.getMethod().getAnnotation(annotation) != null;
    }
}
