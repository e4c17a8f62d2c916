package app.activation.audit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import audit.AuditListener;
import auditresult.AuditResult;
import app.audio2.Logger;
import app.core2.CoreApplication;
import app.user.UserManager;
import app.userinfo.ActivationDataStore;
import com.alnera.lib.comm.api.platform.activation.ClientInfo;
import com.alnera.lib.comm.api.platform.activation.FeatureValues;
import com.alnera.lib.comm.api.platform.activation.SubmitFeaturesReq;
import com.alnera.lib.comm.api.platform.activation.SubmitFeaturesRsp;
import com.alnera.lib.scommon.Gender;
import com.alnera.lib.scommon.OSType;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.ByteString;

/**
 * The review handler ReviewBootstrap installs (ComposeUtils.sdkHandler): it submits this device's
 * features to the activation platform (SubmitFeaturesReq) at config.label, the platform's address,
 * with config.count as the call's timeout in seconds, and hands the answered review state
 * (SubmitFeaturesRsp) to callback as an AuditResult. It runs on the caller's thread (a worker).
 */
public final class SubmitFeaturesTask {

    private static final String TAG = "SubmitFeaturesTask";
    private static final MediaType PROTOBUF = MediaType.parse("application/x-protobuf");

    /** label: the platform's address; count: the timeout of one call, in seconds. */
    public TaggedValue config;
    /** Told each answered state; null drops the answer. */
    public AuditListener callback;

    /**
     * Sends the request up to tries times (at least once) until one is answered. loggedIn puts the
     * current user's uid into the request. Failures are logged, never thrown.
     */
    public final void submit(boolean loggedIn, int tries) {
        TaggedValue config = this.config;
        if (config == null || TextUtils.isEmpty(config.label)) {
            Logger.INSTANCE.e(TAG, "no platform address");
            return;
        }
        byte[] body = SubmitFeaturesReq.ADAPTER.encode(buildRequest(loggedIn));
        long timeout = config.count > 0 ? config.count : 5;
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(timeout, TimeUnit.SECONDS)
                .build();
        int attempts = Math.max(tries, 1);
        for (int i = 0; i < attempts; i++) {
            Request request = new Request.Builder()
                    .url(config.label)
                    .post(RequestBody.create(body, PROTOBUF))
                    .build();
            try (Response response = client.newCall(request).execute()) {
                ResponseBody responseBody = response.body();
                if (!response.isSuccessful() || responseBody == null) {
                    Logger.INSTANCE.e(TAG, "submit failed: " + response.code());
                    continue;
                }
                SubmitFeaturesRsp rsp = SubmitFeaturesRsp.ADAPTER.decode(responseBody.bytes());
                AuditListener listener = this.callback;
                if (listener != null) {
                    listener.onAuditResult(new AuditResult(rsp.getAudit_toggle(), rsp.is_first_pub(), rsp.is_intranet()));
                }
                return;
            } catch (Exception e) {
                Logger.INSTANCE.e(TAG, "submit error: " + e);
            }
        }
    }

    /** This device's features: app version, device id, OS, language, package, country, uid. */
    private static SubmitFeaturesReq buildRequest(boolean loggedIn) {
        Context context = CoreApplication.appInstance;
        String versionName = "";
        long versionCode = 0L;
        String packageName = "";
        if (context != null) {
            packageName = context.getPackageName();
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
                versionName = info.versionName != null ? info.versionName : "";
                versionCode = Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
            } catch (Exception e) {
                Logger.INSTANCE.e(TAG, "no package info: " + e);
            }
        }
        long uid = 0L;
        if (loggedIn) {
            try {
                uid = Long.parseLong(UserManager.getUid());
            } catch (NumberFormatException e) {
                uid = 0L;
            }
        }
        Locale locale = Locale.getDefault();
        FeatureValues features = new FeatureValues(versionName, versionCode,
                ActivationDataStore.getInstance().getEntityId(), OSType.OS_TYPE_ANDROID,
                Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : "", String.valueOf(Build.VERSION.SDK_INT),
                locale.getLanguage(), packageName, locale.getCountry(), Gender.GENDER_NONE, "", uid,
                ByteString.EMPTY);
        ClientInfo clientInfo = new ClientInfo(Build.MODEL != null ? Build.MODEL : "", locale.toLanguageTag(), "", "",
                TimeZone.getDefault().getID(), 0, "", "", false, false, 0, 0, 0L, 0L, 0L, 0L, 0L, 0,
                ByteString.EMPTY);
        return new SubmitFeaturesReq(features, clientInfo, ByteString.EMPTY);
    }
}
