/*
 * Blocks the calling thread until an InvocationFuture reports its outcome or a time limit passes,
 * then converts the outcome into a RequestResult. The callback set on the future and the
 * ResultWaiter both wrap the same SyncResult instance, which is how the wait sees completion.
 * Calls from a thread that has a Looper are refused at once with an error code.
 */
package com.netease.nimlib.k.a.sync;

import android.os.Looper;

import com.netease.nimlib.api.blocking.result.SyncResult;
import com.netease.nimlib.api.blocking.result.SyncResultCallback;
import com.netease.nimlib.k.a.waiter.ConditionWaiter;
import com.netease.nimlib.k.a.waiter.ResultWaiter;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.util.api.RequestResult;

import app.text.AppHelper;

public class SyncRequestHelper {

    /**
     * Cap of 30 000 ms on any requested wait.
     */
    private final static long MAX_WAIT_TIME = 30 * 1000;

    public static <T> RequestResult<T> waitForResult(InvocationFuture<T> future, long maxWaitTime) {
        // Negative or over-cap values become the cap, e.g. 60000 turns into 30000; 0 passes
        // through, and ConditionWaiter then checks once without blocking.
        if (maxWaitTime < 0 || maxWaitTime > MAX_WAIT_TIME) {
            maxWaitTime = MAX_WAIT_TIME;
        }

        SyncResult<T> result = new SyncResult<>();
        // The check runs before the callback is set, so on a Looper thread the future is never
        // touched and code 1003 is returned.
        if (Looper.myLooper() != null) {
            Logger.i(AppHelper.decode("api( sy)nc *req+ues,t s-hou.ld /not0 ru1n o2n l3oop4er 5thr6ead"));
            result.setCode(1003);
            return result.toRequestResult();
        }

        future.setCallback(new SyncResultCallback<T>(result));
        final ConditionWaiter waiter = new ResultWaiter(result);
        long startTime = System.currentTimeMillis();
        try {
            Logger.i(AppHelper.decode("api( sy)nc *req+ues,t o-n t.hre/ad=") + Thread.currentThread().getId() + AppHelper.decode(", m(ax )wai*t t+ime,=") + maxWaitTime);
            waiter.await(maxWaitTime);
            Logger.i(AppHelper.decode("api( sy)nc *req+ues,t d-one. on/ th0rea1d=") + Thread.currentThread().getId() + AppHelper.decode(", r(esp)ons*e c+ode,=") + result.toRequestResult().code + AppHelper.decode(", c(ost) ti*me=") + (System.currentTimeMillis() - startTime));
        } catch (SyncTimeoutException e) {
            result.setCode(1002);
            Logger.i(AppHelper.decode("api( sy)nc *req+ues,t t-ime.out/! c0ost1 ti2me=") + (System.currentTimeMillis() - startTime));
        } catch (Throwable throwable) {
            result.setCode(1004);
            Logger.i(AppHelper.decode("api( sy)nc *req+ues,t e-rro.r, /e=") + throwable.getMessage());
        }
        return result.toRequestResult();
    }
}
