/*
 * Starts the NIM SDK as a coroutine. It marks the init gate as started and loads a storage path on
 * the IO dispatcher. It then builds SDKOptions and calls NIMClient.config with any saved login,
 * waits 80 ms when autoLogin is set, and runs SdkReadyTask on the main dispatcher. A CallHandler
 * is then added once to the shared listener list. Only when autoLogin is true does it register
 * message, team and locale observers, start the online status collector, initialise the UI kit and
 * set CallManager.nimReady.
 */
package app.call12;

import android.content.Context;
import android.content.IntentFilter;

import com.netease.nim.base.common.NimHelper;
import com.netease.nim.base.common.NimSdkInitGate;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.main.LoginSyncDataStatusObserver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.team.TeamServiceObserver;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.Dispatchers;

import app.audio2.StringDecoder;
import app.audio2.Logger;
import app.call3.ContextLoader;
import app.call5.CallListener;
import app.call5.CallListenerRegistry;
import app.call10.CustomNotificationObserver;
import app.call10.OnlineStatusCollector;
import app.context2.AppContextHolder;
import app.coroutines.AppScopes;
import app.logging.LogHelper;
import app.im.filter.ChatMessageFilter;
import app.lobby.BooleanConstants;
import app.logging.LogUtils;
import app.login.event.LoginEventSource;
import app.login.event.UserInfoHolder;
import app.message2.CustomAttachmentParser;
import app.notify4.NotificationInfoProvider;
import app.path.PathUtils;
import app.debug.ViewUtils;
import app.recent.EventObserver;
import app.session2.CallMessageDispatcher;
import app.team.cache.TeamUpdateObserver;
import app.text.AppHelper;
import app.util.StringUtils;
import app.view.util.ScreenMetrics;

// Configures and starts the NIM SDK, then registers message, team and locale observers
public final class NimInitializer extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    /**
     * Holds the path returned by ContextLoader. It is saved here before each later suspension
     * because locals do not survive one, and it is read back on resume for initUiKit.
     */
    public String storagePath;
    /**
     * 0 at start, 1 while ContextLoader runs, 2 during the 80 ms delay and 3 while SdkReadyTask
     * runs; any other value throws.
     */
    public int state;
    public final Context appContext;
    /**
     * Decides the delay, the initSDK call and every observer registration after the listener step.
     */
    public final boolean autoLogin;

    public NimInitializer(Context appContext, boolean autoLogin, Continuation<? super NimInitializer> completion) {
        super(2, (Continuation) completion);
        this.appContext = appContext;
        this.autoLogin = autoLogin;
    }

    // create
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The scope argument is ignored; the context and flag are copied into a new instance whose
        // state starts at 0.
        return (Continuation<Unit>) (Continuation) new NimInitializer(appContext, autoLogin, (Continuation) completion);
    }

    // invoke
    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((NimInitializer) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    // invokeSuspend — state 0..3
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendedResult = CoroutineSingletons.COROUTINE_SUSPENDED;
        int currentState = this.state;
        String contextPath;
        // The labelled blocks let a resumed run skip ahead. State 2 breaks out of sdkConfigured
        // straight to SdkReadyTask, and state 3 breaks out of sdkReady straight to listener
        // registration. State 1 falls through to option building with the loader's result.
        sdkReady: {
            sdkConfigured: {
                if (currentState != 0) {
                    if (currentState != 1) {
                        if (currentState != 2) {
                            if (currentState != 3) {
                                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                            }
                            // resume after SdkReadyTask
                            contextPath = storagePath;
                            ResultKt.throwOnFailure(result);
                            break sdkReady;
                        }
                        // resume after delay(80)
                        contextPath = storagePath;
                        ResultKt.throwOnFailure(result);
                        break sdkConfigured;
                    }
                    // resume after ContextLoader
                    ResultKt.throwOnFailure(result);
                } else {
                    ResultKt.throwOnFailure(result);
                    // markStarted runs before the first suspension, so the gate is already in its
                    // started state while the IO load is in progress.
                    NimSdkInitGate.INSTANCE.markStarted();
                    Context ctx = appContext;
                    this.state = 1;
                    // If ContextLoader completes without suspending, result already holds the path
                    // and execution continues below without returning.
                    result = BuildersKt.withContext(Dispatchers.getIO(), new ContextLoader(ctx, null), this);
                    if (result == suspendedResult) {
                        return suspendedResult;
                    }
                }
                // This is reached both on a direct run and on resume from state 1; in either case
                // result is the String path from ContextLoader.
                contextPath = (String) result;
                Context ctx = appContext;
                SDKOptions options = new SDKOptions();
                Boolean flag = BooleanConstants.TRUE_VALUE;
                String appKey = NimConfig.sharedLoader.getAppKey();
                String identity = StringDecoder.getSignature(ctx);
                // The stored app key is decoded with the value from StringDecoder.getSignature, so
                // options.appKey differs from the raw stored value handed to appendAndLog below.
                options.appKey = StringDecoder.decode(appKey, identity);
                Logger logger = Logger.INSTANCE;
                String configTag = AppHelper.removeMarkers("Nim(SDK)Opt*ion+Con,fig");
                LogHelper.appendAndLog(",ap(pKe)y=",
                        new StringBuilder().append(AppHelper.removeMarkers("isD(ebu)g=")).append(false)
                        .append(AppHelper.removeMarkers(",is(Rel)eas*ePk+gNa,me=")).append(flag), appKey, logger, configTag);
                options.userInfoProvider = NotificationInfoProvider.instance;
                options.preloadAttach = true;
                // The thumbnail size is 0.515625 of the screen width, truncated. For example, a
                // width of 1080 gives 556.875, which is stored as 556.
                options.thumbnailSize = (int) (ScreenMetrics.screenWidth * 0.515625);
                // The storage root combines the normalized loader path with a literal through
                // StringUtils.append. The same path is later passed to initUiKit.
                options.sdkStorageRootPath = StringUtils.append("/ni(m", PathUtils.normalize(contextPath));
                options.messageNotifierCustomization = NimConfig.notifierCustomization;
                options.sessionReadAck = true;
                options.animatedImageThumbnailEnabled = true;
                options.asyncInitSDK = true;
                options.reducedIM = false;
                options.checkManifestConfig = false;
                options.enableTeamMsgAck = false;
                options.shouldConsiderRevokedMessageUnreadCount = true;
                MixPushConfig pushConfig = new MixPushConfig();
                pushConfig.fcmCertificateName = AppHelper.removeMarkers("fcm(_li)vyr*a_V+1");
                options.mixPushConfig = pushConfig;
                options.useXLog = false;
                // The preference defaults to true when it has never been written.
                Boolean disableAwake = ViewUtils.getPreferences().getBoolean(AppHelper.removeMarkers("dis(abl)e_a*wak+e"), true);
                options.disableAwake = disableAwake;
                Logger.log(AppHelper.removeMarkers("Nim(SDK)Opt*ion+Con,fig"), AppHelper.removeMarkers("dq-(nim) di*sab+leA,wak-e=") + disableAwake);
                options.reportIgnoredMessage = true;
                Context initContext = appContext;
                String account = ViewUtils.getPreferences().getString(AppHelper.removeMarkers("acc(oun)t"), AppHelper.removeMarkers(""));
                Logger.log(AppHelper.removeMarkers("Nim(Pre)fer*enc+es"), AppHelper.removeMarkers("get(Use)rAc*cou+nt=") + account);
                // Empty stored values become null, so the check below treats a blank account or
                // token the same as a missing one.
                if (account.isEmpty()) {
                    account = null;
                }
                String token = ViewUtils.getPreferences().getString(AppHelper.removeMarkers("tok(en"), AppHelper.removeMarkers(""));
                if (token.isEmpty()) {
                    token = null;
                }
                String entranceTag = AppHelper.removeMarkers("Nim(Ent)ran*ce");
                LogUtils.appendAndLog("nim( ui)d=", new StringBuilder(), account, entranceTag);
                LoginInfo loginInfo;
                // A LoginInfo is built only when both account and token are non-empty. Otherwise
                // config receives null and NimUIKit's account is left unset.
                if (account != null && account.length() != 0 && token != null && token.length() != 0) {
                    NimUIKit.setAccount(account);
                    loginInfo = new LoginInfo(account, token);
                } else {
                    loginInfo = null;
                }
                NIMClient.config(initContext, loginInfo, options);
                // Without autoLogin, the 80 ms delay is skipped and control goes straight to
                // SdkReadyTask.
                if (autoLogin) {
                    this.storagePath = contextPath;
                    // State 2 is set before the delay, so resuming from it re-enters through the
                    // sdkConfigured break with contextPath restored from storagePath.
                    this.state = 2;
                    if (DelayKt.delay(80L, this) == suspendedResult) {
                        return suspendedResult;
                    }
                }
            }
            SdkReadyTask readyTask = new SdkReadyTask(autoLogin, null);
            this.storagePath = contextPath;
            this.state = 3;
            // SdkReadyTask runs on the main dispatcher. This coroutine continues past here only
            // after that task has finished, so initSDK (when called) and markReady come before any
            // listener or observer registration.
            if (BuildersKt.withContext(Dispatchers.getMain(), readyTask, this) == suspendedResult) {
                return suspendedResult;
            }
        }
        CallHandler callHandler = new CallHandler();
        CopyOnWriteArrayList<CallListener> listeners = CallListenerRegistry.listeners;
        // The listener is added only when no equal CallHandler is already in the shared
        // copy-on-write list, so repeated runs do not register a duplicate under CallHandler's
        // equality.
        if (!listeners.contains(callHandler)) {
            listeners.add(callHandler);
        }
        if (autoLogin) {
            // register login sync data status listener
            LoginSyncDataStatusObserver.getInstance().registerLoginSyncDataStatus(true);
            // register custom attachment parser
            MsgService msgService = NimHelper.msgService();
            // Each NimHelper lookup here may return null; the matching registration is then
            // skipped instead of failing the coroutine.
            if (msgService != null) {
                msgService.registerCustomAttachmentParser(new CustomAttachmentParser());
            }
            MsgServiceObserve receiveObserve = NimHelper.msgServiceObserve();
            if (receiveObserve != null) {
                receiveObserve.observeReceiveMessage((Observer) CallMessageDispatcher.sharedHelper, true);
            }
            // message filter with the current time
            long t = System.currentTimeMillis();
            MsgService msgFilterService = NimHelper.msgService();
            if (msgFilterService != null) {
                // The filter receives the current time in milliseconds, taken once at
                // registration.
                msgFilterService.registerIMMessageFilter(new ChatMessageFilter(t));
            }
            // custom notification observer
            MsgServiceObserve msgObserve = NimHelper.msgServiceObserve();
            if (msgObserve != null) {
                msgObserve.observeCustomNotification(new CustomNotificationObserver(), true);
            }
            // start online status collector
            LoginEventSource loginSrc = (LoginEventSource) UserInfoHolder.userInfo.getValue();
            // The collector is launched in the app-wide scope rather than as a child of this
            // coroutine, so it keeps running after this body returns.
            BuildersKt.launch(AppScopes.appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OnlineStatusCollector(loginSrc, null));
            Observer teamAddRepo = new EventObserver(1);
            TeamServiceObserver teamServiceObserver = NimHelper.teamServiceObserver();
            if (teamServiceObserver != null) {
                teamServiceObserver.observeTeamRemove(teamAddRepo, true);
            }
            TeamUpdateObserver teamUpdateObserver = new TeamUpdateObserver();
            TeamServiceObserver teamService2 = NimHelper.teamServiceObserver();
            if (teamService2 != null) {
                teamService2.observeTeamUpdate(teamUpdateObserver, true);
            }

            // initUiKit
            CallManager.initUiKit(appContext, contextPath);

            // The receiver comes from the NimStatusBarStrings singleton, so the same instance is
            // registered each time this path runs.
            NimStatusBarStrings.StatusBarStringsReceiver receiver =
                    NimStatusBarStrings.Holder.INSTANCE.receiver;
            // Status bar strings are applied once now; the receiver registered below reapplies
            // them when its broadcast arrives.
            NimStatusBarStrings.applyStatusBarStrings();

            // IntentFilter + registerReceiver
            IntentFilter intentFilter = new IntentFilter(AppHelper.removeMarkers("and(roi)d.i*nte+nt.,act-ion..LO/CAL0E_C1HAN2GED"));
            // The receiver is registered on the application context, so it is not tied to any
            // single activity.
            AppContextHolder.getAppContext().registerReceiver(receiver, intentFilter);

            // nimReady is set last, after every observer and the receiver are in place, and only
            // on the autoLogin path.
            CallManager.nimReady = true;
        }
        return Unit.INSTANCE;
    }

    // Continuation for the SDK ready phase on the main dispatcher
    public static final class SdkReadyTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
        public final boolean autoLogin;

        public SdkReadyTask(boolean autoLogin, Continuation<? super SdkReadyTask> completion) {
            super(2, (Continuation) completion);
            this.autoLogin = autoLogin;
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new SdkReadyTask(autoLogin, (Continuation) completion);
        }

        @Override
        public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
            return ((SdkReadyTask) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);
            // autoLogin → NIMClient.initSDK()
            if (autoLogin) {
                // initSDK is called only with autoLogin, after config has already run on the
                // IO-started path.
                NIMClient.initSDK();
            }
            // markReady runs whether or not initSDK was called, so the gate reaches its ready
            // state on both paths.
            NimSdkInitGate.INSTANCE.markReady();
            return Unit.INSTANCE;
        }
    }
}
