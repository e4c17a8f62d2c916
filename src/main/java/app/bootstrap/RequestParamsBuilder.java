/*
 * Supplies the DomainState values for requests: the country code as path, the app language as host
 * and token, and a header map. getHeaders builds a new map on each call. It adds user id, country
 * and language only when they are non-empty, and always adds the access token, ABI, source tag and
 * a monotonic timestamp. The debugging flag and client id are added only behind their flags.
 * cachedClientId is the only instance state and is filled lazily from JointService while
 * SyncState.debugEnabled is true.
 */
package app.bootstrap;

import app.config3.DomainState;

import app.device5.LocaleUtils;

import app.game.GameSupport;

import com.netease.nim.base.BuildConfig;

import app.logging.AuthInterceptor;

import app.settings.store.AppSettings;

import app.time.MonotonicClock;

import app.user.UserManager;

import app.audio2.ActivityTracker;

import app.audio2.ViewTypeChecker;

import analytics.SessionHelper;

import app.text.StringDecoder;

import app.coroutine.intrinsics.CommonUtils;

import ralratia.api.JointService;

import android.content.ContextWrapper;
import android.text.TextUtils;

import com.alnera.video.vibe.DatingApplication;

import kotlin.Lazy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RequestParamsBuilder implements DomainState {
    /**
     * Set on the first lookup made while SyncState.debugEnabled is true, including the fallback
     * value. It is reused only while TextUtils.isEmpty says it is non-empty, so an empty result
     * leads to a fresh lookup on the next call.
     */
    public String cachedClientId;

    @Override
    public final String getPath() {
        // Country code from SessionHelper for the application instance.
        return SessionHelper.getCountryCode(DatingApplication.instance);
    }

    @Override
    public final String getHost() {
        Map<String, String> legacyLanguageCodes = LocaleUtils.legacyLanguageCodes;
        DatingApplication datingApplication = DatingApplication.instance;
        // Same language lookup as getToken, but always for the application context and never for
        // the foreground activity.
        return LocaleUtils.getAppLanguage(datingApplication != null ? datingApplication : null);
    }

    @Override
    public final HashMap<String, String> getHeaders() {
        HashMap<String, String> hashMap = new HashMap<>();
        UserManager.instance.getClass();
        String uid = UserManager.getUid();
        // length() is called directly, so UserManager.getUid must not return null here.
        if (uid.length() > 0) {
            hashMap.put(StringDecoder.removeMarkers("uid"), uid);
        }

        // The inner putAndEncode result feeds the outer call. The outer call's return value
        // becomes the key for the ChannelResolver source tag, and both calls also receive hashMap.
        hashMap.put(
                GameSupport.putAndEncode("", hashMap,
                        GameSupport.putAndEncode("gp", hashMap, StringDecoder.removeMarkers("rel"), "sub(_re)l"),
                        "ctx"),
                ChannelResolver.resolveSource());

        // SyncState.debugEnabled is a static flag that starts false, so client-id handling is off
        // unless something sets it.
        if (SyncState.debugEnabled) {
            boolean hasCachedId = !TextUtils.isEmpty(this.cachedClientId);

            String serviceName;
            String clientId;

            if (hasCachedId) {
                clientId = this.cachedClientId;
            } else {
                // Provider.get() and getServiceName() may each yield null. Both cases fall through
                // to the same fallback string.
                JointService jointService = JointService.Provider.get();
                if (jointService != null) {
                    serviceName = jointService.getServiceName();
                } else {
                    serviceName = null;
                }

                if (serviceName == null) {
                    serviceName = StringDecoder.removeMarkers("");
                }

                clientId = serviceName;
                this.cachedClientId = serviceName;
            }

            // An empty id is never written as a header, whether it came from the cache, the
            // service or the fallback.
            if (!TextUtils.isEmpty(clientId)) {
                hashMap.put(StringDecoder.removeMarkers("cli(ck_)id"), clientId);
            }
        }

        String country = UserManager.getCountry();
        if (country.length() > 0) {
            hashMap.put(StringDecoder.removeMarkers("cou"), country);
        }

        String language = UserManager.getLanguage();
        if (language.length() > 0) {
            hashMap.put(StringDecoder.removeMarkers("lan"), language);
        }

        AtomicBoolean tokenInvalidated = AuthInterceptor.tokenInvalidated;
        String token = AuthInterceptor.AuthManager.INSTANCE.getToken();
        // Unlike uid, country and language, the token is put without any check, so an empty or
        // null token is still sent as a map entry.
        hashMap.put(StringDecoder.removeMarkers("acc(ess)_to*ken"), token);

        // BuildConfig.IS_64 is a Boolean that is unboxed here, so it must not be null. It alone
        // picks between the two ABI strings.
        String abi = StringDecoder.removeMarkers(BuildConfig.IS_64.booleanValue() ? "arm(v8" : "arm(v7");
        hashMap.put(StringDecoder.removeMarkers("sys(_sa)bi"), abi);

        Lazy prefsLazy = AppSettings.prefsLazy;
        // When isBiDebug() is false the debugging key is left out of the map entirely, not set to
        // another value.
        if (AppSettings.isBiDebug()) {
            hashMap.put(StringDecoder.removeMarkers("deb(ugg)ing"), StringDecoder.removeMarkers("1"));
        }

        // Same nesting as the source-tag entry. The outer putAndEncode result keys a fresh
        // MonotonicClock timestamp, so every getHeaders call carries a new value there.
        hashMap.put(
                GameSupport.putAndEncode("", hashMap,
                        GameSupport.putAndEncode("V4.(6.1)-re*lea+se", hashMap, StringDecoder.removeMarkers("bve(r"), "sub(_an)m"),
                        "req(_id"),
                String.valueOf(MonotonicClock.INSTANCE.nextTimestamp()));
        return hashMap;
    }

    @Override
    public final String getToken() {
        Map<String, String> legacyLanguageCodes = LocaleUtils.legacyLanguageCodes;
        ActivityTracker.INSTANCE.getClass();
        // The foreground activity's context is preferred so the language follows it, with the
        // application as the fallback. If both are null, getAppLanguage receives null.
        ContextWrapper contextWrapper = ActivityTracker.foregroundActivity;
        if (contextWrapper == null) {
            contextWrapper = DatingApplication.instance;
            if (contextWrapper == null) {
                contextWrapper = null;
            }
        }
        return LocaleUtils.getAppLanguage(contextWrapper);
    }

    @Override
    public final void clear() {
    }

    @Override
    public final void reset() {
    }

    /**
     * Picks one of three source tags. Kind 6 is checked first. Otherwise, kinds 7, 8, 40 or 44, or
     * CommonUtils.isNamedUser(), give the second tag, and anything else gives the third. For
     * example, kind 40 yields the second tag unless kind 6 also matches.
     */
    public static final class ChannelResolver {
        public static String resolveSource() {
            return StringDecoder.removeMarkers(
                    ViewTypeChecker.matchesKind(6)
                            ? "ww"
                            : ViewTypeChecker.matchesAny(7, 8, 40, 44) || CommonUtils.isNamedUser()
                            ? "liv(e"
                            : "sa");
        }
    }
}
