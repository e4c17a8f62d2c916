// Stand-in for the NetEase IM SDK's base of the service implementations (vendored SDK; the class is not in
// the tree and no registry serves it). Written from its callers: RequestDispatcher registers the service
// implementations as Class<? extends ServiceBase> and brackets each call with enter(invocation) / exit()
// (exit in a finally); the mixpush service implementations (which the vendored files have extend it under
// the name AbstractService) answer an asynchronous call through newReply(): the invocation being served,
// whose result they set and dispatch now or hand to the code that answers later.
package com.netease.nimlib.event2;

import java.util.ArrayDeque;
import java.util.Deque;

public abstract class ServiceBase {

    /** The invocations being served on each thread; the innermost last (a call may serve another). */
    private static final ThreadLocal<Deque<Invocation>> CURRENT = new ThreadLocal<Deque<Invocation>>() {
        @Override
        protected Deque<Invocation> initialValue() {
            return new ArrayDeque<>();
        }
    };

    /** Marks the invocation as the one this thread now serves. */
    public static void enter(Invocation invocation) {
        CURRENT.get().addLast(invocation);
    }

    /** Ends the innermost invocation this thread serves. */
    public static void exit() {
        Deque<Invocation> invocations = CURRENT.get();
        if (!invocations.isEmpty()) {
            invocations.removeLast();
        }
    }

    /** The invocation this thread serves, through which its result goes back; null outside a call. */
    protected Invocation newReply() {
        return CURRENT.get().peekLast();
    }
}
