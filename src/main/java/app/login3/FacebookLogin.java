/*
 * Drives a Facebook SDK login with one read permission and forwards the resulting profile to
 * ThirdLoginManager. The constructor reads the app id and token from cloud config, with MediaUtils
 * provider defaults, and writes both to KvStore. Apart from that it only builds the two callbacks.
 * When sdkInitListener runs, it creates the CallbackManager, registers loginCallback, starts a
 * ProfileTracker and calls logInWithReadPermissions on the stored activity. A profile change then
 * calls reportProfile, which packs the profile into a ThirdInfo with a base64 JSON payload and
 * hands it to loginWithThirdInfo; the static profileSent flag lets that happen once per process.
 */
package app.login3;

import android.app.Activity;
import android.util.Log;

import analytics.SessionHelper;

import app.audio2.Logs;
import com.facebook.internal.CallbackManagerImpl;
import app.chat.holder.CustomViewHolderFactory;
import app.lazy.MediaUtils;
import app.login4.AccountDeleter;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import app.profile2.ProfileTracker;
import app.render.util.ComposeUtils;
import app.storage.KvStore;
import app.text.AppHelper;
import app.tracking.EventReporter;
import androidx.activity.ComponentActivity;

import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.ProfileManager;
import com.alnera.ext.model.ThirdInfo;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;
import com.facebook.FacebookSdk;

public final class FacebookLogin {
    public final String accessToken;
    public final String appId;
    public Activity activity;
    public ProfileTracker tracker;
    /**
     * Static, so it spans all FacebookLogin instances; nothing in this class clears it, so
     * reportProfile forwards at most one profile per process.
     */
    public static boolean profileSent;
    public final FacebookCallback<LoginResult> loginCallback;
    /**
     * Stays null until the SDK has initialised and sdkInitListener has run with a non-null
     * activity.
     */
    public CallbackManager callbackManager;
    public final FacebookSdk.InitializeCallback sdkInitListener;

    public FacebookLogin(Activity activityRef) {
        super();
        this.loginCallback = new FacebookCallback<LoginResult>() {
            // A successful login is reported through the profile tracker (onCurrentProfileChanged
            // -> reportProfile) once the SDK has loaded the profile, so nothing is done here.
            public void onSuccess(LoginResult result) {
            }

            // A cancellation is reported with code -1, the same code as errors, and is told apart
            // only by the message argument.
            public void onCancel() {
                Log.d(AppHelper.removeMarkers("dq-(fb"), AppHelper.removeMarkers("can(cel"));
                EventReporter.reportFacebookError(-1, AppHelper.removeMarkers("can(cel"), AppHelper.removeMarkers("fb_(log)in"), AppHelper.removeMarkers(""));
            }

            // Unlike the cancel path, an error also triggers SessionHelper.uploadLogIfEnabled
            // after it is reported.
            public void onError(FacebookException exception) {
                Logs.logThrowable(exception);
                exception.printStackTrace();
                String str = exception.getMessage();
                EventReporter.reportFacebookError(-1, str, AppHelper.removeMarkers("fb_(log)in"), AppHelper.removeMarkers(""));
                SessionHelper.uploadLogIfEnabled();
            }
        }
    ;
        this.sdkInitListener = new FacebookSdk.InitializeCallback() {
            @Override
            public void onInitialized() {
                // The listener does nothing if activity was null by the time the SDK finished
                // initialising.
                if (app.login3.FacebookLogin.this.activity == null) {
                    return;
                }

                try {
                    app.login3.FacebookLogin.this.callbackManager = new CallbackManagerImpl();
                    LoginManager.Companion companion = LoginManager.Companion;
                    companion.getInstance().registerCallback(app.login3.FacebookLogin.this.callbackManager, app.login3.FacebookLogin.this.loginCallback);
                    // The tracker ignores a null current profile and otherwise calls
                    // reportProfile, which re-reads the profile from ProfileManager itself.
                    app.login3.FacebookLogin.this.tracker = new ProfileTracker() {
                        protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                            if (currentProfile == null) {
                                return;
                            }

                            app.login3.FacebookLogin.reportProfile(FacebookLogin.this);
                        }
                    };
                    // NATIVE_WITH_FALLBACK lets the SDK use the installed native app when possible
                    // and fall back to its other login flows otherwise.
                    companion.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
                    LoginManager v0 = companion.getInstance();
                    Activity v1 = app.login3.FacebookLogin.this.activity;
                    String[] permissions = new String[]{AppHelper.removeMarkers("pub(lic)_pr*ofi+le")};
                    // The single permission is copied into a one-element list and wrapped as
                    // unmodifiable before it is handed to the login manager.
                    ArrayList<String> list = new ArrayList<>(1);
                    list.add(permissions[0]);
                    v0.logInWithReadPermissions(v1, Collections.unmodifiableList(list));
                }

                catch (Throwable e) {
                    Logs.logThrowable(e);
                    String str = e.getMessage();
                    EventReporter.reportFacebookError(-1, str, AppHelper.removeMarkers("fb_(log)in"), AppHelper.removeMarkers(""));
                }
            }
        }
    ;
        this.activity = activityRef;

        if (this.activity instanceof ComponentActivity) {
            // AccountDeleter is created only for ComponentActivity hosts, and the instance is not
            // kept.
            new AccountDeleter((ComponentActivity) this.activity);
        }

        // The id and the token come from the same cloud config section, with the MediaUtils
        // provider's defaults passed as the getString fallback.
        this.appId = CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("log(in_)typ*e_c+onf,ig")).getString(AppHelper.removeMarkers("fac(ebo)ok_*id"), MediaUtils.getProvider().getDefaultAppId());
        this.accessToken = CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("log(in_)typ*e_c+onf,ig")).getString(AppHelper.removeMarkers("fac(ebo)ok_*tok+en"), MediaUtils.getProvider().getDefaultAccessToken());
        String s1 = AppHelper.removeMarkers("fac(ebo)ok_*id");
        KvStore.putValue(this.appId, s1);
        KvStore.putValue(this.accessToken, AppHelper.removeMarkers("fac(ebo)ok_*tok+en"));
    }

    /**
     * Null info is dropped; otherwise the info goes to the shared ThirdLoginManager with a fixed
     * verifyCode argument.
     */
    public static void sendThirdInfo(ThirdInfo thirdInfo) {
        if (thirdInfo == null) {
            return;
        }

        ThirdLoginManager.InstanceHolder.INSTANCE.loginWithThirdInfo(thirdInfo, AppHelper.removeMarkers("che(ck_)res*tor+e"));
    }

    public static void reportProfile(app.login3.FacebookLogin facebookLogin) {
        Profile profile = ProfileManager.Companion.getInstance().getCurrentProfile();

        if (profile == null) {
            return;
        }

        if (app.login3.FacebookLogin.profileSent) {
            return;
        }

        // The flag is set before the ThirdInfo is built, so even a failure further down blocks any
        // second report in this process.
        app.login3.FacebookLogin.profileSent = true;

        final ThirdInfo thirdInfo = new ThirdInfo();
        AppHelper.removeMarkers("");
        // The picture URI is requested at 512x512 and reused both for setProfile and in the JSON
        // payload.
        String temp = profile.getProfilePictureUri(512, 512).toString();

        thirdInfo.setProfile(temp);
        thirdInfo.setName(profile.getName());
        thirdInfo.setLoginType(AppHelper.removeMarkers("fac(ebo)ok"));
        thirdInfo.setId(profile.getId());
        // No email is taken from the profile; setEmail gets the removeMarkers("") value.
        thirdInfo.setEmail(AppHelper.removeMarkers(""));
        JSONObject json = new JSONObject();

        String str;
        try {
            json.put(AppHelper.removeMarkers("id"), profile.getId());
            json.put(AppHelper.removeMarkers("fir(stN)ame"), profile.getFirstName());
            json.put(AppHelper.removeMarkers("mid(dle)Nam*e"), profile.getMiddleName());
            json.put(AppHelper.removeMarkers("las(tNa)me"), profile.getLastName());
            json.put(AppHelper.removeMarkers("nam(e"), profile.getName());
            json.put(AppHelper.removeMarkers("pro(fil)ePi*ctu+reU,ri"), temp);
            // The JSON text is base64-encoded through ComposeUtils before being set as infoJson.
            str = ComposeUtils.base64Encode(json.toString());
        }

        catch (JSONException exception) {
            // If any put fails, infoJson falls back to the removeMarkers("") value;
            // loginWithThirdInfo still sends its report but launches no login when infoJson is
            // empty.
            str = AppHelper.removeMarkers("");
        }

        thirdInfo.setInfoJson(str);
        app.login3.FacebookLogin.sendThirdInfo(thirdInfo);
    }
}
