/*
 * init reads the Facebook app id and client token from cloud config, with the provider's defaults
 * as fallbacks, and saves both to key-value storage. When the id is non-empty, it also configures
 * FacebookSdk and launches InitFacebookSdkTask on the app scope. launch starts
 * ThirdPartyLoginActivity with the debug flag and the caller's values, and records the login type
 * in CountryDefaults. The listener methods act on the ThirdLoginManager singleton's list, so
 * registrations are shared by all callers.
 */
package app.login.impl;

import app.coroutines.AppScopes;
import app.login.phone.ThirdPartyLoginActivity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;

import app.text.AppHelper;

import com.facebook.FacebookSdk;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;

import app.login6.LoginService;
import app.login6.LoginListener;

import app.base2.GameCenterConfig;
import app.lazy.MediaUtils;
import app.chat.holder.CustomViewHolderFactory;
import app.storage.KvStore;
import app.login3.ThirdLoginManager;
import app.login5.CountryDefaults;

public final class LoginServiceImpl implements LoginService {

    /**
     * Both fields are replaced on every init call and hold the fallback value until then.
     */
    public String facebookId = AppHelper.removeMarkers("");
    public String facebookToken = AppHelper.removeMarkers("");

    @Override
    public void init(Context context, boolean debug) {
        // 初始化上下文和配置
        GameCenterConfig.init(context, debug);
        // Both lookups use the same config section; each passes the provider's default app id or
        // token as its fallback.
        facebookId = CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("log(in_)typ*e_c+onf,ig"))
                .getString(AppHelper.removeMarkers("fac(ebo)ok_*id"), MediaUtils.getProvider().getDefaultAppId());
        facebookToken = CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("log(in_)typ*e_c+onf,ig"))
                .getString(AppHelper.removeMarkers("fac(ebo)ok_*tok+en"), MediaUtils.getProvider().getDefaultAccessToken());
        // 保存 FacebookId
        KvStore.instance.putValue(this.facebookId, AppHelper.removeMarkers("fac(ebo)ok_*id"));
        // 保存 FacebookToken
        KvStore.putValue(this.facebookToken, AppHelper.removeMarkers("fac(ebo)ok_*tok+en"));
        // 初始化 FacebookSdk
        if (!TextUtils.isEmpty(this.facebookId)) {
            // The id and token are set before the task is launched, so SDK initialization runs
            // with them; an empty id skips all SDK setup.
            FacebookSdk.setApplicationId(this.facebookId);
            FacebookSdk.setClientToken(this.facebookToken);
            // The launch is not awaited, so init returns before the SDK has finished initializing.
            BuildersKt.launch(AppScopes.appScope, Dispatchers.getDefault(), CoroutineStart.DEFAULT, new InitFacebookSdkTask(context, null));
        }
    }

    @Override
    public void launch(ComponentActivity activity, String loginType, int credits, boolean fromHome) {
        // A null activity makes launch do nothing.
        if (activity != null) {
            boolean isDebug = GameCenterConfig.isDebug;
            String from = loginType;
            String token = AppHelper.removeMarkers("");
            int deleteRegretPeriod = credits;
            boolean clearTop = fromHome;
            // This static write takes effect before the activity starts, for any later reader of
            // CountryDefaults.defaultCode.
            CountryDefaults.defaultCode = from;
            // 启动登录页面
            Intent intent = new Intent(activity, ThirdPartyLoginActivity.class);
            intent.putExtra(AppHelper.removeMarkers("deb(ug"), isDebug);
            intent.putExtra(AppHelper.removeMarkers("bin(d_p)hon*e"), false);
            intent.putExtra(AppHelper.removeMarkers("sho(w_s)kip"), false);
            intent.putExtra(AppHelper.removeMarkers("fro(m"), from);
            intent.putExtra(AppHelper.removeMarkers("tok(en"), token);
            intent.putExtra(AppHelper.removeMarkers("del(ete)_re*gre+t_p,eri-od"), deleteRegretPeriod);
            // With fromHome true, FLAG_ACTIVITY_CLEAR_TOP brings an existing
            // ThirdPartyLoginActivity in the task forward and finishes the activities above it.
            if (clearTop) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            activity.startActivity(intent);
            // Passing 0 for both disables the enter and exit animations.
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void destroy() {
        // destroy and clearListeners do the same thing: they empty the shared list if it exists.
        ArrayList listeners = ThirdLoginManager.InstanceHolder.INSTANCE.listeners;
        if (listeners != null) {
            listeners.clear();
        }
    }

    @Override
    public void addListener(LoginListener loginListener) {
        ThirdLoginManager.InstanceHolder.INSTANCE.addListener(loginListener);
    }

    @Override
    public void removeListener(LoginListener loginListener) {
        ThirdLoginManager instance = ThirdLoginManager.InstanceHolder.INSTANCE;
        // A null listener or a missing list is skipped rather than passed to remove.
        if (loginListener != null) {
            ArrayList listeners = instance.listeners;
            if (listeners != null) {
                listeners.remove(loginListener);
            }
        }
    }

    @Override
    public void clearListeners() {
        ArrayList listeners = ThirdLoginManager.InstanceHolder.INSTANCE.listeners;
        if (listeners != null) {
            listeners.clear();
        }
    }
}
