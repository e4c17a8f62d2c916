/*
 * Holds the process-wide login entry points for phone, code, third-party info, token and account
 * refresh. Each entry point first calls ensureState so that a LoginTracker exists, then launches a
 * coroutine that receives that tracker. loginWithCode, loginWithToken, loginWithThirdInfo and the
 * non-phone branch of loginOrRegister cancel the tracker's previous session Job and store the new
 * one, so only the latest of those logins keeps running. Listeners are kept in a lazily created
 * list without duplicates.
 */
package app.login3;

import kotlinx.coroutines.MainCoroutineDispatcher;
import android.text.TextUtils;

import app.api4.ParamsBuilder;
import app.audio2.Logger;
import app.call3.LoginFlags;
import app.di3.ServiceLocator;
import app.login4.AppConstants;
import app.login4.FastLoginCoroutine;
import app.login4.GuestLoginTask;
import app.login4.LoginTracker;
import app.login4.PhoneLoginCoroutine;
import app.login4.RefreshAccountTask;
import app.login4.ThirdLoginCoroutine;
import app.login4.ThirdLoginErrorHandler;
import app.login4.ThirdPartyLoginTask;
import app.login6.LoginListener;
import app.session2.AppUtils;
import app.statistics.ReportBuilder;
import app.text.AppHelper;

import com.alnera.ext.model.ThirdInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import kotlin.coroutines.CoroutineContext;

import app.coroutines.AppScopes;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScopeKt;

import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.coroutines.internal.MainDispatcherLoader;

import kotlin.Lazy;


import session.CurrentUser;

import java.util.ArrayList;

public final class ThirdLoginManager {
    public LoginTracker loginTracker;
    /**
     * Raw ArrayList created on the first getListeners or addListener call; it holds LoginListener
     * entries.
     */
    public ArrayList listeners;

    /**
     * The JVM initialises this holder class once, on first access, and that builds the single
     * manager.
     */
    public static final class InstanceHolder {
        public static final ThirdLoginManager INSTANCE;

        static {
            ThirdLoginManager instance = new ThirdLoginManager();
            INSTANCE = instance;
        }
    }

    /** The one manager of the process (the holder's instance). */
    public static final ThirdLoginManager instance = InstanceHolder.INSTANCE;

    public static ThirdLoginManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /** The registered login listeners; empty before the first addListener. */
    public final ArrayList<LoginListener> getListeners() {
        if (listeners == null) {
            listeners = new ArrayList();
        }
        return listeners;
    }

    /**
     * Null listeners are ignored, and a listener already present by equals is not added a second
     * time.
     */
    public final void addListener(LoginListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners == null) {
            listeners = new ArrayList();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Every login method calls this first, so loginTracker is non-null by the time it is read.
     */
    public final void ensureState() {
        if (loginTracker == null) {
            loginTracker = new LoginTracker();
        }
    }

    /**
     * Both branches need needConfirm, callCode and phone to be non-empty, otherwise nothing is
     * launched. With phoneNumber true, ThirdPartyLoginTask runs on the IO scheduler with the
     * password, and its Job is not recorded in the tracker. Otherwise PhoneLoginCoroutine runs
     * with countryCod instead of the password and replaces the tracker's session.
     */
    public final void loginOrRegister(String needConfirm, boolean phoneNumber, String callCode, String phone, String countryCod, String password) {
        ensureState();
        if (phoneNumber) {
            LoginTracker tracker = this.loginTracker;
            if (!TextUtils.isEmpty(needConfirm) && !TextUtils.isEmpty(callCode) && !TextUtils.isEmpty(phone)) {
                DefaultIoScheduler io = DefaultIoScheduler.INSTANCE;
                BuildersKt.launch(AppScopes.appScope, io, CoroutineStart.DEFAULT, new ThirdPartyLoginTask(tracker, callCode, needConfirm, phone, password, null));
            }
            return;
        }
        LoginTracker tracker = this.loginTracker;
        if (!TextUtils.isEmpty(needConfirm) && !TextUtils.isEmpty(callCode) && !TextUtils.isEmpty(phone)) {
            DefaultIoScheduler io = DefaultIoScheduler.INSTANCE;
            // The new Job is launched before the old session is cancelled, so the cancel call
            // reaches only the previous Job.
            Job loginTask = BuildersKt.launch(AppScopes.appScope, io, CoroutineStart.DEFAULT, new PhoneLoginCoroutine(tracker, needConfirm, countryCod, callCode, phone, null));
            Job existing = tracker.getSession();
            if (existing != null) {
                existing.cancel(null);
            }
            tracker.setSession(loginTask);
        }
    }

    public final void loginWithCode(String platformName) {
        ensureState();
        LoginTracker tracker = this.loginTracker;
        // Runs on the main dispatcher, unlike the phone paths, which use the IO scheduler.
        Job loginTask = BuildersKt.launch(AppScopes.appScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new GuestLoginTask(platformName, tracker, null));
        Job existing = tracker.getSession();
        if (existing != null) {
            existing.cancel(null);
        }
        tracker.setSession(loginTask);
    }

    /**
     * The request report below is sent for every non-null thirdInfo, even when the fields checked
     * afterwards are empty and no login follows.
     */
    public final void loginWithThirdInfo(ThirdInfo thirdInfo, String verifyCode) {
        if (thirdInfo == null) {
            return;
        }

        ensureState();
        LoginTracker tracker = this.loginTracker;

        String loginType = thirdInfo.getLoginType();
        String id = thirdInfo.getId();
        String infoJson = thirdInfo.getInfoJson();
        Logger.info(AppHelper.removeMarkers("Acc(oun)tNe*tIm+pl"), AppHelper.removeMarkers("thi(rdL)ogi*n"));
        boolean idEmpty = id == null || id.length() == 0;
        Lazy serviceHolder = ServiceLocator.INSTANCE.getServiceHolder();
        ParamsBuilder thirdLoginRequest = ServiceLocator.lookup(AppHelper.removeMarkers("thi(rd_)log*in_+req,ues-t"));
        String temp = AppHelper.removeMarkers("sub(_ty)pe");
        // The lookup result is cast to ReportBuilder, so a registered object of another type makes
        // this line throw ClassCastException.
        ReportBuilder thirdLoginBuilder = (ReportBuilder) thirdLoginRequest;
        thirdLoginBuilder.put(temp, loginType);
        thirdLoginBuilder.put(AppHelper.removeMarkers("tok(en"), String.valueOf(idEmpty));
        thirdLoginBuilder.put(AppHelper.removeMarkers("did(_cl)ien*t"), LoginFlags.getUserId());
        // A null verifyCode is reported as the removeMarkers("") value but is passed unchanged to
        // the coroutine and to ThirdLoginErrorHandler.
        thirdLoginBuilder.put(AppHelper.removeMarkers("sce(ne"), verifyCode == null ? AppHelper.removeMarkers("") : verifyCode);
        thirdLoginBuilder.send();

        if (TextUtils.isEmpty(loginType) || TextUtils.isEmpty(id) || TextUtils.isEmpty(infoJson)) {
            return;
        }

        MainCoroutineDispatcher main = Dispatchers.getMain();
        // The coroutine gets its own scope, built from the main dispatcher, a fresh job holder and
        // a ThirdLoginErrorHandler, rather than running in appScope.
        CompletableJob holder = AppUtils.newEmptyHolder();
        Job loginCoroutine = BuildersKt.launch(
                CoroutineScopeKt.CoroutineScope(CoroutineContext.DefaultImpls.plus(main, holder).plus(new ThirdLoginErrorHandler(loginType, verifyCode, tracker, thirdInfo))),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new ThirdLoginCoroutine(loginType, verifyCode, tracker, id, infoJson, thirdInfo));
        Job existing = tracker.getSession();
        if (existing != null) {
            existing.cancel(null);
        }
        tracker.setSession(loginCoroutine);
    }

    public final void loginWithToken(String token) {
        ensureState();
        LoginTracker tracker = this.loginTracker;
        Job loginTask = BuildersKt.launch(AppScopes.appScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new FastLoginCoroutine(token, tracker, null));
        Job existing = tracker.getSession();
        if (existing != null) {
            existing.cancel(null);
        }
        tracker.setSession(loginTask);
    }

    public final void fetchUserInfo(String accessToken) {
        ensureState();
        LoginTracker tracker = this.loginTracker;
        CurrentUser instance = CurrentUser.Singleton.instance;

        UserInfo userInfo = instance.userInfo;
        // Nothing happens when no user is loaded or the tracker is already enabled. The flag is
        // set before launching, so repeated calls start no second refresh until something clears
        // it.
        if (userInfo == null || tracker.getEnabled()) {
            return;
        }
        tracker.setEnabled(true);

        DefaultIoScheduler io = DefaultIoScheduler.INSTANCE;
        BuildersKt.launch(AppScopes.appScope, io, CoroutineStart.DEFAULT, new RefreshAccountTask(userInfo, accessToken, tracker, null));
        // userInfo was captured above, so RefreshAccountTask still receives the old object even
        // though CurrentUser's user info is set to null right after the launch.
        AppConstants.config.reset();
        instance.setUserInfo(null);
    }
}
