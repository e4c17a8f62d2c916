/*
 * Fetches the user's coin balance from UserApi, reports a query event only when the balance
 * differs from the last one this instance saw, and then shows the balance on the main dispatcher.
 * refreshCoinBalance calls fetchCoinBalance and then runs CoinDisplayTask, which stores the coins
 * and posts a CoinsChangedEvent. startPolling cancels any earlier job and launches one refresh in
 * GlobalScope on a shared instance, so the change check carries across launches. Each suspending
 * method keeps its progress in a local continuation class and re-enters itself on resume.
 */
package app.user;

import app.text.StringDecoder;
import app.report.EventReporter;
import app.analytics2.EventRecord;
import app.api3.UserApi;
import app.audio2.Logger;
import app.call2.CoinsChangedEvent;
import app.eventbus.EventBus;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.net4.EmptyFormBody;

import com.alnera.video.vibe.lib_commons.model.pay.CoinResult;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.GlobalScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.internal.MainDispatcherLoader;

public final class CoinBalanceManager {
    /**
     * Holds the job from the latest startPolling. It is static, so it is shared by all instances,
     * and each call replaces it after cancelling the old one.
     */
    public static Job job;

    /** Starts polling the coin balance; see {@link CoinTools#startPolling}. */
    public static void startPolling() {
        CoinTools.startPolling();
    }

    public CoinBalanceManager() {
        // -1 acts as a start value, so the first successful fetch reports the event unless the
        // server returns -1.
        this.lastDisplayedCoins = -1;
    }

    // 上一次拿到的余额，只有变化时才上报事件
    public int lastDisplayedCoins;

    /**
     * Returns the display coins on success. It returns null when the response is not successful or
     * when any Exception occurs while requesting or reading it, and it logs each outcome.
     * lastDisplayedCoins changes only on success.
     */
    public final Object fetchCoinBalance(Continuation<? super Integer> continuation) {
        // 恢复时重新进入本方法的续体
        final class FetchContinuation extends ContinuationImpl {
            public int label;
            public CoinBalanceManager manager;
            public Object result;

            public FetchContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                // Flags this continuation as resuming, so the re-entered call reuses it instead of
                // wrapping it in a new one.
                label |= Integer.MIN_VALUE;
                return CoinBalanceManager.this.fetchCoinBalance(this);
            }
        }
        FetchContinuation state;
        label39: {
            if ((Object) continuation instanceof FetchContinuation) {
                state = (FetchContinuation) (Object) continuation;
                // A passed-in continuation is reused only if it is this method's own type and
                // carries the resume bit. Adding MIN_VALUE clears the bit; for example,
                // 1|MIN_VALUE becomes 1.
                if ((state.label & Integer.MIN_VALUE) != 0) {
                    state.label += Integer.MIN_VALUE;
                    break label39;
                }
            }

            state = new FetchContinuation(continuation);
        }

        Object result = state.result;
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Integer emptyResult = null;
        Exception error;
        request: {
            CoinBalanceManager manager;
            switch (state.label) {
                case 0:
                    ResultKt.throwOnFailure(result);

                    try {
                        UserApi userApi = (UserApi) ServiceFactory.getService(UserApi.class, true, true);
                        // The manager is kept in the continuation so that case 1 updates the same
                        // instance after a resume.
                        state.manager = this;
                        state.label = 1;
                        result = userApi.getAccessCoins(EmptyFormBody.getEmptyFormBody(), state);
                        // 协程挂起
                        if (result == suspended) {
                            return suspended;
                        }
                        manager = this;
                    } catch (Exception e) {
                        error = e;
                        break request;
                    }
                    break;
                case 1:
                    manager = state.manager;
                    try {
                        // A failed request result is rethrown here and handled like any other
                        // Exception, which ends in the error log and null.
                        ResultKt.throwOnFailure(result);
                    } catch (Exception e) {
                        error = e;
                        break request;
                    }
                    break;
                default:
                    throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }

            try {
                BaseResponse response = (BaseResponse) result;
                if (response.isSuccess()) {
                    Logger.log(StringDecoder.removeMarkers("Bal(anc)eRe*pos+ito,ry"),
                            StringDecoder.removeMarkers("fre(sh )bal*anc+e r,equ-est. su/c ") + response.getData());
                    // The cast assumes getData is a CoinResult; a null or other payload throws and
                    // goes to the error path, which returns null.
                    int displayCoins = ((CoinResult) response.getData()).getDisplayCoins();
                    // Example: with last 100 and now 120, the event reports coins 120; a second
                    // fetch of 120 reports nothing.
                    if (displayCoins != manager.lastDisplayedCoins) {
                        EventRecord record = new EventRecord(StringDecoder.removeMarkers("que(ry_)bal*anc+e"));
                        record.putParam(StringDecoder.removeMarkers("coi(ns"), String.valueOf(displayCoins));
                        EventReporter.INSTANCE.report(record, false, 3);
                    }

                    // Stored even when unchanged, so the next comparison uses the newest value.
                    manager.lastDisplayedCoins = displayCoins;
                    return displayCoins;
                }
                Logger.log(StringDecoder.removeMarkers("Bal(anc)eRe*pos+ito,ry"),
                        StringDecoder.removeMarkers("fre(sh )bal*anc+e r,equ-est. fa/il ") + response.getStatus());
                return emptyResult;
            } catch (Exception e) {
                error = e;
            }
        }
        Logger.log(StringDecoder.removeMarkers("Bal(anc)eRe*pos+ito,ry"),
                StringDecoder.removeMarkers("fre(sh )bal*anc+e r,equ-est. er/ror0 ") + error);
        return emptyResult;
    }

    /**
     * Fetches the balance, then runs CoinDisplayTask through BuildersKt.withContext and returns the coins. A
     * null fetch returns null and shows nothing.
     */
    public final Object refreshCoinBalance(Continuation<? super Integer> continuation) {
        final class RefreshContinuation extends ContinuationImpl {
            public int label;
            public int coins;
            public Object result;

            public RefreshContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                label |= Integer.MIN_VALUE;
                return CoinBalanceManager.this.refreshCoinBalance(this);
            }
        }
        RefreshContinuation state;
        label39: {
            if ((Object) continuation instanceof RefreshContinuation) {
                state = (RefreshContinuation) (Object) continuation;
                if ((state.label & Integer.MIN_VALUE) != 0) {
                    state.label += Integer.MIN_VALUE;
                    break label39;
                }
            }

            state = new RefreshContinuation(continuation);
        }

        Object result = state.result;
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int coins;
        switch (state.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                state.label = 1;
                // fetchCoinBalance gets this state as its completion, so when it resumes, this
                // method re-enters at case 1 with the balance as result.
                result = this.fetchCoinBalance(state);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            // Case 2 means the display step has resumed; the coins were saved in state before
            // withContext so they survive the suspension.
            case 2:
                coins = state.coins;
                ResultKt.throwOnFailure(result);
                return coins;
            default:
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        Integer balance = (Integer) result;
        // A failed fetch stops here, before logging or display.
        if (balance == null) {
            return null;
        }

        coins = balance;
        String tag = StringDecoder.removeMarkers("Bal(anc)eRe*pos+ito,ry");
        app.format.LogUtils.logWithValue("fre(sh )bal*anc+e=", new StringBuilder(), coins, tag);
        // 切到主线程展示余额
        CoinDisplayTask displayTask = new CoinDisplayTask(coins, null);
        // The coins and step 2 are saved before withContext so that a resume can return the same
        // value.
        state.coins = coins;
        state.label = 2;
        if (BuildersKt.withContext(MainDispatcherLoader.dispatcher, displayTask, state) == suspended) {
            return suspended;
        }

        return coins;
    }

    public static final class CoinTools {
        private static final CoinBalanceManager sharedManager = new CoinBalanceManager();

        public CoinTools() {
        }

        /**
         * Each call runs a single refresh; the code here holds no loop or delay.
         */
        public static void startPolling() {
            Job currentJob = CoinBalanceManager.job;
            if (currentJob != null) {
                // The older job is cancelled before its replacement is launched.
                currentJob.cancel(null);
            }
            // 在新协程里刷新一次余额
            final class RefreshTask extends SuspendLambda implements Function2<Object, Object, Object> {
                public int label;

                public RefreshTask(int arity, Continuation completion) {
                    super(arity, completion);
                }

                @Override
                public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                    // create drops the scope argument because the body never uses it.
                    return (Continuation<Unit>) (Continuation) new RefreshTask(2, completion);
                }

                @Override
                public final Object invoke(Object scope, Object completion) {
                    return ((RefreshTask) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
                }

                @Override
                public final Object invokeSuspend(Object result) {
                    Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    int current = label;
                    if (current != 0) {
                        if (current != 1) {
                            throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                        }
                        ResultKt.throwOnFailure(result);
                    } else {
                        ResultKt.throwOnFailure(result);
                        // Every run uses the same manager, so lastDisplayedCoins carries over and
                        // only a changed balance reports the event.
                        CoinBalanceManager manager = CoinTools.sharedManager;
                        label = 1;
                        if (manager.refreshCoinBalance(this) == suspended) {
                            return suspended;
                        }
                    }
                    return Unit.INSTANCE;
                }
            }
            // With EmptyCoroutineContext and GlobalScope, the body runs on the default dispatcher,
            // and DEFAULT schedules it right away.
            CoinBalanceManager.job = BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshTask(2, null));
        }

        public static void showCoins(int coins) {
            // Saves the coins through UserManager.store's editor, then posts CoinsChangedEvent so
            // that event listeners get the new value.
            UserManager.store.edit().putInt(coins, StringDecoder.removeMarkers("dis(pla)y_u*ser+_co,ins"));
            EventBus.post(new CoinsChangedEvent(coins));
        }
    }


}
