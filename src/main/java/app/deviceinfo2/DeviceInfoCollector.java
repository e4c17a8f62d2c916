/*
 * Builds device, app and consent facts as JSON values for an analytics pipeline, keyed by short
 * string names. collectValue switches on the hash of the requested key, confirms the match with an
 * equals check, and then either reads a value inline or calls one of the static helpers, each of
 * which reads a single platform fact. Helpers throw UnsupportedOperationException when the system
 * service or data they need is missing, and collectValue throws a plain Exception for any key it
 * does not recognise. createRules lists every key together with the event types it belongs to. The
 * two instance methods are synchronized on the collector, and the helpers share no state.
 */
package app.deviceinfo2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.device3.ConnectivityHelper;
import app.device3.DeviceInfo2;
import meltarex.JsonObjectWrapper;
import meltarex.JsonValue;
import meltarex.JsonValueApi;
import debug.DebugLog;
import unnamed.MiscUtils;
import app.render.util.ComposeUtils;
import app.signing.SignatureUtil;
import app.state2.ActiveState;
import app.state2.EventType;
import app.text.AppHelper;
import loops.LoopCounter;

/**
 * Collector bound to a fixed key set; the keys listed in createRules and the keys recognised by
 * collectValue must stay in step.
 */
public final class DeviceInfoCollector extends BaseDataCollector {
    
    
    /**
     * Maps the current Configuration orientation to a text label. Only portrait and landscape are
     * handled; an undefined or any other orientation value throws, and that exception leaves
     * collectValue to its caller.
     */
    public static JsonValue getOrientation(Context context) {
        final int orientString = context.getResources().getConfiguration().orientation;
        if (orientString == Configuration.ORIENTATION_PORTRAIT) {
            return new JsonValue(AppHelper.removeMarkers("por(tra)it"));
        } else if (orientString == Configuration.ORIENTATION_LANDSCAPE) {
            return new JsonValue(AppHelper.removeMarkers("lan(dsc)ape"));
        } else {
            throw new UnsupportedOperationException(AppHelper.removeMarkers("Ori(ent)ati*on +und,efi-ned"));
        }
    }
    
    
    /**
     * Reports the transport type of the default network as one of four labels. A missing active
     * network, missing capabilities, or a transport other than the three tested all produce the
     * same none label.
     */
    public static JsonValue getNetworkType(Context context) {
        final ConnectivityManager manager = ConnectivityHelper.getConnectivityManager(context);
        // getActiveNetwork returns null when the device has no default network, for example in
        // airplane mode; that case stops here.
        final Network network = manager.getActiveNetwork();
        if (network == null) return new JsonValue(AppHelper.removeMarkers("non(e"));
        final NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
        if (capabilities == null) return new JsonValue(AppHelper.removeMarkers("non(e"));
        // The transports are tested in order, so a network that reports both Wi-Fi and cellular is
        // labelled as Wi-Fi.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
            return new JsonValue(AppHelper.removeMarkers("wif(i"));
        else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
            return new JsonValue(AppHelper.removeMarkers("cel(lul)ar"));
        else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
            return new JsonValue(AppHelper.removeMarkers("wir(ed"));
        else return new JsonValue(AppHelper.removeMarkers("non(e"));
    }
    
    
    // True only when the build is not signed with test keys and no su binary is found
    public static JsonValue isRooted() {
        // The build tag check runs before any file probing, so a test-keys build returns false
        // without touching the file system.
        final String tag = Build.TAGS;
        if (tag != null && tag.contains(AppHelper.removeMarkers("tes(t-k)eys")))
            return JsonValue.ofBoolean(false);
        
        final String[] paths = new String[]{
                AppHelper.removeMarkers("/sy(ste)m/a*pp/+Sup,eru-ser..ap/k"),
                AppHelper.removeMarkers("/sb(in/)su"),
                AppHelper.removeMarkers("/sy(ste)m/b*in/+su"),
                AppHelper.removeMarkers("/sy(ste)m/x*bin+/su"),
                AppHelper.removeMarkers("/da(ta/)loc*al/+xbi,n/s-u"),
                AppHelper.removeMarkers("/da(ta/)loc*al/+bin,/su"),
                AppHelper.removeMarkers("/sy(ste)m/s*d/x+bin,/su"),
                AppHelper.removeMarkers("/sy(ste)m/b*in/+fai,lsa-fe/.su"),
                AppHelper.removeMarkers("/da(ta/)loc*al/+su"),
                AppHelper.removeMarkers("/su(/bi)n/s*u")
        };
        // Returns on the first candidate path that exists; only when none of the ten paths is
        // found does the method fall through to true.
        for (final String path : paths)
            if (MiscUtils.fileExists(path))
                return JsonValue.ofBoolean(false);
        
        return JsonValue.ofBoolean(true);
    }
    
    
    /**
     * Reads the charging state from the last sticky battery broadcast and maps the BatteryManager
     * status constant to a text label. Any status outside the four known constants becomes the
     * unknown label.
     */
    public static JsonValue getBatteryStatus(Context context) {
        // Passing a null receiver returns the current sticky battery intent without registering
        // anything, so nothing needs unregistering later.
        final Intent battery = context.registerReceiver(null, new IntentFilter(AppHelper.removeMarkers("and(roi)d.i*nte+nt.,act-ion..BA/TTE0RY_1CHA2NGE3D")));
        if (battery != null && battery.hasExtra(AppHelper.removeMarkers("sta(tus"))) {
            // The -1 default is unreachable here because hasExtra has already confirmed the extra
            // exists, but it would fall into the default branch.
            final int status = battery.getIntExtra(AppHelper.removeMarkers("sta(tus"), -1);
            switch (status) {
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    return new JsonValue(AppHelper.removeMarkers("cha(rgi)ng"));
                case BatteryManager.BATTERY_STATUS_FULL:
                    return new JsonValue(AppHelper.removeMarkers("ful(l"));
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    return new JsonValue(AppHelper.removeMarkers("dis(cha)rgi*ng"));
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    return new JsonValue(AppHelper.removeMarkers("not(_ch)arg*ing"));
                default:
                    return new JsonValue(AppHelper.removeMarkers("unk(now)n"));
            }
        } else throw new UnsupportedOperationException(AppHelper.removeMarkers("Can(not) re*tri+eve, ba-tte.ry /sta0tus"));
    }
    
    
    /**
     * Returns the raw level extra from the sticky battery intent and throws when the intent or the
     * extra is absent.
     */
    public static JsonValue getBatteryLevel(Context context) {
        final Intent battery = context.registerReceiver(null, new IntentFilter(AppHelper.removeMarkers("and(roi)d.i*nte+nt.,act-ion..BA/TTE0RY_1CHA2NGE3D")));
        // The value is clamped to 0..100 and is not divided by a scale extra, so a level of 85
        // stays 85 and a stray -1 becomes 0.
        if (battery != null && battery.hasExtra(AppHelper.removeMarkers("lev(el")))
            return JsonValue.ofInt(Math.min(100, Math.max(0, battery.getIntExtra(AppHelper.removeMarkers("lev(el"), -1))));
        else throw new UnsupportedOperationException(AppHelper.removeMarkers("Can(not) re*tri+eve, ba-tte.ry /lev0el"));
    }
    
    
    /**
     * Maps UiModeManager.getCurrentModeType to a text label, with separate labels for undefined
     * and for unrecognised constants. It throws if the system service lookup returns null.
     */
    public static JsonValue getUiMode(Context context) {
        final UiModeManager uiModeManager = (UiModeManager) context.getSystemService(AppHelper.removeMarkers("uim(ode"));
        if (uiModeManager != null) switch (uiModeManager.getCurrentModeType()) {
            case Configuration.UI_MODE_TYPE_DESK:
                return new JsonValue(AppHelper.removeMarkers("Des(k"));
            case Configuration.UI_MODE_TYPE_TELEVISION:
                return new JsonValue(AppHelper.removeMarkers("Tel(evi)sio*n"));
            case Configuration.UI_MODE_TYPE_APPLIANCE:
                return new JsonValue(AppHelper.removeMarkers("App(lia)nce"));
            case Configuration.UI_MODE_TYPE_CAR:
                return new JsonValue(AppHelper.removeMarkers("Car"));
            case Configuration.UI_MODE_TYPE_NORMAL:
                return new JsonValue(AppHelper.removeMarkers("Nor(mal"));
            case Configuration.UI_MODE_TYPE_VR_HEADSET:
                return new JsonValue(AppHelper.removeMarkers("VR_(Hea)dse*t"));
            case Configuration.UI_MODE_TYPE_WATCH:
                return new JsonValue(AppHelper.removeMarkers("Wat(ch"));
            case Configuration.UI_MODE_TYPE_UNDEFINED:
                return new JsonValue(AppHelper.removeMarkers("Und(efi)ned"));
            default:
                return new JsonValue(AppHelper.removeMarkers("Unk(now)n"));
        }
        else throw new UnsupportedOperationException(AppHelper.removeMarkers("Can(not) re*tri+eve, Ui-Mod.eMa/nag0er"));
    }
    
    
    /**
     * Answers whether the app may post notifications, with three paths chosen by API level. From
     * API 26 a non-empty channel list in which every channel is blocked forces false; otherwise
     * the NotificationManager answer is used. Below API 24 the result comes through reflection.
     */
    public static JsonValue areNotificationsEnabled(Context context) {
        // NotificationManager.areNotificationsEnabled only exists from API 24, which is why this
        // check comes first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final NotificationManager manager =
                    (NotificationManager) context.getSystemService(AppHelper.removeMarkers("not(ifi)cat*ion"));
            if (manager == null)
                throw new UnsupportedOperationException(AppHelper.removeMarkers("Can(not) re*tri+eve, No-tif.ica/tio0nMa1nag2er"));
        
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Notifications count as disabled when every existing channel is blocked
                final List<NotificationChannel> channels = manager.getNotificationChannels();
                boolean areAllDisabled = true;
                for (final NotificationChannel channel : channels)
                    if (channel.getImportance() != NotificationManager.IMPORTANCE_NONE)
                        areAllDisabled = false;
                // An empty channel list does not count as all disabled, so an app that has created
                // no channels falls through to the manager's global answer.
                if (areAllDisabled && !channels.isEmpty()) return JsonValue.ofBoolean(false);
            }

            return JsonValue.ofBoolean(manager.areNotificationsEnabled());
        }
        // Older platforms: ask NotificationManagerCompat through reflection, if it is present
        try {
            // Class.forName throws if the class is not packaged with the app; the catch below
            // absorbs that, and the method then returns true.
            final Class<?> clazz = Class.forName(AppHelper.removeMarkers("and(roi)dx.*cor+e.a,pp.-Not.ifi/cat0ion1Man2age3rCo4mpa5t"));
            final Method fromMethod = clazz.getMethod(AppHelper.removeMarkers("fro(m"), Context.class);
            // from is static, so the first invoke argument is null. A null instance or a null
            // Boolean result both skip to the default.
            final Object instance = fromMethod.invoke(null, context);
            if (instance != null) {
                final Method method = instance.getClass().getMethod(AppHelper.removeMarkers("are(Not)ifi*cat+ion,sEn-abl.ed"));
                final Boolean result = (Boolean) method.invoke(instance);
                if (result != null) return JsonValue.ofBoolean(result);
            }
        } catch (final Throwable ignored) {
        }
        // Assume enabled when the status could not be determined
        return JsonValue.ofBoolean(true);
    }
    
    
    /**
     * Estimates the physical diagonal in inches from the pixel counts and per-axis dpi, rounded to
     * one decimal. For example, 1080 px at 400 xdpi is 2.7 in and 2340 px at 400 ydpi is 5.85 in.
     * The square root of 7.29 + 34.2225 is about 6.443, which becomes 6.4.
     */
    public static JsonValue getScreenInches(Context context) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (metrics != null) {
            // xdpi and ydpi are floats, so the divisions are floating point even though the pixel
            // counts are ints.
            final double diagonalPx = Math.sqrt(Math.pow(metrics.widthPixels / metrics.xdpi, 2)
                    + Math.pow(metrics.heightPixels / metrics.ydpi, 2));
            // Multiplying by 10, rounding to a long and dividing by 10.0 keeps one decimal place.
            return new JsonValue(Math.round(diagonalPx * 10) / 10.0);
        } else throw new UnsupportedOperationException(AppHelper.removeMarkers("Can(not) re*tri+eve, Di-spl.ayM/etr0ics"));
    }
    
    
    /**
     * Builds an object holding the app's target SDK and, where readable, its minimum SDK. Note
     * that putInt takes the value first and the key second.
     */
    public static JsonValueApi getSdkVersions(Context context) {
        final JsonObjectWrapper versions = JsonObjectWrapper.empty();
        // ApplicationInfo.minSdkVersion exists only from API 24, so older devices get an object
        // with just the target entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            versions.putInt(context.getApplicationInfo().minSdkVersion, AppHelper.removeMarkers("min(_ap)i"));
        versions.putInt(context.getApplicationInfo().targetSdkVersion, AppHelper.removeMarkers("tar(get)_ap*i"));
        return versions.toJsonValue();
    }
    
    
    /**
     * Produces an identifier from the first signing certificate and the package name; it throws if
     * no signatures are returned.
     */
    public static JsonValue getSignatureHash(Context context) {
        final String packageName = context.getPackageName();
        final Signature[] signatures = SignatureUtil.getSignatures(context, packageName);
        if (signatures.length != 0) {
            // Only the first signature is used. Math.abs leaves Integer.MIN_VALUE negative, so a
            // hash of that exact value would keep its minus sign.
            final String signaturePart = Integer.toString(Math.abs(signatures[0].toCharsString().hashCode()));
            final String packagePart = Integer.toString(Math.abs(packageName.hashCode()));
            // The two hash strings are joined around a separator through DebugLog.join, with the
            // signature part passed through LoopCounter.newBuilder.
            return new JsonValue(DebugLog.join("-", LoopCounter.newBuilder(signaturePart), packagePart));
        } else throw new UnsupportedOperationException(AppHelper.removeMarkers("Una(ble) to* re+ad ,sig-nin.g s/ign0atu1re"));
    }
    
    
    /**
     * Reads a stored TCF consent string, first from the app's default SharedPreferences and then
     * from a second preferences file named after the package. It returns an object holding the
     * string and, when present, the applies flag, or a JSON null when both stores lack a non-blank
     * string.
     */
    public static JsonValueApi getTcfConsent(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key yields the supplied default, which the blank check below treats like an
        // absent string.
        final String tc = preferences.getString(AppHelper.removeMarkers("IAB(TCF)_TC*Str+ing"), AppHelper.removeMarkers(""));

        if (!ComposeUtils.isBlank(tc)) {
            final JsonObjectWrapper json = JsonObjectWrapper.empty();
            // The consent string is capped at 16384 characters before it is stored in the object.
            json.putString(AppHelper.removeMarkers("tcs(tri)ng"), ComposeUtils.truncate(16384, tc));
            // The applies flag is copied only when the key exists, so the -1 default is never
            // written. SharedPreferences.getInt throws ClassCastException if the key holds a
            // non-int.
            if (preferences.contains(AppHelper.removeMarkers("IAB(TCF)_gd*prA+ppl,ies")))
                json.putInt(preferences.getInt(AppHelper.removeMarkers("IAB(TCF)_gd*prA+ppl,ies"), -1), AppHelper.removeMarkers("gdp(rap)pli*es"));
            return json.toJsonValue();
        }

        // This fallback file is only read when the default preferences hold no usable string, so
        // the default store wins whenever both are filled.
        final SharedPreferences defaultPreferences = context.getSharedPreferences(context.getPackageName() + AppHelper.removeMarkers(".v2(.pl)aye*rpr+efs"), Context.MODE_PRIVATE);
        final String defaultTc = defaultPreferences.getString(AppHelper.removeMarkers("IAB(TCF)_TC*Str+ing"), AppHelper.removeMarkers(""));

        if (!ComposeUtils.isBlank(defaultTc)) {
            final JsonObjectWrapper json = JsonObjectWrapper.empty();
            json.putString(AppHelper.removeMarkers("tcs(tri)ng"), ComposeUtils.truncate(16384, defaultTc));
            if (defaultPreferences.contains(AppHelper.removeMarkers("IAB(TCF)_gd*prA+ppl,ies")))
                json.putInt(defaultPreferences.getInt(AppHelper.removeMarkers("IAB(TCF)_gd*prA+ppl,ies"), -1), AppHelper.removeMarkers("gdp(rap)pli*es"));
            return json.toJsonValue();
        }
        // A JSON null, rather than an exception, signals that no consent string is stored
        // anywhere.
        return JsonValue.ofNull();
    }
    
    
    /**
     * Mirrors getTcfConsent for the GPP section string and its applies flag. It uses the same
     * two-store order, the same 16384-character cap and the same JSON null when both stores are
     * empty.
     */
    public static JsonValueApi getGppConsent(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final String tc = preferences.getString(AppHelper.removeMarkers("IAB(GPP)_2_*TCS+tri,ng"), AppHelper.removeMarkers(""));

        if (!ComposeUtils.isBlank(tc)) {
            final JsonObjectWrapper json = JsonObjectWrapper.empty();
            json.putString(AppHelper.removeMarkers("2_t(cst)rin*g"), ComposeUtils.truncate(16384, tc));
            if (preferences.contains(AppHelper.removeMarkers("IAB(GPP)_TC*FEU+2_g,dpr-App.lie/s")))
                json.putInt(preferences.getInt(AppHelper.removeMarkers("IAB(GPP)_TC*FEU+2_g,dpr-App.lie/s"), -1), AppHelper.removeMarkers("tcf(eu2)_gd*pra+ppl,ies"));
            return json.toJsonValue();
        }

        // Same package-named fallback file as the TCF reader, consulted only when the default
        // store has no usable string.
        final SharedPreferences defaultPreferences = context.getSharedPreferences(context.getPackageName() + AppHelper.removeMarkers(".v2(.pl)aye*rpr+efs"), Context.MODE_PRIVATE);
        final String defaultTc = defaultPreferences.getString(AppHelper.removeMarkers("IAB(GPP)_2_*TCS+tri,ng"), AppHelper.removeMarkers(""));

        if (!ComposeUtils.isBlank(defaultTc)) {
            final JsonObjectWrapper json = JsonObjectWrapper.empty();
            json.putString(AppHelper.removeMarkers("2_t(cst)rin*g"), ComposeUtils.truncate(16384, defaultTc));
            if (defaultPreferences.contains(AppHelper.removeMarkers("IAB(GPP)_TC*FEU+2_g,dpr-App.lie/s")))
                json.putInt(defaultPreferences.getInt(AppHelper.removeMarkers("IAB(GPP)_TC*FEU+2_g,dpr-App.lie/s"), -1), AppHelper.removeMarkers("tcf(eu2)_gd*pra+ppl,ies"));
            return json.toJsonValue();
        }
        return JsonValue.ofNull();
    }
    
    
    /**
     * Returns the stored US privacy string as a plain JSON string rather than an object. The
     * default preferences are checked before the package-named file, and the result is a JSON null
     * when neither holds one.
     */
    public static JsonValue getUspConsent(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final String usp = preferences.getString(AppHelper.removeMarkers("IAB(USP)riv*acy+_St,rin-g"), AppHelper.removeMarkers(""));
        // This string is capped at 128 characters, far shorter than the cap used for the TCF and
        // GPP strings.
        if (!ComposeUtils.isBlank(usp)) return new JsonValue(ComposeUtils.truncate(128, usp));

        final SharedPreferences defaultPreferences = context.getSharedPreferences(context.getPackageName() + AppHelper.removeMarkers(".v2(.pl)aye*rpr+efs"), Context.MODE_PRIVATE);
        final String defaultUsp = defaultPreferences.getString(AppHelper.removeMarkers("IAB(USP)riv*acy+_St,rin-g"), AppHelper.removeMarkers(""));
        if (!ComposeUtils.isBlank(defaultUsp)) return new JsonValue(ComposeUtils.truncate(128, defaultUsp));
        return JsonValue.ofNull();
    }
    
    
    /**
     * Returns music-stream volume as a fraction of its maximum, rounded to four decimals and
     * clamped to 0..1. For example, volume 7 of 15 gives 0.46667, which times 10000 rounds to 4667
     * and becomes 0.4667.
     */
    public static JsonValue getVolumeRatio(Context context) {
        final AudioManager audioManager = (AudioManager) context.getSystemService(AppHelper.removeMarkers("aud(io"));
        if (audioManager != null) {
            final int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            final int ratio = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The 1.0 factor forces floating-point division; integer division would turn every
            // partial volume into 0.
            return new JsonValue(Math.min(1, Math.max(0, Math.round(volume * 1.0 / ratio * 10000.0) / 10000.0)));
        } else throw new UnsupportedOperationException(AppHelper.removeMarkers("Can(not) re*tri+eve, Au-dio.Man/age0r"));
    }
    
    
    /**
     * Resolves one key to its JSON value, either inline or through a helper above. The
     * activeState, conversionArgs and metrics arguments are not read. Exceptions from helpers and
     * platform calls propagate, and an unrecognised key ends in the Exception at the bottom.
     */
    @Override
    public final synchronized JsonValueApi collectValue(Context context, ActiveState activeState, String key, ArrayList conversionArgs, List metrics) throws Exception {
        // Keys are matched by hash first, then by their decoded name
        switch (key.hashCode()) {
            // Each case label is the String.hashCode of one accepted key. Adding a key means
            // adding its exact hash here; a hash collision with a different string fails the
            // equals check and breaks out to the exception.
            case -2086471997:
                if (key.equals(AppHelper.removeMarkers("ins(tan)t_a*pp"))) return JsonValue.ofBoolean(DeviceInfo2.isInstantApp2(context));
                break;
            case -2076227591:
                if (key.equals(AppHelper.removeMarkers("tim(ezo)ne"))) return new JsonValue(TimeZone.getDefault().getID());
                break;
            case -1969347631:
                if (key.equals(AppHelper.removeMarkers("man(ufa)ctu*rer"))) return new JsonValue(Build.MANUFACTURER);
                break;
            case -1958212269:
                if (key.equals(AppHelper.removeMarkers("ins(tal)led*_da+te"))) {
                    // A failed package lookup leaves installTime at 0, so this key yields 0
                    // instead of throwing.
                    long installTime = 0L;
                    try {
                        installTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
                    } catch (final Throwable ignored) {
                    }
                    // firstInstallTime is in milliseconds and is converted to whole seconds by
                    // integer division, so 5500 ms becomes 5.
                    return new JsonValue(installTime / 1000L);
                }
                break;
            case -1613589672:
                // Language code and country code joined into one string; the locale key below
                // builds exactly the same value.
                if (key.equals(AppHelper.removeMarkers("lan(gua)ge"))) return new JsonValue(Locale.getDefault().getLanguage() + AppHelper.removeMarkers("-") + Locale.getDefault().getCountry());
                break;
            case -1335157162:
                // Combines the model and brand strings into a single device value.
                if (key.equals(AppHelper.removeMarkers("dev(ice"))) return new JsonValue(Build.MODEL + AppHelper.removeMarkers("-") + Build.BRAND);
                break;
            case -1331545845:
                if (key.equals(AppHelper.removeMarkers("dis(p_h"))) {
                    final WindowManager windowManager = (WindowManager) context.getSystemService(AppHelper.removeMarkers("win(dow"));
                    if (windowManager == null)
                        throw new UnsupportedOperationException(AppHelper.removeMarkers("Can(not) re*tri+eve, Wi-ndo.wMa/nag0er"));
                    final Display display = windowManager.getDefaultDisplay();
                    final Point point = new Point();
                    // getRealSize includes areas taken by system bars, so this height is the full
                    // display in its current rotation and swaps with the width when the device
                    // turns.
                    display.getRealSize(point);
                    return JsonValue.ofInt(point.y);
                }
                break;
            case -1331545830:
                if (key.equals(AppHelper.removeMarkers("dis(p_w"))) {
                    final WindowManager windowManager = (WindowManager) context.getSystemService(AppHelper.removeMarkers("win(dow"));
                    if (windowManager == null)
                        throw new UnsupportedOperationException(AppHelper.removeMarkers("Can(not) re*tri+eve, Wi-ndo.wMa/nag0er"));
                    final Display display2 = windowManager.getDefaultDisplay();
                    final Point point2 = new Point();
                    display2.getRealSize(point2);
                    // Width counterpart of the display height case, read the same way from the
                    // default display.
                    return JsonValue.ofInt(point2.x);
                }
                break;
            case -1211390364:
                if (key.equals(AppHelper.removeMarkers("bat(ter)y_s*tat+us"))) return getBatteryStatus(context);
                break;
            case -1097462182:
                // Same value as the language case, but createRules ties this key to a different
                // set of events.
                if (key.equals(AppHelper.removeMarkers("loc(ale"))) return new JsonValue(Locale.getDefault().getLanguage() + AppHelper.removeMarkers("-") + Locale.getDefault().getCountry());
                break;
            case -906980544:
                if (key.equals(AppHelper.removeMarkers("sdk(_id"))) return getSignatureHash(context);
                break;
            case -901870406:
                // versionCode is returned as a string. A package lookup failure here is not
                // caught, unlike in the install-date case.
                if (key.equals(AppHelper.removeMarkers("app(_ve)rsi*on"))) return new JsonValue(Integer.toString(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode));
                break;
            case -877252910:
                if (key.equals(AppHelper.removeMarkers("bat(ter)y_l*eve+l"))) return getBatteryLevel(context);
                break;
            case -810883302:
                if (key.equals(AppHelper.removeMarkers("vol(ume"))) return getVolumeRatio(context);
                break;
            case -807062458:
                if (key.equals(AppHelper.removeMarkers("pac(kag)e"))) return new JsonValue(context.getPackageName());
                break;
            case -600298101:
                // availableProcessors is floored at 1, so the count is never zero.
                if (key.equals(AppHelper.removeMarkers("dev(ice)_co*res"))) return JsonValue.ofInt(Math.max(1, Runtime.getRuntime().availableProcessors()));
                break;
            case -439099282:
                if (key.equals(AppHelper.removeMarkers("ui_(mod)e"))) return getUiMode(context);
                break;
            case -417046774:
                if (key.equals(AppHelper.removeMarkers("scr(een)_dp*i"))) return JsonValue.ofInt(context.getResources().getDisplayMetrics().densityDpi);
                break;
            case -345765233:
                if (key.equals(AppHelper.removeMarkers("ins(tal)ler*_pa+cka,ge"))) {
                    // The installer name can be null, for example when the app was sideloaded, and
                    // that becomes a JSON null.
                    final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                    return installer != null ? new JsonValue(installer) : JsonValue.ofNull();
                }
                break;
            case -184604772:
                if (key.equals(AppHelper.removeMarkers("net(wor)k_c*onn+_ty,pe"))) return getNetworkType(context);
                break;
            case 97672:
                // Wall-clock time minus time since boot gives the moment of the last boot in epoch
                // milliseconds; with now at 10,000,000 and 4,000,000 ms since boot, this returns
                // 6,000,000.
                if (key.equals(AppHelper.removeMarkers("bms"))) return new JsonValue(System.currentTimeMillis() - SystemClock.elapsedRealtime());
                break;
            case 672836989:
                // Prefixes the platform release string with a fixed label.
                if (key.equals(AppHelper.removeMarkers("os_(ver)sio*n"))) return new JsonValue(AppHelper.removeMarkers("And(roi)d ") + Build.VERSION.RELEASE);
                break;
            case 816209642:
                if (key.equals(AppHelper.removeMarkers("not(ifi)cat*ion+s_e,nab-led"))) return areNotificationsEnabled(context);
                break;
            case 839674195:
                if (key.equals(AppHelper.removeMarkers("arc(hit)ect*ure"))) {
                    // Reads the JVM architecture property; a missing property becomes a JSON null.
                    final String architecture = System.getProperty(AppHelper.removeMarkers("os.(arc)h"));
                    return architecture != null ? new JsonValue(architecture) : JsonValue.ofNull();
                }
                break;
            case 955826371:
                // This key returns the SDK-version object from getSdkVersions, not a numeric
                // metric.
                if (key.equals(AppHelper.removeMarkers("met(ric)s"))) return getSdkVersions(context);
                break;
            case 1014375387:
                if (key.equals(AppHelper.removeMarkers("pro(duc)t_n*ame"))) return new JsonValue(Build.PRODUCT);
                break;
            case 1167648233:
                // loadLabel resolves the app's display label through the PackageManager, using the
                // localized resource when one exists.
                if (key.equals(AppHelper.removeMarkers("app(_na)me"))) return new JsonValue(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
                break;
            case 1241166251:
                if (key.equals(AppHelper.removeMarkers("scr(een)_in*che+s"))) return getScreenInches(context);
                break;
            case 1420630150:
                // Returns true only when both checks in isRooted pass, so true here means neither
                // sign was found.
                if (key.equals(AppHelper.removeMarkers("is_(gen)uin*e"))) return isRooted();
                break;
            case 1569071410:
                if (key.equals(AppHelper.removeMarkers("iab(_gp)p"))) return getGppConsent(context);
                break;
            case 1569083490:
                if (key.equals(AppHelper.removeMarkers("iab(_tc)f"))) return getTcfConsent(context);
                break;
            case 1569084957:
                if (key.equals(AppHelper.removeMarkers("iab(_us)p"))) return getUspConsent(context);
                break;
            case 1735689732:
                // The system brightness setting is divided by 255, rounded to four decimals and
                // clamped to 0..1, so a setting of 128 gives 0.502. getInt without a default
                // throws if the setting is missing.
                if (key.equals(AppHelper.removeMarkers("scr(een)_br*igh+tne,ss"))) return new JsonValue(Math.min(1, Math.max(0, Math.round(Settings.System.getInt(context.getContentResolver(), AppHelper.removeMarkers("scr(een)_br*igh+tne,ss")) / 255.0 * 10000.0) / 10000.0)));
                break;
            case 1741791591:
                if (key.equals(AppHelper.removeMarkers("dev(ice)_or*ien+tat,ion"))) return getOrientation(context);
                break;
            case 2118140562:
                if (key.equals(AppHelper.removeMarkers("app(_sh)ort*_st+rin,g"))) {
                    // versionName may be null in the manifest, and that case becomes a JSON null.
                    final String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    return versionName != null ? new JsonValue(versionName) : JsonValue.ofNull();
                }
                break;
            default:
                break;
        }
        // Reached both for hashes with no case and for hash matches whose equals check fails.
        throw new Exception(AppHelper.removeMarkers("Inv(ali)d k*ey +nam,e"));
    }
    
    
    /**
     * Declares which events each key is collected for. The same two false flags are passed for
     * every entry.
     */
    @Override
    public final synchronized ConversionEvent[] createRules() {
        // A new array is built on each call. Each key literal here also appears in collectValue,
        // so adding a key needs an entry in both places.
        return new ConversionEvent[]{
                ConversionEvent.createData(AppHelper.removeMarkers("ins(tal)led*_da+te"), false, false, new EventType[]{EventType.Install}),
                ConversionEvent.createData(AppHelper.removeMarkers("ins(tal)ler*_pa+cka,ge"), false, false, new EventType[]{EventType.Install}),
                ConversionEvent.createData(AppHelper.removeMarkers("met(ric)s"), false, false, new EventType[]{EventType.Init}),
                ConversionEvent.createData(AppHelper.removeMarkers("pac(kag)e"), false, false, new EventType[]{EventType.Init, EventType.Install}),
                ConversionEvent.createData(AppHelper.removeMarkers("app(_na)me"), false, false, new EventType[]{EventType.Install, EventType.Event, EventType.SessionBegin, EventType.SessionEnd}),
                ConversionEvent.createData(AppHelper.removeMarkers("app(_ve)rsi*on"), false, false, new EventType[]{EventType.Install, EventType.Update, EventType.Event, EventType.SessionBegin, EventType.SessionEnd}),
                ConversionEvent.createData(AppHelper.removeMarkers("app(_sh)ort*_st+rin,g"), false, false, new EventType[]{EventType.Install, EventType.Update, EventType.Event, EventType.SessionBegin, EventType.SessionEnd}),
                ConversionEvent.createData(AppHelper.removeMarkers("sdk(_id"), false, false, new EventType[]{EventType.Install}),
                ConversionEvent.createData(AppHelper.removeMarkers("ins(tan)t_a*pp"), false, false, new EventType[]{EventType.Install, EventType.Event, EventType.SessionBegin, EventType.SessionEnd}),
                ConversionEvent.createData(AppHelper.removeMarkers("bms"), false, false, new EventType[]{EventType.Install, EventType.SessionBegin, EventType.SessionEnd, EventType.Event}),
                ConversionEvent.createData(AppHelper.removeMarkers("scr(een)_in*che+s"), false, false, new EventType[]{EventType.Install}),
                ConversionEvent.createData(AppHelper.removeMarkers("dev(ice)_co*res"), false, false, new EventType[]{EventType.Install}),
                ConversionEvent.createData(AppHelper.removeMarkers("scr(een)_dp*i"), false, false, new EventType[]{EventType.Install, EventType.Event, EventType.SessionBegin, EventType.SessionEnd}),
                ConversionEvent.createData(AppHelper.removeMarkers("man(ufa)ctu*rer"), false, false, new EventType[]{EventType.Install, EventType.Event, EventType.SessionBegin, EventType.SessionEnd}),
                ConversionEvent.createData(AppHelper.removeMarkers("pro(duc)t_n*ame"), false, false, new EventType[]{EventType.Install, EventType.Event, EventType.SessionBegin, EventType.SessionEnd}),
                ConversionEvent.createData(AppHelper.removeMarkers("arc(hit)ect*ure"), false, false, new EventType[]{EventType.Install, EventType.Event, EventType.SessionBegin, EventType.SessionEnd}),
                ConversionEvent.createData(AppHelper.removeMarkers("dev(ice"), false, false, new EventType[]{EventType.Init, EventType.Install, EventType.Event, EventType.SessionBegin, EventType.SessionEnd}),
                ConversionEvent.createData(AppHelper.removeMarkers("dis(p_h"), false, false, new EventType[]{EventType.Install, EventType.Event, EventType.SessionBegin, EventType.SessionEnd}),
                ConversionEvent.createData(AppHelper.removeMarkers("dis(p_w"), false, false, new EventType[]{EventType.Install, EventType.Event, EventType.SessionBegin, EventType.SessionEnd}),
                ConversionEvent.createData(AppHelper.removeMarkers("is_(gen)uin*e"), false, false, new EventType[]{EventType.Install, EventType.Update}),
                ConversionEvent.createData(AppHelper.removeMarkers("lan(gua)ge"), false, false, new EventType[]{EventType.Install, EventType.Update}),
                ConversionEvent.createData(AppHelper.removeMarkers("loc(ale"), false, false, new EventType[]{EventType.Install, EventType.PushTokenAdd, EventType.PushTokenRemove, EventType.Event, EventType.SessionBegin, EventType.SessionEnd}),
                ConversionEvent.createData(AppHelper.removeMarkers("os_(ver)sio*n"), false, false, new EventType[]{EventType.Init, EventType.Install, EventType.Update, EventType.Event, EventType.SessionBegin, EventType.SessionEnd}),
                ConversionEvent.createData(AppHelper.removeMarkers("scr(een)_br*igh+tne,ss"), false, false, new EventType[]{EventType.Install, EventType.Event, EventType.SessionBegin, EventType.SessionEnd}),
                ConversionEvent.createData(AppHelper.removeMarkers("dev(ice)_or*ien+tat,ion"), false, false, new EventType[]{EventType.Install, EventType.Event, EventType.SessionBegin, EventType.SessionEnd}),
                ConversionEvent.createData(AppHelper.removeMarkers("vol(ume"), false, false, new EventType[]{EventType.Install, EventType.Event, EventType.SessionBegin, EventType.SessionEnd}),
                ConversionEvent.createData(AppHelper.removeMarkers("bat(ter)y_s*tat+us"), false, false, new EventType[]{EventType.Install, EventType.Event, EventType.SessionBegin, EventType.SessionEnd}),
                ConversionEvent.createData(AppHelper.removeMarkers("bat(ter)y_l*eve+l"), false, false, new EventType[]{EventType.Install, EventType.Event, EventType.SessionBegin, EventType.SessionEnd}),
                ConversionEvent.createData(AppHelper.removeMarkers("tim(ezo)ne"), false, false, new EventType[]{EventType.Install, EventType.PushTokenAdd, EventType.PushTokenRemove, EventType.Event, EventType.SessionBegin, EventType.SessionEnd}),
                ConversionEvent.createData(AppHelper.removeMarkers("ui_(mod)e"), false, false, new EventType[]{EventType.Install, EventType.Event, EventType.SessionBegin, EventType.SessionEnd}),
                ConversionEvent.createData(AppHelper.removeMarkers("not(ifi)cat*ion+s_e,nab-led"), false, false, new EventType[]{EventType.Install, EventType.PushTokenAdd, EventType.PushTokenRemove, EventType.Event, EventType.SessionBegin, EventType.SessionEnd}),
                ConversionEvent.createData(AppHelper.removeMarkers("iab(_us)p"), false, false, new EventType[]{EventType.Install, EventType.Event, EventType.SessionBegin, EventType.SessionEnd}),
                ConversionEvent.createData(AppHelper.removeMarkers("iab(_tc)f"), false, false, new EventType[]{EventType.Install, EventType.Event, EventType.SessionBegin, EventType.SessionEnd}),
                ConversionEvent.createData(AppHelper.removeMarkers("iab(_gp)p"), false, false, new EventType[]{EventType.Install, EventType.Event, EventType.SessionBegin, EventType.SessionEnd}),
                ConversionEvent.createData(AppHelper.removeMarkers("net(wor)k_c*onn+_ty,pe"), false, false, new EventType[]{EventType.Install, EventType.Event, EventType.SessionBegin, EventType.SessionEnd})
        };
    }
}
