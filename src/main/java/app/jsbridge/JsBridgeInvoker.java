/*
 * Sends a request to the web page in two suspending steps: convertRequest first turns the request
 * into a string-keyed map, then invoke2 hands that map to BridgeCallBlock on the main dispatcher,
 * whose result becomes the response. Both methods are explicit continuation state machines under
 * the Kotlin suspend convention. Each returns its value or COROUTINE_SUSPENDED. On resumption the
 * continuation re-enters the same method with a null argument, reading a label and saved fields to
 * continue from the step where it stopped.
 */
package app.jsbridge;

import app.audio2.Logger;
import app.json2.JsonUtil;
import app.text.AppHelper;

import com.alnera.lib.js_bridge.web.BridgeWebView;


import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Lazy;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;

import kotlin.jvm.functions.Function2;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class JsBridgeInvoker<Request extends Object, Response extends Object> implements Invoker<Request, Response> {
    /**
     * Fixed at construction and shared by every call made through this instance.
     */
    public final BridgeWebView webView;
    public final String bridgeName;

    public JsBridgeInvoker(BridgeWebView webView, String bridgeName) {
        this.webView = webView;
        this.bridgeName = bridgeName;
    }

    @Override
    public final Object invoke2(Request request, Continuation<? super Response> continuation) {
        // Per-call state: label is the step to resume at (0 start, 1 after conversion, 2 after the
        // bridge call). savedInvoker carries the receiver across the first suspension, and result
        // holds the value or failure delivered on resumption.
        final class InvokeContinuation extends ContinuationImpl {
            public int label;
            public JsBridgeInvoker savedInvoker;
            public Object result;

            public InvokeContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                // The high bit marks a resumption, so the re-entered invoke2 reuses this object
                // instead of wrapping it. The entry check clears the bit again.
                label |= 0x80000000;
                return JsBridgeInvoker.this.invoke2(null, this);
            }
        }
        InvokeContinuation state;
        l1: {
            // A continuation of this class can arrive from a resumption or from an unrelated
            // caller, and only one carrying the high bit is reused. For example, a stored label of
            // 0x80000001 becomes 0x80000001 - Integer.MIN_VALUE = 1, resuming after conversion.
            if (InvokeContinuation.class.isInstance(continuation)) {
                state = (InvokeContinuation) (Object) continuation;
                int label = state.label;
                if ((label & 0x80000000) != 0) {
                    state.label = label - Integer.MIN_VALUE;
                    break l1;
                }
            }
            state = new InvokeContinuation(continuation);
        }
        Object result = state.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = state.label;
        JsBridgeInvoker invoker;
        if (label != 0) {
            if (label != 1) {
                // Any label other than 0, 1 or 2 is an invalid state and fails immediately.
                if (label != 2) {
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                // Label 2: the bridge call suspended and has now finished, so the delivered result
                // is the response; a delivered failure is rethrown.
                ResultKt.throwOnFailure(result);
                return result;
            }
            // Label 1: conversion suspended and resumed, so the receiver comes back from the saved
            // field and result already holds the map.
            invoker = state.savedInvoker;
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            // State is recorded before the call because, if convertRequest suspends, this object
            // is what gets resumed and must already point at step 1.
            state.savedInvoker = this;
            state.label = 1;
            // 先把请求转换为 Map
            result = convertRequest(request, state);
            if (result == suspended) {
                return suspended;
            }
            invoker = this;
        }
        // Both the direct and the resumed path reach here with the map in result. An Exception
        // during conversion yields an empty map, never null.
        Map map = (Map) result;
        // The receiver is not needed past this point, so it is cleared before the second
        // suspension. Label 2 makes a resumption return the bridge result directly.
        state.savedInvoker = null;
        state.label = 2;
        DefaultScheduler dispatcher = DefaultScheduler.INSTANCE;
        // 再把 Map 发给网页端
        result = BuildersKt.withContext(MainDispatcherLoader.dispatcher.getImmediate(), new BridgeCallBlock(invoker, map, null), state);
        if (result == suspended) {
            return suspended;
        }
        return result;
    }

    /**
     * Map requests are converted in place; others go through JSON on a dispatcher. Any failure is
     * logged and MapsKt.emptyMap() is returned instead of throwing.
     */
    public final Object convertRequest(Request request, Continuation<? super Map<String, ? extends Object>> continuation) {
        // Uses the same resumption scheme as invoke2, with a single step. Label 1 means the
        // background JSON conversion suspended, and savedRequest keeps the request so it can be
        // logged on failure.
        final class ConvertRequestContinuation extends ContinuationImpl {
            public int label;
            public Object savedRequest;
            public Object result;

            public ConvertRequestContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                label |= 0x80000000;
                return JsBridgeInvoker.this.convertRequest(null, this);
            }
        }
        ConvertRequestContinuation state;
        l1: {
            if (ConvertRequestContinuation.class.isInstance(continuation)) {
                state = (ConvertRequestContinuation) (Object) continuation;
                int label = state.label;
                if ((label & 0x80000000) != 0) {
                    state.label = label - Integer.MIN_VALUE;
                    break l1;
                }
            }
            state = new ConvertRequestContinuation(continuation);
        }
        Object result = state.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = state.label;
        Map map;
        Exception error;
        l2: {
            if (label != 0) {
                if (label != 1) {
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                // The resumed call receives a null request, so the saved one is restored for the
                // log message. A failure delivered from the background conversion is sent to the
                // logging path.
                request = (Request) state.savedRequest;
                try {
                    ResultKt.throwOnFailure(result);
                } catch (Exception e1) {
                    error = e1;
                    break l2;
                }
            } else {
                ResultKt.throwOnFailure(result);
                try {
                    // Map 请求直接把键转为字符串
                    if (request instanceof Map) {
                        // Initial capacity comes from the entry count via MapsKt.mapCapacity, never below 16.
                        Iterable iterable = (Iterable) ((Map) request).entrySet();
                        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                        int initialCapacity = capacity < 16 ? 16 : capacity;
                        map = new LinkedHashMap<>(initialCapacity);
                        for (Map.Entry entry : (Iterable<Map.Entry>) iterable) {
                            // String.valueOf turns a null key into "null". Keys with the same
                            // string form merge into one entry, holding the later value at the
                            // earlier insertion position.
                            String key = String.valueOf(entry.getKey());
                            Object value = entry.getValue();
                            Pair pair = new Pair<>(key, value);
                            map.put(pair.getFirst(), pair.getSecond());
                        }
                        // No suspension happens on this path; the caller gets the map
                        // synchronously.
                        return map;
                    }
                    // 其它请求在后台经 JSON 转为 Map，并去掉空值
                    DefaultScheduler dispatcher = DefaultScheduler.INSTANCE;
                    // Captured so the lambda converts the request as it was on the first entry.
                    Request source = request;
                    // Serializes the request to JSON and parses it back into a Map with the shared
                    // Gson instance. It then drops entries whose value is null and copies the
                    // rest, in parsed order, into a presized LinkedHashMap.
                    final class ToMapLambda extends SuspendLambda implements Function2<Object, Object, Object> {
                        public ToMapLambda(Continuation completion) {
                            super(2, completion);
                        }

                        @Override
                        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                            // The scope value is ignored, and a fresh lambda is built for the
                            // given completion.
                            return (Continuation<Unit>) (Continuation) new ToMapLambda((Continuation) completion);
                        }

                        @Override
                        public final Object invoke(Object scope, Object completion) {
                            // The body contains no suspension point, so this call returns the
                            // finished map directly.
                            return ((ToMapLambda) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
                        }

                        @Override
                        public final Object invokeSuspend(Object result) {
                            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                            ResultKt.throwOnFailure(result);
                            Lazy lazyHolder = JsonUtil.gsonLazy;
                            String json = JsonUtil.toJson(source);
                            Map parsed = (Map) ((com.google.gson.Gson) lazyHolder.getValue()).fromJson(json, (Type) Map.class);
                            LinkedHashMap nonNullValues = new LinkedHashMap<>();
                            for (Map.Entry entry : (Set<Map.Entry>) parsed.entrySet()) {
                                if (entry.getValue() != null) {
                                    nonNullValues.put(entry.getKey(), entry.getValue());
                                }
                            }
                            Map copy = new LinkedHashMap<>(MapsKt.mapCapacity(nonNullValues.size()));
                            for (Map.Entry entry : (Set<Map.Entry>) nonNullValues.entrySet()) {
                                copy.put(entry.getKey(), entry.getValue());
                            }
                            return copy;
                        }
                    }
                    ToMapLambda lambda = new ToMapLambda(null);
                    // Saved before withContext so a resumption can restore the request for
                    // logging. Label 1 tells the re-entered call to read the delivered result.
                    state.savedRequest = request;
                    state.label = 1;
                    // DefaultScheduler backs Dispatchers.Default, so the JSON work runs off the
                    // calling thread while this coroutine waits for it.
                    result = BuildersKt.withContext(dispatcher, lambda, state);
                    if (result == suspended) {
                        return suspended;
                    }
                } catch (Exception e1) {
                    error = e1;
                    break l2;
                }
            }
            try {
                // A non-Map result fails this cast and is caught and logged like any other
                // conversion failure.
                return (Map) result;
            } catch (Exception e1) {
                error = e1;
            }
        }
        // Only Exception subclasses reach this path; an Error propagates to the caller. The log
        // includes the failure and the request's string form.
        Logger.INSTANCE.e(AppHelper.removeMarkers("JsB(rid)geN*ati+veC,all"),
                AppHelper.removeMarkers("Con(ver)t r*equ+est, to- ma.p f/ail0ed:1 ") + error + AppHelper.removeMarkers(", r(equ)est*: ") + request);
        map = MapsKt.emptyMap();
        return map;
    }
}
