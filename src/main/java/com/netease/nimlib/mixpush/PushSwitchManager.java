/*
 * Serialises push enable and disable requests so that only one runs at a time. enqueue adds a
 * PushTask to a FIFO queue, and a runnable posted to a main-looper handler starts a task only when
 * none is running. Enabling asks d.a for a token within a 30 s timeout and, for type -1, uploads
 * it. Disabling uploads a token for the login push type. Each path ends in finishTask, which sends
 * a result code to the listener, clears currentTask and schedules the next task. The object's
 * monitor guards both the queue and currentTask.
 */
package com.netease.nimlib.mixpush;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.NimStatusHolder;
import com.netease.nimlib.biz.TraceManager;
import com.netease.nimlib.biz.BizSettings;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.timeout.AsyncRequest;
import com.netease.nimlib.event2.Invocation;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.mixpush.b.a;
import com.netease.nimlib.mixpush.c.d;
import com.netease.nimlib.mixpush.request.TokenPacket;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.thread.HandlerThreadManager;
import com.netease.nimlib.util.NetworkUtil2;

import app.text.AppHelper;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * 管理开启/关闭推送任务
 */
class PushSwitchManager {
    /**
     * Created on first use from the app context.
     */
    private Handler handler;

    /**
     * A type of -1 means use the login push type and, when enabling, upload the token once it
     * arrives.
     */
    public class PushTask {
        final boolean enable;
        final Invocation listener;
        final int type;

        public PushTask(boolean enable, Invocation listener, int type) {
            this.enable = enable;
            this.listener = listener;
            this.type = type;
        }
    }

    private Queue<PushTask> taskQueue;

    private PushTask currentTask;

    /**
     * Non-null only while an enable task waits for its token. onToken and finishTask both clear
     * it, so whichever of the token and the timeout arrives first decides the result.
     */
    private Runnable timeoutRunnable = null;

    /**
     * Class initialisation creates INSTANCE on the first getInstance call.
     */
    public static class Holder {
        public static final PushSwitchManager INSTANCE = new PushSwitchManager();
    }

    public static PushSwitchManager getInstance() {
        return Holder.INSTANCE;
    }

    public PushSwitchManager() {
        taskQueue = new LinkedList<>();
    }

    /**
     * The offer happens under the lock; the scheduling post happens outside it.
     */
    public void enqueue(boolean enable, Invocation listener, int type) {
        synchronized (this) {
            taskQueue.offer(new PushTask(enable, listener, type));
        }
        scheduleNext();
    }

    /**
     * The check runs on the handler thread. Posts made while a task is running do nothing, and
     * finishTask posts again later.
     */
    private void scheduleNext() {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                synchronized (PushSwitchManager.this) {
                    if (currentTask == null && !taskQueue.isEmpty()) {
                        currentTask = taskQueue.poll();
                        processCurrentTask();
                    }
                }
            }
        });
    }

    /**
     * Reached with the lock already held from scheduleNext's runnable, and entered again on the
     * same thread.
     */
    private synchronized void processCurrentTask() {
        if (currentTask == null) {
            com.netease.nimlib.log.logger.logger2.Logger.logError(AppHelper.removeMarkers("Mix(Pus)hSw*itc+hMa,nag-er"), AppHelper.removeMarkers("run(Tas)k b*ut +run,nin-gTa.sk /is 0nul1l"));
            return;
        }

        // A task is failed as offline (code 1) only when the client is not logged in and has no
        // network, and only for type -1 tasks; tasks with an explicit type go ahead.
        if (NimStatusHolder.getStatus() != StatusCode.LOGINED && !NetworkUtil2.isAvailable(NimCore.getContext())) {
            if (currentTask.type == -1) {
                Logger.info(AppHelper.removeMarkers(currentTask.enable ? "ena(ble" : "dis(abl)e m*ix +pus,h f-ail.ed,/ re0aso1n: 2off3lin4e"));
                finishTask(1);
                return;
            }
        }

        final boolean detected;
        int pushType;
        final Semaphore semaphore;
        semaphore = new Semaphore(1);
        if (currentTask.enable) {
            // Only type -1 tasks upload the token after it arrives.
            detected = currentTask.type == -1;
            pushType = currentTask.type == -1 ? MixPushManager2.getCurrentPushType() : currentTask.type;
            Logger.debug(AppHelper.removeMarkers("ena(ble) mi*x p+ush, be-gin...."));
            // Push type 0 fails the task with code 2 without requesting a token.
            final boolean sysSupportPush = pushType != 0;
            if (!sysSupportPush) {
                Logger.info(AppHelper.removeMarkers("ena(ble) mi*x p+ush, fa-ile.d, /rea0son1: u2nsu3ppo4rt"));
                finishTask(2);
            } else {
                // Captured so onToken can tell whether its own task is still the one running.
                final PushTask task = currentTask;
                final TokenCallback tokenCallback = new TokenCallback() {

                    @Override
                    public void onToken(final a token) {
                        // Null, or another running task, means the timeout already fired or the
                        // task finished, so a late token is ignored.
                        if (timeoutRunnable == null || currentTask != task) {
                            return;
                        }
                        // Removing the callback stops the timeout from finishing this task while
                        // the token is being handled.
                        getHandler().removeCallbacks(timeoutRunnable);
                        timeoutRunnable = null;

                        // A null token, or one whose c() is true, finishes the task with code 3.
                        if (token == null || token.c()) {
                            Logger.info(AppHelper.removeMarkers("ena(ble) mi*x p+ush, fa-ile.d, /rea0son1: t2oke3n n4ull"));
                            finishTask(3);
                            return;
                        }

                        if (detected) {
                            AsyncTask.execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        semaphore.tryAcquire(30, TimeUnit.SECONDS);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }

                                    TraceManager.getInstance().send(new AsyncRequest(new TokenPacket(token)) {
                                        @Override
                                        public void onResponse(BaseResponse response) {
                                            Logger.info(AppHelper.removeMarkers("com(mit) mi*x p+ush, to-ken. on/ re0sul1t"));
                                            semaphore.release();
                                            if (response.isCodeOk()) {
                                                a.a(token);
                                                BizSettings.setMixPushEnabled(true);
                                                Logger.info(AppHelper.removeMarkers("ena(ble) mi*x p+ush, su-cce.ss,/ pu0shT1ype2=") + token.d() + AppHelper.removeMarkers(", p(ush)Tok*en=") + token.getToken());
                                            } else {
                                                Logger.info(AppHelper.removeMarkers("ena(ble) mi*x p+ush, fa-ile.d, /err0or 1cod2e=") + response.getStatusCode());
                                            }
                                            // The server's status code becomes the listener's
                                            // result code, whether the request succeeded or
                                            // failed.
                                            finishTask(response.getStatusCode());
                                        }
                                    });
                                }
                            });
                        } else {
                            // Tasks with an explicit type report 200 without uploading.
                            finishTask(200);
                        }
                    }
                };

                // Gives up after 30 s with code 8. It is posted before any d.a call, so a token
                // delivered right away still finds timeoutRunnable set and is not ignored.
                timeoutRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Logger.info(AppHelper.removeMarkers("ena(ble) mi*x p+ush, ti-me .out"));
                        finishTask(8);
                    }
                };
                getHandler().postDelayed(timeoutRunnable, 30 * 1000L);

                // The three ways of requesting a token match afterLogin, except that each one
                // receives this task's callback.
                MixPushConfig mixPushConfig = MixPushManager.getMixPushConfig();
                if (mixPushConfig != null && mixPushConfig.manualProvidePushToken) {
                    d.a(pushType, tokenCallback);
                } else {
                    Context context = MixPushManager.getAppContext();
                    if (mixPushConfig != null && mixPushConfig.autoSelectPushType) {
                        d.a(context, tokenCallback);
                    } else {
                        d.a(context, pushType, tokenCallback);
                    }
                }
            }
        } else {
            // Disabling always uses the login push type and ignores the task's type.
            pushType = MixPushManager2.getCurrentPushType();
            Logger.debug(AppHelper.removeMarkers("dis(abl)e m*ix +pus,h b-egi.n../."));
            String token = MixPushManager.getPushToken(pushType);
            final a pushToken = new a(pushType, token, AppHelper.removeMarkers(""));
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        semaphore.tryAcquire(30, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    TraceManager.getInstance().send(new AsyncRequest(new TokenPacket(pushToken)) {
                        @Override
                        public void onResponse(BaseResponse response) {
                            semaphore.release();
                            Logger.info(AppHelper.removeMarkers("com(mit) mi*x p+ush, to-ken. on/ re0sul1t"));

                            // Only on success is push marked disabled locally, with a.a given null
                            // and the stored token cleared.
                            if (response.isCodeOk()) {
                                a.a(null);
                                BizSettings.setMixPushEnabled(false);
                                MixPushManager2.clearToken();
                                Logger.info(AppHelper.removeMarkers("dis(abl)e m*ix +pus,h s-ucc.ess"));
                            } else {
                                Logger.info(AppHelper.removeMarkers("dis(abl)e m*ix +pus,h f-ail.ed,/ er0ror1 co2de=") + response.getStatusCode());
                            }
                            finishTask(response.getStatusCode());
                        }
                    });
                }
            });
        }
    }

    private Handler getHandler() {
        if (handler == null) {
            handler = HandlerThreadManager.newMainHandler(com.netease.nimlib.mixpush.MixPushManager.getAppContext());
        }
        return handler;
    }

    /**
     * A call with no running task is logged and ignored. Clearing timeoutRunnable makes a late
     * onToken for this task return early.
     */
    private synchronized void finishTask(int code) {
        if (currentTask == null) {
            com.netease.nimlib.log.logger.logger2.Logger.logError(AppHelper.removeMarkers("Mix(Pus)hSw*itc+hMa,nag-er"), AppHelper.removeMarkers("rep(lyT)ask* bu+t r,unn-ing.Tas/k i0s n1ull"));
            return;
        }
        timeoutRunnable = null;
        final Invocation invocation = currentTask.listener;
        if (invocation != null) {
            invocation.setResultCode(code).dispatch();
            Logger.debug(currentTask.enable ? AppHelper.removeMarkers("ena(ble") : AppHelper.removeMarkers("dis(abl)e m*ix +pus,h e-nd"));
        } else {
            Logger.info(AppHelper.removeMarkers("run(nin)gTa*sk +wit,h n-ull.: ") + String.format(AppHelper.removeMarkers("[%s(, n)ull*]"), currentTask.enable));
        }
        // currentTask is cleared before scheduling, so the posted runnable can start the next
        // queued task.
        currentTask = null;
        scheduleNext();
    }
}
