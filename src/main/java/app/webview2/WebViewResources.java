/*
 * Builds a Resources object over the context's AssetManager after adding the WebView package's APK
 * paths to it, and answers string and text lookups from a delegate Resources before its own
 * tables. create() first finds a source directory, from the current WebView package on API 26 and
 * up or else from SourceDirHelper, and records each stage in PrefsStore. It adds that directory
 * through a reflected asset-path method. It then scans the application's asset manager for paths
 * containing a marker string and adds each one to the context's assets, tracking success in
 * SourceDirHelper.initialized. The getters fall back to the base lookup when the delegate is
 * absent, returns empty or throws, and updateConfiguration copies the locale to the delegate.
 */
package app.webview2;

import app.locale.LocaleListHelper;

import app.webview3.PrefsStore;

import app.webview3.SourceDirHelper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebView;

import com.alnera.lib.strings.obfuscator.skin.manager.SkinManager;

import app.text.AppHelper;

import compat.NotificationReplies;
import compat.QueueHelper;

import app.net.HtmlLocaleUtils;

import resources.AppResources;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public final class WebViewResources extends Resources {
    /**
     * Delegate consulted first by getString and getText; create() sets it to
     * AppResources.fallbackResources, and while it is null every lookup goes straight to the base
     * Resources.
     */
    public Resources webViewResources;

    public WebViewResources(AssetManager assets, DisplayMetrics metrics, Configuration config) {
        super(assets, metrics, config);
    }

    /**
     * The order matters: paths are added to the context's assets before the new object is built on
     * those same assets, so its lookups can see the added paths. Each stage catches its own
     * failures and stores or logs them, so none of them stops creation.
     */
    public static WebViewResources create(Context context) {
        String webViewSourceDir = null;
        // Set only once package info with application info is obtained; if it stays false, for
        // example below API 26 or after an exception, SourceDirHelper supplies the directory
        // instead.
        boolean sourceDirResolved = false;
        try {
            int i = Build.VERSION.SDK_INT;
            String tag = SourceDirHelper.TAG;
            PackageInfo packageInfo = null;
            // WebView.getCurrentWebViewPackage exists from API 26, so older devices leave
            // packageInfo null.
            if (i >= 26) {
                PackageInfo currentWebViewPackage = WebView.getCurrentWebViewPackage();
                Log.d(tag, AppHelper.removeMarkers("web(Vie)wPa*cka+geI,nfo- : ") + currentWebViewPackage);
                if (currentWebViewPackage != null) {
                    // Each stage writes its result to PrefsStore under its own key, which records
                    // which step produced the final directory.
                    PrefsStore.saveString(context, AppHelper.removeMarkers("key(_we)b_v*iew+_pa,cka-ge_.inf/o_n0ame"), currentWebViewPackage.packageName);
                }
                packageInfo = currentWebViewPackage;
            }
            ApplicationInfo applicationInfo;
            if (packageInfo != null && (applicationInfo = packageInfo.applicationInfo) != null) {
                webViewSourceDir = applicationInfo.sourceDir;
                Log.d(tag, AppHelper.removeMarkers("web(Vie)wPa*cka+geI,nfo- so.urc/eDi0r :1 ") + webViewSourceDir);
                PrefsStore.saveString(context, AppHelper.removeMarkers("key(_we)b_v*iew+_pa,cka-ge_.inf/o_s0our1ce_2dir"), webViewSourceDir);
                // A null sourceDir still counts as resolved, so the helper is asked here rather
                // than at the later fallback.
                if (webViewSourceDir == null) {
                    webViewSourceDir = SourceDirHelper.getSourceDir(context);
                    Log.d(tag, AppHelper.removeMarkers("get(Web)Vie*wRe+sou,rce-Dir.() /sou0rce1Dir2 : ") + webViewSourceDir);
                    PrefsStore.saveString(context, AppHelper.removeMarkers("key(_we)b_v*iew+_so,urc-e_d.ir"), webViewSourceDir);
                }
                sourceDirResolved = true;
            }
        } catch (Exception e) {
            // The exception message is stored and sourceDirResolved stays false, so the fallback
            // below runs.
            PrefsStore.saveString(context, AppHelper.removeMarkers("key(_we)b_v*iew+_pa,cka-ge_.inf/o_e0xce1pti2on"), e.getMessage());
        }
        if (!sourceDirResolved) {
            webViewSourceDir = SourceDirHelper.getSourceDir(context);
        }
        // Stores the directory actually used, which may be null when every source failed.
        PrefsStore.saveString(context, AppHelper.removeMarkers("key(_we)b_v*iew+_so,urc-e_d.ir_/fin0al"), webViewSourceDir);
        try {
            Method assetAddPathMethod;
            // An empty directory or a missing reflective method skips the add; a positive Integer
            // returned by the call is taken as success.
            if (!TextUtils.isEmpty(webViewSourceDir) && (assetAddPathMethod = SourceDirHelper.getAssetManagerMethod()) != null) {
                SourceDirHelper.initialized = ((Integer) assetAddPathMethod.invoke(context.getAssets(), webViewSourceDir)).intValue() > 0;
            }
        } catch (Exception e) {
            PrefsStore.saveString(context, AppHelper.removeMarkers("key(_ad)d_a*sse+t_p,ath-_me.tho/d_e0xce1pti2on"), e.getMessage());
        }
        SkinManager skinManager = SkinManager.INSTANCE;
        // requireNonNull throws unless the skin manager already holds an application context, so
        // it must be set up before create().
        Context app = skinManager.getMApp();
        Objects.requireNonNull(app);
        AssetManager appAssets = app.getResources().getAssets();
        AssetManager contextAssets = context.getAssets();
        try {
            Log.d(SourceDirHelper.TAG, AppHelper.removeMarkers("alr(ead)y a*dde+d ") + webViewSourceDir);
            ArrayList arrayList = new ArrayList();
            Method assetAddPathMethod = SourceDirHelper.getAssetManagerMethod();
            // Below API 28, paths come from a reflected AssetManager method that takes a numeric
            // index; from API 28, from a reflected method returning an array whose entries each
            // report a path through another reflected method. Any failure leaves the list short or
            // empty.
            if (Build.VERSION.SDK_INT < 28) {
                try {
                    Method cookieNameMethod = AssetManager.class.getDeclaredMethod(AppHelper.removeMarkers("get(Coo)kie*Nam+e"), Integer.TYPE);
                    cookieNameMethod.setAccessible(true);
                    // Cookies are 1-based; stops early when a lookup throws
                    for (int cookie = 0; cookie < 1024; cookie++) {
                        String cookieName = (String) cookieNameMethod.invoke(appAssets, Integer.valueOf(cookie + 1));
                        // The lookup is case-insensitive: the name is lowercased before the marker
                        // string is searched for.
                        if (cookieName.toLowerCase().contains(AppHelper.removeMarkers("web(vie)w"))) {
                            Log.d(SourceDirHelper.TAG, AppHelper.removeMarkers("fou(nd )int*err+ela,ted- wi.th /web0Vie1w, 2 ") + cookieName);
                            arrayList.add(cookieName);
                        }
                    }
                } catch (Exception ignored) {
                }
            } else {
                try {
                    Method apkAssetsMethod = AssetManager.class.getDeclaredMethod(AppHelper.removeMarkers("get(Apk)Ass*ets"));
                    apkAssetsMethod.setAccessible(true);
                    Object[] apkAssets = (Object[]) apkAssetsMethod.invoke(appAssets);
                    // The scan of the application's entries runs while holding the monitor of the
                    // context's AssetManager object.
                    synchronized (context.getAssets()) {
                        for (int index = 0; index < apkAssets.length; index++) {
                            Object apkAsset = apkAssets[index];
                            Method assetPathMethod = apkAsset.getClass().getDeclaredMethod(AppHelper.removeMarkers("get(Ass)etP*ath"));
                            assetPathMethod.setAccessible(true);
                            String assetPath = (String) assetPathMethod.invoke(apkAsset);
                            // Same case-insensitive marker test as the index-based branch.
                            if (assetPath.toLowerCase().contains(AppHelper.removeMarkers("web(vie)w"))) {
                                Log.d(SourceDirHelper.TAG, AppHelper.removeMarkers("fou(nd )int*err+ela,ted- wi.th /web0Vie1w, 2 ") + assetPath);
                                arrayList.add(assetPath);
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
            for (int index = 0; index < arrayList.size(); index++) {
                // Each collected path is added to the context's asset manager, and initialized
                // ends up reflecting only the last call; an empty list leaves it as the earlier
                // add set it. A null reflective method throws here, and the outer catch prints the
                // trace.
                SourceDirHelper.initialized = ((Integer) assetAddPathMethod.invoke(contextAssets, arrayList.get(index))).intValue() > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only logs; creation continues even when no path was added.
        if (!SourceDirHelper.initialized) {
            Log.e(SourceDirHelper.TAG, AppHelper.removeMarkers("web(Vie)w a*dde+d e,rro-r"));
        }
        // Built on the context's assets, which now carry any added paths, with the context's
        // current metrics and configuration.
        WebViewResources webViewResources = new WebViewResources(context.getAssets(), context.getResources().getDisplayMetrics(), context.getResources().getConfiguration());
        AppHelper.removeMarkers("Wra(pRe)sou*rce+s");
        // From here on, every string and text lookup on the returned object tries this delegate
        // first.
        webViewResources.webViewResources = AppResources.fallbackResources;
        return webViewResources;
    }

    @Override
    public final String getString(int i) throws Resources.NotFoundException {
        try {
            Resources resources = this.webViewResources;
            if (resources != null) {
                String string = resources.getString(i);
                if (string != null && string.length() > 0) {
                    return string;
                }
            }
            return super.getString(i);
        } catch (Exception e) {
            return super.getString(i);
        }
    }

    @Override
    public final String getString(int i, Object... formatArgs) throws Resources.NotFoundException {
        try {
            Resources resources = this.webViewResources;
            if (resources != null) {
                String string = resources.getString(i, formatArgs);
                if (string != null && string.length() > 0) {
                    return string;
                }
            }
            return super.getString(i, formatArgs);
        } catch (Exception e) {
            return super.getString(i, formatArgs);
        }
    }

    @Override
    public final CharSequence getText(int i) throws Resources.NotFoundException {
        try {
            Resources resources = this.webViewResources;
            if (resources != null) {
                CharSequence text = resources.getText(i);
                if (text != null && text.length() > 0) {
                    return text;
                }
            }
            return super.getText(i);
        } catch (Exception e) {
            return super.getText(i);
        }
    }

    @Override
    public final CharSequence getText(int i, CharSequence charSequence) {
        try {
            Resources resources = this.webViewResources;
            if (resources != null) {
                CharSequence text = resources.getText(i, charSequence);
                if (text != null && text.length() > 0) {
                    return text;
                }
            }
            return super.getText(i, charSequence);
        } catch (Exception e) {
            return super.getText(i, charSequence);
        }
    }

    @Override
    public final void updateConfiguration(Configuration configuration, DisplayMetrics displayMetrics) {
        super.updateConfiguration(configuration, displayMetrics);
        Resources resources = this.webViewResources;
        if (resources != null) {
            // On API 24 and up, the helper reads the first entry of the configuration's locale
            // list; earlier versions read the single locale field.
            Locale locale = Build.VERSION.SDK_INT >= 24 ? LocaleListHelper.getFirstLocale(configuration.getLocales()) : configuration.locale;
            // The delegate's own configuration object is changed in place and passed back with its
            // unchanged display metrics, so only the locale follows the new configuration.
            Configuration wrappedConfiguration = resources.getConfiguration();
            DisplayMetrics wrappedDisplayMetrics = resources.getDisplayMetrics();
            if (Build.VERSION.SDK_INT >= 24) {
                wrappedConfiguration.setLocale(locale);
                NotificationReplies.init();
                // Sets a one-entry locale list so the delegate's list agrees with its primary
                // locale.
                wrappedConfiguration.setLocales(HtmlLocaleUtils.toLocaleList(new Locale[]{locale}));
                resources.updateConfiguration(wrappedConfiguration, wrappedDisplayMetrics);
            } else {
                wrappedConfiguration.setLocale(locale);
                resources.updateConfiguration(wrappedConfiguration, wrappedDisplayMetrics);
            }
            int i = Build.VERSION.SDK_INT;
            if (i >= 24) {
                QueueHelper.checkFirstLocale(wrappedConfiguration.getLocales());
                return;
            }
            Locale wrappedLocale = wrappedConfiguration.locale;
        }
    }
}
