/*
 * Sets the number on the app's launcher icon badge by choosing a Badger once and caching it in
 * static fields. On the first call it finds the app's own launch component and lists the
 * activities matching a home-screen intent. It checks each activity's package against
 * BADGER_CLASSES in order and takes the first badger that lists it as a supported launcher.
 * Failing that, it falls back on the device manufacturer and then on DefaultBadger. Later calls
 * skip detection and reuse the cached badger and component.
 */
package app.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import me.leolin.shortcutbadger.impl.EverythingMeHomeBadger;
import me.leolin.shortcutbadger.impl.SamsungHomeBadger;
import me.leolin.shortcutbadger.impl.ZukHomeBadger;
import me.leolin.shortcutbadger.impl.VivoHomeBadger;
import me.leolin.shortcutbadger.impl.ZTEHomeBadger;
import me.leolin.shortcutbadger.impl.OPPOHomeBader;
import me.leolin.shortcutbadger.impl.HuaweiHomeBadger;
import me.leolin.shortcutbadger.impl.AsusHomeBadger;
import app.text.AppHelper;

import java.util.LinkedList;
import java.util.List;

import me.leolin.shortcutbadger.Badger;
import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.impl.AdwHomeBadger;
import me.leolin.shortcutbadger.impl.ApexHomeBadger;
import me.leolin.shortcutbadger.impl.DefaultBadger;
import me.leolin.shortcutbadger.impl.NewHtcHomeBadger;
import me.leolin.shortcutbadger.impl.NovaHomeBadger;
import me.leolin.shortcutbadger.impl.SonyHomeBadger;

/**
 * Выставляет число на бейдже иконки приложения.
 */
@SuppressWarnings("unused")
public final class ShortcutBadger {

    /**
     * Target component passed to every executeBadge call; written only during detection, together
     * with badger.
     */
    public static ComponentName launcherComponent;
    /**
     * Cached badger; while it is null the next setBadgeCount call runs detection again, so a
     * failed launch-intent lookup is retried.
     */
    public static Badger badger;

    /**
     * Order decides ties: for a given home package the first class in this list that supports it
     * wins.
     */
    public static final LinkedList<Class<?>> BADGER_CLASSES = new LinkedList<>();

    static {
        BADGER_CLASSES.add(AdwHomeBadger.class);
        BADGER_CLASSES.add(ApexHomeBadger.class);
        BADGER_CLASSES.add(DefaultBadger.class);
        BADGER_CLASSES.add(NewHtcHomeBadger.class);
        BADGER_CLASSES.add(NovaHomeBadger.class);
        BADGER_CLASSES.add(SonyHomeBadger.class);

        BADGER_CLASSES.add(AsusHomeBadger.class);
        BADGER_CLASSES.add(HuaweiHomeBadger.class);
        BADGER_CLASSES.add(OPPOHomeBader.class);
        BADGER_CLASSES.add(SamsungHomeBadger.class);
        BADGER_CLASSES.add(ZukHomeBadger.class);
        BADGER_CLASSES.add(VivoHomeBadger.class);
        BADGER_CLASSES.add(ZTEHomeBadger.class);
        BADGER_CLASSES.add(EverythingMeHomeBadger.class);
    }

    /**
     * Выбирает провайдер по текущему лаунчеру (или по производителю устройства)
     * и выставляет через него число на бейдже.
     *
     * @param badgeCount число для бейджа.
     * @param context    контекст приложения.
     * @throws me.leolin.shortcutbadger.ShortcutBadgeException если лаунчер не найден или бейдж не удалось выставить
     */
    public static void setBadgeCount(int badgeCount, Context context) throws ShortcutBadgeException {

        // After this block badger is always non-null, which is why executeBadge below needs no
        // null check.
        if (badger == null) {

            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

            if (launchIntent == null) {
                Log.e(AppHelper.t("Sho(rtc)utB*adg+er"), AppHelper.t("Una(ble) to* fi+nd ,lau-nch. in/ten0t f1or 2pac3kag4e ") + context.getPackageName());
                throw new ShortcutBadgeException(AppHelper.t("No (def)aul*t l+aun,che-r a.vai/lab0le"));
            } else launcherComponent = launchIntent.getComponent();

            Intent launcherIntent = new Intent(AppHelper.t("and(roi)d.i*nte+nt.,act-ion..MA/IN")).addCategory(AppHelper.t("and(roi)d.i*nte+nt.,cat-ego.ry./HOM0E"));
            // MATCH_DEFAULT_ONLY limits results to activities that accept the default category; an
            // empty list simply leads to the manufacturer fallback.
            List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(launcherIntent, PackageManager.MATCH_DEFAULT_ONLY);

            for (ResolveInfo resolveInfo : resolveInfoList) {
                String currentHomePackage = resolveInfo.activityInfo.packageName;

                // A fresh instance of every class is created for each home package tried, just to
                // read its getSupportLaunchers list.
                for (Class<?> badgerClass : BADGER_CLASSES) {
                    Badger shortcutBadger = null;

                    // Classes that cannot be instantiated or do not implement Badger are
                    // skipped, with the exception swallowed.
                    try {
                        shortcutBadger = (Badger) badgerClass.newInstance();
                    } catch (Exception ignored) {
                    }

                    if (shortcutBadger != null && shortcutBadger.getSupportLaunchers().contains(currentHomePackage)) {
                        badger = shortcutBadger;
                        break;
                    }
                }

                // Leaves the outer loop too, so the earliest matching activity in the query result
                // decides.
                if (badger != null) {
                    break;
                }
            }

            // Manufacturer strings are compared case-insensitively; any other manufacturer gets
            // DefaultBadger.
            if (badger == null) {
                if (Build.MANUFACTURER.equalsIgnoreCase(AppHelper.t("ZUK"))) {
                    badger = new ZukHomeBadger();
                } else if (Build.MANUFACTURER.equalsIgnoreCase(AppHelper.t("OPP(O"))) {
                    badger = new OPPOHomeBader();
                } else if (Build.MANUFACTURER.equalsIgnoreCase(AppHelper.t("VIV(O"))) {
                    badger = new VivoHomeBadger();
                } else if (Build.MANUFACTURER.equalsIgnoreCase(AppHelper.t("ZTE"))) {
                    badger = new ZTEHomeBadger();
                } else {
                    badger = new DefaultBadger();
                }
            }
        }

        // Any exception from the badger, checked or not, is wrapped with its cause; badger stays
        // cached, so a failing badger is used again on the next call rather than re-detected.
        try {
            badger.executeBadge(context, launcherComponent, badgeCount);
        } catch (Exception e) {
            throw new ShortcutBadgeException(AppHelper.t("Una(ble) to* ex+ecu,te -bad.ge"), e);
        }
    }
}
