/*
 * Static helpers for the app: a feedback prompt dialog, number and duration formatting,
 * dp-to-pixel conversion, view visibility toggles, storage permission checks gated on API level
 * 33, reading two manifest meta-data values, JSON building through a Kotlin lambda, and an OkHttp
 * client factory. Most methods are pure and independent of one another. The only state shared
 * between calls is the weak reference to the shown dialog, plus two public static fields.
 * dismissDialog acts only on a dialog that an earlier showFeedbackDialog call stored.
 */
package app.storage;

import app.codec2.Codec;
import app.deviceinfo.DeviceInfoCollector;
import app.audio2.Logger;
import app.intercept.CommonParamInterceptor;
import app.intercept.HeaderInterceptor;
import app.intercept.ResponseDecodeInterceptor;
import app.logformat.LogFormatter;
import app.permission.PermissionRequester;
import app.text.AppHelper;
import text.TextJoin;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Build;
import android.view.View;

import com.google.gson.JsonObject;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class AppUtils {
    /** The feedback screen's activity (FeedbackFragment), named as the manifest declares it. */
    private static final String FEEDBACK_SCREEN = "Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.FeedbackFragment";

    /** The dialog showFeedbackDialog put up, until dismissDialog closes it. */
    private static java.lang.ref.WeakReference<android.app.Dialog> shownDialog;

    /**
     * Asks the user over [activity] for feedback (WebPayActivity, on QualityDialogEvent): confirming
     * opens the feedback screen. A finishing activity shows nothing; an earlier dialog is closed first.
     */
    public static void showFeedbackDialog(android.app.Activity activity) {
        // The early return comes before dismissDialog, so a finishing activity also leaves any
        // earlier dialog untouched.
        if (activity.isFinishing()) {
            return;
        }
        // Closing the previous dialog first keeps one tracked dialog at a time; otherwise the old
        // one would stay on screen with no reference left to dismiss it.
        dismissDialog();
        // The positive button starts the screen by class name inside the activity's own package;
        // the negative button has a null listener, so it only closes the dialog.
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(activity)
                .setTitle(com.alnera.video.vibe.R.string.vle)
                .setPositiveButton(android.R.string.ok, (d, which) ->
                        activity.startActivity(new android.content.Intent().setClassName(activity, FEEDBACK_SCREEN)))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // A weak reference keeps this static field from holding the dialog, and the activity it
        // was built on, in memory.
        shownDialog = new java.lang.ref.WeakReference<>(dialog);
        dialog.show();
    }

    /** Closes the dialog showFeedbackDialog put up, if it is still showing (WebPayActivity on release). */
    public static void dismissDialog() {
        // The field is cleared before dismissing, so a repeated call does nothing; a dialog that
        // was collected or is no longer showing is skipped.
        android.app.Dialog dialog = shownDialog != null ? shownDialog.get() : null;
        shownDialog = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Set once the recharge reward entrance has run out and its limited pay popup path is taken; cleared on a paid result and when the panel is cleaned up. */
    public static boolean debugEnabled;
    /** Seconds left on the recharge reward countdown; 0 when none is running. */
    public static int retryLimit;

    /**
     * Linear scan over the varargs; with no extra arguments the array is empty and the result is
     * false, e.g. containsInt(3, 1, 3) is true and containsInt(3) is false.
     */
    public static final boolean containsInt(int i, int... iArr) {
        for (int i2 : iArr) {
            if (i == i2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rounds half-up to two places, then drops trailing zeros; toPlainString avoids exponent form,
     * so 2.345 gives "2.35", 1.50 gives "1.5" and 100.0 gives "100" rather than "1E+2".
     */
    public static final String formatDecimal(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * Takes seconds; under an hour it returns a fixed prefix plus minutes and seconds, otherwise
     * hours, minutes and seconds. Example 3725: i2 = 62 minutes, so i4 = 1, i5 = 2 and seconds
     * 3725 - 3600 - 120 = 5. Hours are not wrapped, so 90000 gives an hour part of 25.
     */
    public static final String formatDuration(int i) {
        int i2 = i / 60;
        if (i2 < 60) {
            int i3 = i % 60;
            StringBuilder sb = new StringBuilder();
            sb.append(AppHelper.removeMarkers("00:"));
            sb.append(app.util2.AppUtils.padTwoDigits(i2));
            sb.append(":");
            sb.append(app.util2.AppUtils.padTwoDigits(i3));
            return sb.toString();
        }
        int i4 = i2 / 60;
        int i5 = i2 % 60;
        StringBuilder sb2 = new StringBuilder();
        sb2.append(app.util2.AppUtils.padTwoDigits(i4));
        sb2.append(":");
        sb2.append(app.util2.AppUtils.padTwoDigits(i5));
        sb2.append(":");
        // Subtracting whole hours and minutes gives the same value as i % 60 for non-negative
        // input.
        sb2.append(app.util2.AppUtils.padTwoDigits((i - (i4 * 3600)) - (i5 * 60)));
        return sb2.toString();
    }

    /**
     * Like formatDuration, but hours wrap at 24 and a day count is joined in front once it is at
     * least one. Example 90061: i2 = 1501, i4 = 25, i5 = 1, i6 = 1; the hour part is 25 % 24 = 1
     * and seconds 90061 - 90000 - 60 = 1.
     */
    public static final String formatDurationWithDays(int i) {
        int i2 = i / 60;
        if (i2 < 60) {
            int i3 = i % 60;
            StringBuilder sb = new StringBuilder();
            sb.append(AppHelper.removeMarkers("00:"));
            sb.append(app.util2.AppUtils.padTwoDigits(i2));
            sb.append(":");
            sb.append(app.util2.AppUtils.padTwoDigits(i3));
            return sb.toString();
        }
        int i4 = i2 / 60;
        int i5 = i2 % 60;
        int i6 = i4 / 24;
        StringBuilder sb2 = new StringBuilder();
        sb2.append(app.util2.AppUtils.padTwoDigits(i4 % 24));
        sb2.append(":");
        sb2.append(app.util2.AppUtils.padTwoDigits(i5));
        sb2.append(":");
        // Seconds are taken from the unwrapped hour count i4, so the day portion is already
        // removed here.
        sb2.append(app.util2.AppUtils.padTwoDigits((i - (i4 * 3600)) - (i5 * 60)));
        String string = sb2.toString();
        // Under one day only the time part is returned, with no day count.
        if (i6 <= 0) {
            return string;
        }
        return TextJoin.concat("d ", new StringBuilder().append(i6), string);
    }

    /**
     * Divides by a million or a thousand and floors to two decimals, so it truncates rather than
     * rounds. Example 1234567: 1.234567 × 100 = 123.4567, floored to 1.23, which is not whole, so
     * the second format string is used; 2000000 gives 2.0, which is whole, so the first is used.
     * Values below 1000, including any negative value, come back as plain digits.
     */
    public static final String formatLargeNumber(long j) {
        if (j >= 1000000) {
            double value = Math.floor((j / 1000000.0d) * 100) / 100.0d;
            return value % 1.0d == 0.0d ? String.format(AppHelper.removeMarkers("%.0(fM"), Arrays.copyOf(new Object[]{Double.valueOf(value)}, 1)) : String.format(AppHelper.removeMarkers("%.2(fM"), Arrays.copyOf(new Object[]{Double.valueOf(value)}, 1));
        }
        if (j >= 1000) {
            double value2 = Math.floor((j / 1000.0d) * 100) / 100.0d;
            return value2 % 1.0d == 0.0d ? String.format(AppHelper.removeMarkers("%.0(fK"), Arrays.copyOf(new Object[]{Double.valueOf(value2)}, 1)) : String.format(AppHelper.removeMarkers("%.2(fK"), Arrays.copyOf(new Object[]{Double.valueOf(value2)}, 1));
        }
        return String.valueOf(j);
    }

    /**
     * The 0.5 makes a later cast to int round to the nearest pixel for positive values, e.g.
     * density 2.75 and 10 dp give 27.5 + 0.5 = 28.0. Resources.getSystem reads the system display
     * metrics, not those of a particular context.
     */
    public static final float dpToPx(float f) {
        return (Resources.getSystem().getDisplayMetrics().density * f) + 0.5f;
    }

    /** {@link #dpToPx(float)} for a whole number of dp. */
    public static final float dpToPx(int dp) {
        return dpToPx(dp * 1.0f);
    }

    @kotlin.PublishedApi
    public static final float scaleDpToPx(int dp) {
        return dpToPx(dp);
    }

    /** The storage permissions that hasStoragePermission checks. */
    public static final String[] storagePermissions = {AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.WR.ITE/_EX0TER1NAL2_ST3ORA4GE"), AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.AD_/EXT0ERN1AL_2STO3RAG4E")};

    /**
     * From API level 33 this returns true without any check; below it, both permission strings
     * must be granted.
     */
    public static final boolean hasStoragePermission(Context context) {
        if (isAndroid13OrLater()) {
            return true;
        }
        return PermissionRequester.hasPermissions(context, AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.WR.ITE/_EX0TER1NAL2_ST3ORA4GE"), AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.AD_/EXT0ERN1AL_2STO3RAG4E"));
    }

    /**
     * Returns a two-element array in fixed order: the first meta-data value, then the second.
     * String.valueOf turns a missing key or a missing bundle into the text "null", not a null
     * reference. If the package is not found, both entries keep their initial values.
     */
    public static final String[] readMetaData(Application application, PackageManager pm) {
        String metaValue = AppHelper.removeMarkers("");
        String str = AppHelper.removeMarkers("");
        try {
            String packageName = application.getPackageName();
            // 128 requests the manifest meta-data
            BaseBundle metaData = pm.getApplicationInfo(packageName == null ? AppHelper.removeMarkers("") : packageName, 128).metaData;
            metaValue = String.valueOf(metaData != null
                    ? metaData.getString(AppHelper.removeMarkers("com(.fa)ceb*ook+.sd,k.A-ppl.ica/tio0nId")) : null);
            str = String.valueOf(metaData != null
                    ? metaData.getString(AppHelper.removeMarkers("com(.fa)ceb*ook+.sd,k.C-lie.ntT/oke0n")) : null);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new String[]{metaValue, str};
    }

    public static final boolean isAndroid13OrLater() {
        return Build.VERSION.SDK_INT >= 33;
    }

    public static final boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public static final void setVisible(View view, boolean z) {
        // GONE, so a hidden view takes no layout space.
        view.setVisibility(z ? View.VISIBLE : View.GONE);
    }

    public static final void setVisibleOrInvisible(View view, boolean z) {
        // INVISIBLE, so a hidden view keeps its space.
        view.setVisibility(z ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The lambda fills a fresh JsonObject before serialization. Only toString is inside the try,
     * so an exception thrown by the builder itself reaches the caller; a serialization failure is
     * logged and a fallback string is returned.
     */
    public static final String buildJsonString(Function1<? super JsonObject, Unit> builder) {
        JsonObject jsonObject = new JsonObject();
        builder.invoke(jsonObject);
        try {
            String string = jsonObject.toString();
            return string;
        } catch (Exception e) {
            Logger logger = Logger.INSTANCE;
            String tag = AppHelper.removeMarkers("xhs(-js)on");
            LogFormatter.logError("e:", new StringBuilder(), e, logger, tag);
            return AppHelper.removeMarkers("");
        }
    }

    /**
     * From API level 33 the array is empty, so callers that request these permissions request
     * nothing. Otherwise a new array is built on each call.
     */
    public static final String[] getStoragePermissions() {
        if (isAndroid13OrLater()) {
            return new String[0];
        }
        return new String[]{AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.WR.ITE/_EX0TER1NAL2_ST3ORA4GE"), AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.AD_/EXT0ERN1AL_2STO3RAG4E")};
    }

    /**
     * All three timeouts are 60 seconds. Application interceptors run in the order they are added:
     * common params, then headers, then response decoding.
     */
    public static final OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(60L, TimeUnit.SECONDS).readTimeout(60L, TimeUnit.SECONDS).writeTimeout(60L, TimeUnit.SECONDS);
        builder.addInterceptor(new CommonParamInterceptor());
        builder.addInterceptor(new HeaderInterceptor());
        DeviceInfoCollector deviceInfoCollector2 = DeviceInfoCollector.INSTANCE;
        // The codec is read once, when the client is built; without a codec the client has no
        // decode interceptor, and a codec set later does not affect a client already built.
        Codec codec = DeviceInfoCollector.getNetworkInfo().codec;
        if (codec != null) {
            builder.addInterceptor(new ResponseDecodeInterceptor(codec));
        }
        return builder.build();
    }

    /**
     * The cast truncates, but the 0.5 added in dpToPx makes the result the nearest whole pixel for
     * positive dp.
     */
    public static final int dpToPxRounded(int dp) {
        return (int) dpToPx(dp * 1.0f);
    }

    public static final float intDpToPx(int i) {
        return dpToPx(i * 1.0f);
    }

    /**
     * From 1000 up, integer division truncates to whole thousands: 1999 gives "1K" and 999 gives
     * "999".
     */
    public static final String formatCompactCount(int i) {
        return i < 1000 ? String.valueOf(i) : i / 1000 + "K";
    }

    /**
     * The threshold is 10000, so 9999 stays "9999" and 12345 becomes "12K".
     */
    public static final String formatCount(int i) {
        return i < 10000 ? String.valueOf(i) : i / 1000 + "K";
    }
}
