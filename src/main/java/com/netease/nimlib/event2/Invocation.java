/*
 * Carries one service call through the dispatch pipeline: the reflected interface method and its
 * arguments, the options the caller chose (sync, report, priority), and the result code and value
 * filled in after the call runs. Setters return this, so a call can be built in one chain, and
 * setMethod must run before getKey, getClassName or getMethodName return useful values. For
 * asynchronous calls, captureLooper records the caller's looper so that takeHandler can later
 * return a Handler on that thread. dispatch passes the finished invocation to
 * InvokeManager.submitResult.
 */
package com.netease.nimlib.event2;

import android.os.Handler;
import android.os.Looper;

import app.text.AppHelper;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

public class Invocation {

    /**
     * Set only by captureLooper and cleared by takeHandler; it stays null for sync invocations or
     * when the capturing thread had no looper.
     */
    private transient Looper looper;

    private transient int nestLevel = 0;

    /**
     * Assigned once at construction from IdGenerator, so the first invocation in the process gets
     * 1; RequestDispatcher uses it as the key for pending futures.
     */
    private int serial = IdGenerator.nextId();

    private boolean sync;

    private boolean report;

    private int priority;

    private transient MethodTarget target = new MethodTarget();

    private transient InvocationResult result = new InvocationResult();

    public Invocation setSync(boolean sync) {
        this.sync = sync;
        return this;
    }

    public Invocation setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public Invocation setNestLevel(int nestLevel) {
        this.nestLevel = nestLevel;
        return this;
    }

    public String getKey() {
        return this.target.name;
    }

    public String getClassName() {
        // Throws if setMethod has not been called yet, because target.method is still null;
        // getMethodName has the same precondition.
        return this.target.method.getDeclaringClass().getSimpleName();
    }

    public String getMethodName() {
        return this.target.method.getName();
    }

    public Invocation setArgs(Object[] args) {
        this.target.args = args;
        return this;
    }

    public Object[] getArgs() {
        return this.target.args;
    }

    public int getResultCode() {
        return result.code;
    }

    public Object getResultValue() {
        return result.value;
    }

    /**
     * Returns a Handler bound to the captured looper only while that looper's thread is still
     * alive, and clears the looper either way, so a second call returns null.
     */
    public Handler takeHandler() {
        Handler handler = null;
        if (looper != null && looper.getThread().isAlive()) {
            handler = new Handler(looper);
        }
        looper = null;
        return handler;
    }

    /**
     * Returns the level from before the decrement: with nestLevel 2 it returns 2 and leaves 1.
     */
    public int popNestLevel() {
        int nestLevel = getNestLevel();
        decrementNestLevel();
        return nestLevel;
    }

    @Override
    public String toString() {
        return String.format(
                AppHelper.decode("Tra(nsa)cti*on:+ [i,d: -%s,. sy/nc:0 %s1, p2rio3rit4y: 5%s,6  %7s%s8]"),
                this.serial,
                this.sync,
                this.priority,
                this.target,
                this.result);
    }

    public static final class MethodTarget {

        /**
         * method
         */
        Method method;

        /**
         * service class name and method name, used as the lookup key
         */
        String name;

        /**
         * method arguments
         */
        Object[] args;

        @Override
        public String toString() {
            return AppHelper.decode(" me(tho)d: ") + name;
        }
    }

    public final static class InvocationResult {

        int code;

        Object value;

        @Override
        public String toString() {
            // A code of 0, the default before any result is set, takes a separate branch from
            // non-zero codes; only non-zero codes are appended after a label.
            return code == 0 ? AppHelper.decode("") : AppHelper.decode(", r(esu)lt:* ") + code;
        }
    }

    public Invocation setKey(String key) {
        this.target.name = key;
        return this;
    }

    public Invocation setReport(boolean report) {
        this.report = report;
        return this;
    }

    public Method getMethod() {
        return target.method;
    }

    public Invocation setMethod(Method method) {
        target.method = method;
        // Also rebuilds the key from the declaring class's simple name and the method name,
        // overwriting any key set earlier by setKey.
        target.name = getClassName() + AppHelper.decode("/") + getMethodName();
        return this;
    }

    public Invocation setSuccessResult(Object value) {
        // Code 200 is the value that InvocationFuture2.complete treats as success and routes to
        // onSuccess.
        result.code = 200;
        result.value = value;
        return this;
    }

    public void dispatch() {
        InvokeManager.submitResult(this);
    }

    public Invocation setResultCode(int code) {
        this.result.code = code;
        return this;
    }

    public Invocation setResultValue(Object value) {
        this.result.value = value;
        return this;
    }

    public Invocation setException(Throwable e) {
        // Code 1000 with a Throwable value makes InvocationFuture2.complete call onException
        // rather than onFailed.
        this.result.code = 1000;
        this.result.value = e;
        return this;
    }

    public Invocation captureLooper() {
        // Sync invocations skip capture, which leaves takeHandler returning null;
        // Looper.myLooper() is also null on a thread without a looper.
        if (!sync) {
            looper = Looper.myLooper();
        }
        return this;
    }

    private int getNestLevel() {
        return nestLevel;
    }

    private void decrementNestLevel() {
        nestLevel--;
    }

    public int getSerial() {
        return serial;
    }

    public boolean isSync() {
        return sync;
    }

    public boolean isReport() {
        return report;
    }

    public int getPriority() {
        return priority;
    }

    public static final class IdGenerator {

        /**
         * Shared by all invocations; incrementAndGet keeps the ids distinct across threads.
         */
        private static AtomicInteger count = new AtomicInteger(0);

        public static int nextId() {
            return count.incrementAndGet();
        }
    }
}
