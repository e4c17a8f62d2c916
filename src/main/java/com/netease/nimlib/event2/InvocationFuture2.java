/*
 * Adapts an Invocation to the SDK's AbortableFuture. The caller registers a RequestCallback and
 * results are written into the wrapped invocation; complete then stops the API trace and routes
 * the result to exactly one callback method. Aborting is delegated to
 * InvokeManager.cancelPendingAsync with the same invocation.
 */
package com.netease.nimlib.event2;

import app.text.AppHelper;

import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.report.ApiTraceManager;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

class InvocationFuture2 implements AbortableFuture {

    private Invocation invocation;

    private RequestCallback callback;

    public InvocationFuture2(Invocation invocation) {
        this.invocation = invocation;
    }

    public final Invocation getInvocation() {
        return invocation;
    }

    @Override
    public boolean abort() {
        return InvokeManager.cancelPendingAsync(invocation);
    }

    /**
     * The caller required to fill the result before calling this method
     */
    public final void complete() {
        // The trace is stopped before the callback check, so it ends even when no callback was
        // registered.
        ApiTraceManager.getInstance().stopTrace(invocation);

        if (callback == null) {
            return;
        }

        int code = invocation.getResultCode();
        Object value = invocation.getResultValue();

        // Code 200 means success; otherwise a Throwable value selects onException, and any other
        // value selects onFailed with the raw code.
        if (code == 200) {
            // Each callback call is wrapped so that an exception thrown by user code is logged
            // instead of escaping into the thread that completes the invocation.
            try {
                callback.onSuccess(value);
            } catch (Throwable e) {
                Logger.logErrorWithException(
                        AppHelper.decode("Tra(nsa)cti*onF+utu,re"),
                        AppHelper.decode("cat(ch )in *onS+ucc,ess"), e);
            }
        } else if (value instanceof Throwable) {
            try {
                callback.onException((Throwable) value);
            } catch (Throwable e) {
                Logger.logErrorWithException(AppHelper.decode("Tra(nsa)cti*onF+utu,re"),
                        AppHelper.decode("cat(ch )in *onE+xce,pti-on:") + value, e);
            }
        } else {
            try {
                callback.onFailed(code);
            } catch (Throwable e) {
                Logger.logErrorWithException(AppHelper.decode("Tra(nsa)cti*onF+utu,re"),
                        AppHelper.decode("cat(ch )in *onF+ail,ed:- ") + code, e);
            }
        }
    }

    /**
     * Writes into the shared invocation, so it must come before complete for the callback to see
     * the result.
     */
    public final void setResult(int code, Object object) {
        invocation.setResultCode(code);
        invocation.setResultValue(object);
    }

    @Override
    public final void setCallback(RequestCallback callback) {
        this.callback = callback;
    }
}
