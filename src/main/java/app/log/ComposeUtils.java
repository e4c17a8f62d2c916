/*
 * Groups unrelated helpers: saturating subtraction of long times into durations, Compose
 * string-resource, focus and lazy-item helpers, a line-count check, a stream copier, an
 * identity-matrix test and a room-type name lookup. The class also gives minimal implementations
 * of four interfaces: it builds framework SQLite helpers, reports Retrofit call outcomes, starts
 * lifecycle listeners at once and supplies empty parameter maps. The static methods keep no shared
 * state.
 */
package app.log;

import android.content.Context;
import android.util.Log;

import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.foundation.lazy.layout.ax0_2;
import androidx.compose.foundation.lazy.layout.axY;
import androidx.compose.runtime.ScopeUpdateScope;

import app.activation.audit.SubmitFeaturesTask;
import app.util.checks.Checks;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import kotlin.jvm.functions.Function2;
import app.compose4.ComposeHelpers;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.download6.KeyResolver;
import kotlin.jvm.functions.Function1;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.Lifecycle;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.params.ParamsProvider;
import app.handler.ServiceHolder;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;
import app.text.AppHelper;
import app.timing.Duration;
import app.lazy.MediaUtils;
import app.timing.TimeUnits;
import androidx.compose.ui.focus.FocusRequester;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class ComposeUtils implements SupportSQLiteOpenHelper.Factory, ParamsProvider,
        Callback, Lifecycle {

    public static KeyResolver sdkListener;
    public static SubmitFeaturesTask sdkHandler;

    // 饱和相减：溢出时按毫秒拆分计算，或返回带符号的无穷大
    public static final long saturatedSubtract(long j, long j2, TimeUnits timeUnits) {
        long j3 = j - j2;
        // j - j2 overflowed exactly when the result's sign differs from j and equals j2; for j =
        // Long.MAX_VALUE and j2 = -1, j3 wraps to Long.MIN_VALUE and this test is negative.
        if (((j3 ^ j) & ~(j3 ^ j2)) < 0L) {
            TimeUnits millis = TimeUnits.MILLISECONDS;
            // For units finer than milliseconds, whole milliseconds and leftover units are
            // subtracted separately so neither difference overflows, and the two durations are
            // then added.
            if (timeUnits.compareTo(millis) < 0) {
                // Units per millisecond, e.g. 1,000,000 for nanoseconds, so 2,500,000 ns splits
                // into 2 ms and 500,000 ns.
                long jConvert = timeUnits.toJavaUnit().convert(1L, millis.toJavaUnit());
                long wholeDiff = (j / jConvert) - (j2 / jConvert);
                long restDiff = (j % jConvert) - (j2 % jConvert);
                return Duration.plus(MediaUtils.toSaturatedDuration(wholeDiff, millis), MediaUtils.toSaturatedDuration(restDiff, timeUnits));
            }
            // For milliseconds or coarser, an infinite duration signed against the wrapped j3 is
            // returned: MAX_VALUE minus -1 wraps negative, signedInfinity gives NEG_INFINITE, and
            // unaryMinus flips that sign.
            return Duration.unaryMinus(signedInfinity(j3));
        }
        return MediaUtils.toSaturatedDuration(j3, timeUnits);
    }

    public static final long signedInfinity(long l) {
        long infinity;
        if (l < 0L) {
            infinity = Duration.NEG_INFINITE;
        } else {
            infinity = Duration.INFINITE;
        }
        return infinity;
    }

    public static final String getStringRes(int i, Composer composer) {
        // Reading the configuration local makes the caller recompose on configuration changes such
        // as a locale switch, so the string is looked up again.
        composer.consume(androidx.compose.ui.platform.AndroidCompositionLocals_androidKt.getLocalConfiguration());
        Context context = (Context) composer.consume(androidx.compose.ui.platform.AndroidCompositionLocals_androidKt.getLocalContext());
        return context.getResources().getString(i);
    }

    public static final String getFormattedStringRes(int i, Object[] args, Composer composer) {
        composer.consume(androidx.compose.ui.platform.AndroidCompositionLocals_androidKt.getLocalConfiguration());
        Context context = (Context) composer.consume(androidx.compose.ui.platform.AndroidCompositionLocals_androidKt.getLocalContext());
        return context.getResources().getString(i, Arrays.copyOf(args, args.length));
    }

    public static final Modifier focusableWith(final boolean z, final FocusRequester closeClickListener, final MutableInteractionSource actionMessage, final Function1 function1) {
        // focusRequester and onFocusChanged are applied before focusable so they attach to that
        // focusable node; z enables focus and the interaction source receives its focus
        // interactions.
        return androidx.compose.foundation.FocusableKt.focusable(
                androidx.compose.ui.focus.FocusChangedModifierKt.onFocusChanged(androidx.compose.ui.focus.FocusRequesterModifierKt.focusRequester(Modifier.Companion, closeClickListener), function1), z, actionMessage);
    }

    public static final void checkLines(int i, int i2) {
        boolean z = true;
        // (0, 3) fails this positivity test; (3, 2) passes it but fails the ordering test below.
        if (i <= 0 || i2 <= 0) {
            Checks.throwIllegalArgument("both minLines " + i + " and maxLines " + i2 + " must be greater than zero");
        }
        if (i > i2) {
            z = false;
        }
        if (!z) {
            Checks.throwIllegalArgument("minLines " + i + " must be less than or equal to maxLines " + i2);
        }
    }

    public static final void skippableItem(final LazyLayoutItemProvider state, final Object content, final int index, final Object key, final Composer fv, final int changed) {
        Composer composer = fv.startRestartGroup(1439843069);
        int dirty;
        // Each parameter owns a three-bit slot in changed: state 0x6, content 0x30, index 0x180,
        // key 0xc00. A zero slot means the caller did not know whether the value changed, so the
        // composer compares it with its stored value and records 4 for changed or 2 for same,
        // shifted into that slot.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(state) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(content) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(index) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(key) ? 2048 : 1024;
        }
        // 0x493 masks bit 0 plus one bit per slot. 1170 = 2|16|128|1024 are the values recorded
        // when every check returns false; only then may the composer skip the group.
        if ((dirty & 0x493) != 1170 || !composer.getSkipping()) {
            ((SaveableStateHolder) content).SaveableStateProvider(key, (Function2) ComposeHelpers.rememberComposableLambda(980966366, new axY(index, state, key), composer), composer, 48);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The composer keeps this object to restart the group later; it gets the same
            // arguments and the caller's original changed value, not dirty.
            scope.updateScope(new ax0_2(state, content, index, key, changed));
        }
    }

    public static void logError(String message) {
        Log.e(AppHelper.removeMarkers("Qua(ntu)mNe*xus+SDK"), message);
    }

    public static final String roomTypeName(Integer num) {
        // Codes 0 to 3 each have their own name; null and every other code get the final default.
        return (num != null && num.intValue() == 0) ? AppHelper.removeMarkers("liv(e") : (num != null && num.intValue() == 1) ? AppHelper.removeMarkers("gam(e") : (num != null && num.intValue() == 2) ? AppHelper.removeMarkers("par(ty") : (num != null && num.intValue() == 3) ? AppHelper.removeMarkers("pri(vat)e_r*oom") : AppHelper.removeMarkers("");
    }

    public static long copyStream(InputStream input, OutputStream output) {
        try {
            // Copies in 8192-byte chunks and adds up each read count, e.g. 20,000 bytes may arrive
            // as 8192, 8192 and 3616. Neither stream is closed here.
            byte[] buffer = new byte[8192];
            long count = 0;
            int n = 0;
            while (-1 != (n = input.read(buffer))) {
                output.write(buffer, 0, n);
                count += n;
            }
            return count;
        } catch (Throwable t) {
            // Failures, including a checked IOException, pass through rethrow unchanged, so the
            // method needs no throws clause.
            throw rethrow(t);
        }
    }

    public static final boolean isIdentityMatrix(float[] colorMatrix) {
        // Only indices 0 to 15 are read: ones at 0, 5, 10 and 15, zeros elsewhere.
        if (colorMatrix.length < 16) return false;
        return colorMatrix[0] == 1 && colorMatrix[1] == 0 && colorMatrix[2] == 0 && colorMatrix[3] == 0 &&
                colorMatrix[4] == 0 && colorMatrix[5] == 1 && colorMatrix[6] == 0 && colorMatrix[7] == 0 &&
                colorMatrix[8] == 0 && colorMatrix[9] == 0 && colorMatrix[10] == 1 && colorMatrix[11] == 0 &&
                colorMatrix[12] == 0 && colorMatrix[13] == 0 && colorMatrix[14] == 0 && colorMatrix[15] == 1;
    }

    // -----------------------------------------------------------
    // SupportSQLiteOpenHelper.Factory

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new FrameworkSQLiteOpenHelper(configuration.context, configuration.name,
                configuration.callback, configuration.useNoBackupDirectory, configuration.allowDataLossOnRecovery);
    }

    // -----------------------------------------------------------
    // Callback

    @Override
    public void onResponse(Call call, Response response) {
        // Retrofit calls this for every HTTP response, including error statuses, so the message
        // carries both the status code and isSuccessful.
        ServiceHolder.getService().e(AppHelper.removeMarkers("Rep(ort)Uti*l"), AppHelper.removeMarkers("rep(ort) su*cce+ss:, co-de:. ") + response.raw().code() + AppHelper.removeMarkers("  r(esu)lt:* ") + response.raw().isSuccessful());
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        ServiceHolder.getService().e(AppHelper.removeMarkers("Rep(ort)Uti*l"), AppHelper.removeMarkers("rep(ort) fa*ilu+re:, ") + t.getMessage());
    }

    // -----------------------------------------------------------
    // Lifecycle

    @Override
    public void addListener(LifecycleListener tracker) {
        // The listener is started at once; removeListener does nothing, so no stop callback comes
        // from here.
        tracker.onStart();
    }

    @Override
    public void removeListener(LifecycleListener tracker) {
    }

    // -----------------------------------------------------------
    // ParamsProvider

    @Override
    public HashMap createParams() {
        return new HashMap<>();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts this; the
        // erased cast throws the original throwable, and the return type only serves throw
        // rethrow(t).
        throw (T) thrown;
    }
}
