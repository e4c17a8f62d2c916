/*
 * Runs enable and disable push requests strictly one at a time. enqueue appends under the instance
 * lock, and drainQueue posts a step to a main-thread handler that takes the next request only when
 * none is current. applyPendingRequest checks the plugin and login status. To enable, it asks d.a
 * for a token with a 30-second timeout and uploads that token; to disable, it uploads the token
 * held for the current type. Each branch ends in finishRequest, directly or from the timeout or a
 * plugin reply, which hands the result code to the request's Invocation, clears currentRequest and
 * drains again.
 */
package com.netease.nimlib.mixpush;

import android.content.Context;
import android.os.Handler;

import com.netease.nimlib.biz.BizSettings;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.thread.HandlerThreadManager;
import com.netease.nimlib.event2.Invocation;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.mixpush.c.d;
import com.netease.nimlib.mixpush.b.a;
import com.netease.nimlib.plugin.interact.IQChatInteract;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;

import app.text.AppHelper;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

class MixPushTaskQueue {

    /**
     * Created on first use by getHandler.
     */
    private Handler handler;
    /**
     * Non-null while a request is running; drainQueue starts another only when this is null, which
     * keeps requests one at a time.
     */
    private PushRequest currentRequest;
    /**
     * Pending requests in arrival order, touched only under the instance lock.
     */
    private Queue<PushRequest> requestQueue = new LinkedList<>();
    /**
     * Set only between posting the 30-second timeout and the token arriving or the request
     * finishing; the token callback reads null as "this request already ended".
     */
    private Runnable timeoutTask = null;

    /**
     * The nested holder class builds INSTANCE on the first getInstance call.
     */
    public static class SingletonHolder {
        public static final MixPushTaskQueue INSTANCE = new MixPushTaskQueue();
    }

    public class PushRequest {
        // true 开启，false 关闭
        final boolean enable;
        /**
         * May be null; finishRequest then only logs the request.
         */
        final Invocation callback;

        public PushRequest(boolean enable, Invocation callback) {
            this.enable = enable;
            this.callback = callback;
        }
    }

    // 请求入队
    public void enqueue(boolean enable, Invocation callback) {
        synchronized (this) {
            requestQueue.offer(new PushRequest(enable, callback));
        }
        // Called after leaving the lock; the posted step takes the lock again itself.
        drainQueue();
    }

    private void drainQueue() {
        // Posting moves the check onto the handler thread, so both enqueue from any thread and
        // finishRequest from a plugin reply start the next request there.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                synchronized (MixPushTaskQueue.this) {
                    // An extra post while a request is running finds currentRequest set and does
                    // nothing; the queued request waits for finishRequest's own drain.
                    if (currentRequest == null && !requestQueue.isEmpty()) {
                        currentRequest = requestQueue.poll();
                        applyPendingRequest();
                    }
                }
            }
        });
    }

    /**
     * Entered from the drain step that already holds this monitor, so the synchronized re-entry
     * does not block.
     */
    synchronized private void applyPendingRequest() {
        if (currentRequest == null) {
            com.netease.nimlib.log.logger.logger2.Logger.logError(AppHelper.removeMarkers("Mix(Pus)hSw*itc+hMa,nag-er"),
                    AppHelper.removeMarkers("run(Tas)k b*ut +run,nin-gTa.sk /is 0nul1l"));
            return;
        }

        // 未找到QChat插件
        IQChatInteract interact = (IQChatInteract) com.netease.nimlib.plugin.PluginManager.getInstance().getPlugin(IQChatInteract.class);
        if (interact == null) {
            Logger.info(AppHelper.removeMarkers("run(Tas)k b*ut +no ,plu-gin. qc/hat0 de1pen2den3cie4s"));
            // Result codes sent from here: 2 for a missing plugin or push type 0, 1 when not
            // logged in, 3 for a null token or one whose c() is true, 8 on timeout, otherwise the
            // server's status code.
            finishRequest(2);
            return;
        }

        // IM服务器未连接
        if (interact.getStatus() != StatusCode.LOGINED) {
            Logger.info(AppHelper.removeMarkers(currentRequest.enable ? "ena(ble"
                    : "dis(abl)e m*ix +pus,h f-ail.ed,/ re0aso1n: 2off3lin4e"));
            finishRequest(1);
            return;
        }

        //控制token上传的信号量
        final Semaphore semaphore= new Semaphore(1);

        // Set by MixPushManager3 at login; it is 0 until handleLogin stores a type.
        final int pushType = MixPushManager3.getPushType();
        // 开启推送
        if (currentRequest.enable) {
            Logger.notice(AppHelper.removeMarkers("ena(ble) mi*x p+ush, be-gin...."));
            // 不支持的推送类型，失败
            if (pushType == 0) {
                Logger.info(AppHelper.removeMarkers("ena(ble) mi*x p+ush, fa-ile.d, /rea0son1: u2nsu3ppo4rt"));
                finishRequest(2);
            }
            // 支持的推送类型，开始注册
            else {
                // Captured so the token callback can tell whether its own request is still the
                // current one.
                final PushRequest request = currentRequest;
                TokenCallback tokenCallback = new TokenCallback() {
                    @Override
                    public void onToken(final a token) {
                        // Null, or another running request, means the timeout or another finish
                        // already ended this request, so a late token is ignored.
                        if (timeoutTask == null || currentRequest != request) {
                            return;
                        }
                        // 本地推送注册成功，移除超时Task，同步token到云信服务器
                        getHandler().removeCallbacks(timeoutTask);
                        // Cleared right after removal, so a second token delivery for the same
                        // request fails the check above.
                        timeoutTask = null;
                        if (token == null || token.c()) {
                            Logger.info(AppHelper.removeMarkers("ena(ble) mi*x p+ush, fa-ile.d, /rea0son1: t2oke3n n4ull"));
                            finishRequest(3);
                            return;
                        }

                        // 推送注册成功通知IM服务器
                        Runnable uploadTask = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The semaphore is created for this request only, so this wait
                                    // gets the permit at once; MixPushManager3's tokenSemaphore is
                                    // separate.
                                    semaphore.tryAcquire(30, TimeUnit.SECONDS);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                interact.updatePushToken(token.getTokenName(), token.getToken(), new com.netease.nimlib.plugin.PluginCallback() {
                                    @Override
                                    public void onResult(BaseResponse response) {
                                        Logger.info(AppHelper.removeMarkers("com(mit) mi*x p+ush, to-ken. on/ re0sul1t"));
                                        semaphore.release();
                                        if (response.isCodeOk()) {
                                            a.a(token);
                                            // Local push is marked enabled only after the server
                                            // accepts the token; on failure the settings stay as
                                            // they were.
                                            BizSettings.setMixPushEnabled(true);
                                            Logger.info(AppHelper.removeMarkers("ena(ble) mi*x p+ush, su-cce.ss"));
                                        } else {
                                            Logger.info(AppHelper.removeMarkers("ena(ble) mi*x p+ush, fa-ile.d, /err0or 1cod2e=") + response.getStatusCode());
                                        }
                                        // The server status code becomes the Invocation result, on
                                        // success or failure.
                                        finishRequest(response.getStatusCode());
                                    }
                                });
                            }
                        };
                        // Queued on MixPushManager3's executor, the one its own token uploads use.
                        MixPushManager3.executor.execute(uploadTask);
                    }
                };

                // 先设置超时
                timeoutTask = new Runnable() {
                    @Override
                    public void run() {
                        Logger.info(AppHelper.removeMarkers("ena(ble) mi*x p+ush, ti-me .out"));
                        // A token arriving after this sees timeoutTask null and is ignored.
                        finishRequest(8);
                    }
                };

                // 如果30s后未返回结果，就会回调超时Task
                getHandler().postDelayed(timeoutTask, 30000L);

                MixPushConfig mixPushConfig = MixPushManager.getMixPushConfig();

                Context context = MixPushManager.getAppContext();
                // Same rule as handleLogin: without a config, or without autoSelectPushType, the
                // stored push type is passed.
                if (mixPushConfig == null || !mixPushConfig.autoSelectPushType) {
                    d.a(context, pushType, tokenCallback);
                } else {
                    d.a(context, tokenCallback);
                }
            }
        }
        // 关闭推送
        else {
            Logger.notice(AppHelper.removeMarkers("dis(abl)e m*ix +pus,h b-egi.n../."));
            // Disabling reports the token that MixPushManager returns for the current push type.
            final String tokenFromDevice = MixPushManager.getPushToken(pushType);
            final a pushToken = new a(pushType, tokenFromDevice, AppHelper.removeMarkers(""));

            Runnable task = new Runnable() {
                @Override
                public void run() {
                    try {
                        semaphore.tryAcquire(30, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    interact.updatePushToken(pushToken.getTokenName(), pushToken.getToken(), new com.netease.nimlib.plugin.PluginCallback() {
                        @Override
                        public void onResult(BaseResponse response) {
                            semaphore.release();
                            Logger.info(AppHelper.removeMarkers("com(mit) mi*x p+ush, to-ken. on/ re0sul1t"));
                            if (response.isCodeOk()) {
                                // Only a successful reply clears the token with a.a(null), turns
                                // local push off and restarts the push service; a failed reply
                                // changes nothing locally.
                                a.a(null);
                                BizSettings.setMixPushEnabled(false);
                                MixPushManager3.restartPushService();
                                Logger.info(AppHelper.removeMarkers("dis(abl)e m*ix +pus,h s-ucc.ess"));
                            } else {
                                Logger.info(AppHelper.removeMarkers("dis(abl)e m*ix +pus,h f-ail.ed,/ er0ror1 co2de=") +
                                        response.getStatusCode());
                            }
                            finishRequest(response.getStatusCode());
                        }
                    });

                }
            };
            MixPushManager3.executor.execute(task);
        }
    }

    /**
     * Reached from the handler thread, from plugin replies and from the timeout, so it runs under
     * the instance lock.
     */
    private synchronized void finishRequest(int result) {
        PushRequest request = currentRequest;
        if (request == null) {
            com.netease.nimlib.log.logger.logger2.Logger.logError(AppHelper.removeMarkers("Mix(Pus)hSw*itc+hMa,nag-er"),
                    AppHelper.removeMarkers("rep(lyT)ask* bu+t r,unn-ing.Tas/k i0s n1ull"));
            return;
        }
        // Clearing this makes any token delivered after the request ended return early.
        timeoutTask = null;

        if (request.callback != null) {
            // The result code is set on the Invocation before dispatch, so the caller receives it.
            request.callback.setResultCode(result).dispatch();
            Logger.notice(AppHelper.removeMarkers(currentRequest.enable ? "ena(ble" : "dis(abl)e m*ix +pus,h e-nd"));
        } else {
            Logger.info(AppHelper.removeMarkers("run(nin)gTa*sk +wit,h n-ull.: ") + String.format(AppHelper.removeMarkers("[%s(, %)s]"),
                    currentRequest.enable, currentRequest.callback));
        }

        // Must be cleared before drainQueue, or the posted step would find a current request and
        // start nothing.
        currentRequest = null;
        drainQueue();
    }

    /**
     * Created once with the app context; the drain steps and the timeout all run on this handler.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = HandlerThreadManager.newMainHandler(MixPushManager.getAppContext());
        }
        return handler;
    }

    public static MixPushTaskQueue getInstance() {
        return SingletonHolder.INSTANCE;
    }



}
