/*
 * Gathers device risk flags, calls UserApi.reportAccess once, and then records the result through
 * the analytics tracker and Logger. The state machine has two endings with the same
 * post-processing. Case 0 handles a reportAccess that returns without suspending, and case 1
 * handles the value delivered on resume, reading the flags back from the hasSimCard and isRoot
 * fields. Any exception in either path, including a failed resume result, is turned into an error
 * event, and the coroutine still completes with Unit.
 */
package app.home;

import app.analytics2.EventRecord;
import app.api3.UserApi;
import app.audio2.Logger;
import app.audio2.InstallerInfo;
import app.audio2.RegionUtils;
import app.config8.StringHolder;
import app.call3.LoginFlags;
import app.log3.FlagDefaults;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.notification2.FcmTokenManager;
import app.settings.store.AppSettings;
import app.storage.KvStore;
import app.text.AppHelper;
import app.upload3.DeviceRiskChecker;
import com.alnera.video.vibe.DatingApplication;

import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Reports device/account access status to the backend. Collects sim-card, root and vpn flags
// (from the settings overrides when enabled), then sends a reportAccess request with open time,
// installer, fcm token, user id, source code and region code. Afterwards it logs a user-access
// analytics event that includes root status and the server status code; failures emit an
// error event instead.
public final class DeviceStatusReporter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before the request, 1 when resumed with its response; other values throw
     * IllegalStateException.
     */
    public int label;
    /**
     * Copies of the sim and root flags saved before suspending, because the locals of case 0 are
     * gone when case 1 runs; the vpn flag is not saved since only these two are used afterwards.
     */
    public boolean hasSimCard;
    public boolean isRoot;
    /**
     * Integer forwarded unchanged as the sourceCode argument of reportAccess; create passes it on
     * to each new instance.
     */
    public final int sourceCode;

    public DeviceStatusReporter(int sourceCode, Continuation<? super DeviceStatusReporter> continuation) {
        super(2, (Continuation) continuation);
        this.sourceCode = sourceCode;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new DeviceStatusReporter(this.sourceCode, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeviceStatusReporter) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                try {
                    Lazy lazyValue = AppSettings.prefsLazy;
                    // When isEasterEgg is true, all three flags come from AppSettings instead of
                    // DeviceRiskChecker. For example, with isRootEnabled false, hasSu is false
                    // even if hasSuBinary would return true.
                    boolean easterEgg = AppSettings.isEasterEgg();
                    boolean hasSim = easterEgg ? AppSettings.isHasSimEnabled() : DeviceRiskChecker.hasSim();
                    boolean hasSu = easterEgg ? AppSettings.isRootEnabled() : DeviceRiskChecker.hasSuBinary();
                    boolean isVpn = easterEgg ? AppSettings.isVpnEnabled() : DeviceRiskChecker.isVpnConnected();
                    String openTimeKey = AppHelper.removeMarkers("key(_op)en_*tim+e");
                    long openTime = KvStore.getLong(openTimeKey);
                    DatingApplication app = DatingApplication.instance;
                    // A null application instance passes null to getInstallerPackage.
                    String installer = InstallerInfo.getInstallerPackage(app == null ? null : app);
                    UserApi userApi = ServiceFactory.getService(UserApi.class, true, true);
                    String fcmToken = FcmTokenManager.token;
                    String userId = LoginFlags.getUserId();
                    int sourceCode = this.sourceCode;
                    String countryCode = RegionUtils.getRegionCode();

                    // Flags are stored before the label change so that a resumed run in case 1
                    // logs the same values that were sent in the request.
                    this.hasSimCard = hasSim;
                    this.isRoot = hasSu;
                    this.label = 1;
                    // The fourth argument is the constant true and the fifth is
                    // StringHolder.emptyValue; the others are the values gathered above plus this
                    // coroutine as continuation.
                    Object apiResult = userApi.reportAccess(hasSim, hasSu, isVpn, true, StringHolder.emptyValue, fcmToken, openTime, installer, userId, sourceCode, countryCode, this);
                    if (apiResult == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                    BaseResponse response = (BaseResponse) apiResult;
                    EventRecord event = new EventRecord(AppHelper.removeMarkers("use(r_a)cce*ss"));
                    event.putParam(AppHelper.removeMarkers("is_(roo)t"), String.valueOf(hasSu));
                    // The status code is sent as text whether or not the response is a success;
                    // success only adds a debug log below.
                    event.putParam(AppHelper.removeMarkers("sta(tus"), String.valueOf(response.getStatus()));
                    FlagDefaults.tracker.dispatchWithDefaults(event, false, 3);
                    Logger logger = Logger.INSTANCE;
                    // Logs both the reported sim flag and a fresh DeviceRiskChecker.hasSim
                    // reading, which can differ when the easter egg setting is on.
                    Logger.info(AppHelper.removeMarkers("dq-(use)r"), AppHelper.removeMarkers("has(Sim)Car*d=") + hasSim + AppHelper.removeMarkers(",re(al )has*Sim+=") + DeviceRiskChecker.hasSim());
                    logger.d(AppHelper.removeMarkers("dq-(fcm"), AppHelper.removeMarkers("fcm(=") + FcmTokenManager.token);
                    if (response.isSuccess()) {
                        logger.d(AppHelper.removeMarkers("Mai(nVi)ewM*ode+l"), AppHelper.removeMarkers("acc(ess)Use*r r+et ,suc-ces.s"));
                    }
                } catch (Exception e) {
                    EventRecord errorEvent = new EventRecord(AppHelper.removeMarkers("use(r_a)cce*ss"));
                    errorEvent.putParam(AppHelper.removeMarkers("err(or"), String.valueOf(e.getMessage()));
                    FlagDefaults.tracker.dispatchWithDefaults(errorEvent, false, 3);
                }
                return Unit.INSTANCE;
            case 1:
                boolean hasSim = this.hasSimCard;
                boolean hasSu = this.isRoot;
                try {
                    // throwOnFailure rethrows a failed request inside the try, so a network error
                    // is reported as an error event rather than failing the coroutine.
                    ResultKt.throwOnFailure(obj);
                    BaseResponse response = (BaseResponse) obj;
                    EventRecord event = new EventRecord(AppHelper.removeMarkers("use(r_a)cce*ss"));
                    event.putParam(AppHelper.removeMarkers("is_(roo)t"), String.valueOf(hasSu));
                    event.putParam(AppHelper.removeMarkers("sta(tus"), String.valueOf(response.getStatus()));
                    FlagDefaults.tracker.dispatchWithDefaults(event, false, 3);
                    Logger logger = Logger.INSTANCE;
                    Logger.info(AppHelper.removeMarkers("dq-(use)r"), AppHelper.removeMarkers("has(Sim)Car*d=") + hasSim + AppHelper.removeMarkers(",re(al )has*Sim+=") + DeviceRiskChecker.hasSim());
                    logger.d(AppHelper.removeMarkers("dq-(fcm"), AppHelper.removeMarkers("fcm(=") + FcmTokenManager.token);
                    if (response.isSuccess()) {
                        logger.d(AppHelper.removeMarkers("Mai(nVi)ewM*ode+l"), AppHelper.removeMarkers("acc(ess)Use*r r+et ,suc-ces.s"));
                    }
                    return Unit.INSTANCE;
                } catch (Exception e) {
                    EventRecord errorEvent = new EventRecord(AppHelper.removeMarkers("use(r_a)cce*ss"));
                    errorEvent.putParam(AppHelper.removeMarkers("err(or"), String.valueOf(e.getMessage()));
                    FlagDefaults.tracker.dispatchWithDefaults(errorEvent, false, 3);
                    return Unit.INSTANCE;
                }
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
    }
}
