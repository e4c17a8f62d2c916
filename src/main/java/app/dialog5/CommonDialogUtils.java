/*
 * Static helpers shared by dialog code: two coroutine launchers, index and range guards, a
 * comma-separated placeholder builder, parameter error messages and a loading dialog factory. The
 * loading dialog inflates a layout and wraps it with DialogFactory.createCustomDialog. It sets its
 * label and, for a FragmentActivity host, attaches a DialogDismissObserver to the host's lifecycle
 * so the dialog closes on destroy. The class is also a FutureCallback whose failure path rethrows.
 */
package app.dialog5;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.audio2.DialogFactory;
import app.handler.CallbackHandler;
import app.text.AppHelper;
import app.coroutine4.ActiveBlock;
import app.log.LogFormatter;
import com.google.common.util.concurrent.FutureCallback;
import app.empty.AppUtils;
import app.chat.api.LogUtil;
import app.ui6.LtrDialog;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.GlobalScope;

import kotlin.jvm.functions.Function2;
import androidx.fragment.app.FragmentActivity;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class CommonDialogUtils implements FutureCallback {
    public static CoroutineScope scope;
    public static CoroutineDispatcher dispatcher;
    public static boolean enabled = true;
    public static CallbackHandler callback;

    /**
     * Starts the block on GlobalScope with the default background dispatcher, using ActiveBlock as
     * the coroutine body; the Job is not kept, so the caller has no handle to cancel it.
     */
    public static void launchAsync(Function2 function2) {
        DefaultScheduler dispatcherType = DefaultScheduler.INSTANCE;
        BuildersKt.launch(GlobalScope.INSTANCE, dispatcherType, CoroutineStart.DEFAULT, new ActiveBlock(function2, null));
    }

    /**
     * Valid element indexes run from 0 to size minus one: index 3 with size 3 throws
     * IndexOutOfBoundsException.
     */
    public static final void checkElementIndex(int i, int i2) {
        if (i < 0 || i >= i2) {
            throw new IndexOutOfBoundsException(LogUtil.formatMessage("index: ", i, ", size: ", i2));
        }
    }

    /**
     * Unlike checkElementIndex, an index equal to size passes as an end position: index 3 with
     * size 3 is accepted, while 4 throws.
     */
    public static final void checkPositionIndex(int i, int i2) {
        if (i < 0 || i > i2) {
            throw new IndexOutOfBoundsException(LogUtil.formatMessage("index: ", i, ", size: ", i2));
        }
    }

    /**
     * Appends i question marks separated by commas, with no trailing comma: i = 3 gives ?,?,? and
     * an i of zero or less appends nothing.
     */
    public static final void appendPlaceholders(StringBuilder sb, int i) {
        for (int i2 = 0; i2 < i; i2++) {
            sb.append("?");
            if (i2 < i - 1) {
                sb.append(",");
            }
        }
    }

    /**
     * Checks the range fromIndex i to toIndex i2 against size i3; toIndex may equal size.
     */
    public static final void checkRangeBounds(int i, int i2, int i3) {
        if (i < 0 || i2 > i3) {
            throw new IndexOutOfBoundsException(new StringBuilder(LogUtil.formatMessage("fromIndex: ", i, ", toIndex: ", i2)).append(", size: ").append(i3).toString());
        }
        // This check runs only after both ends pass the bounds check, so an inverted range such as
        // 5 to 2 in size 10 gets IllegalArgumentException, not the bounds error.
        if (i > i2) {
            throw new IllegalArgumentException(LogUtil.formatMessage("fromIndex: ", i, " > toIndex: ", i2));
        }
    }

    /**
     * Set bits in i replace arguments with defaults. Bit 2 makes the label source
     * removeMarkers("") instead of null, bit 4 forces z2 to false, and bits 8 and 16 turn on flags
     * passed straight to createCustomDialog.
     */
    public static LtrDialog showLoadingDialog$default(Context context, boolean z, int i) {
        String str;
        boolean z2;
        if ((i & 2) != 0) {
            str = AppHelper.removeMarkers("");
        } else {
            str = null;
        }
        if ((i & 4) != 0) {
            z2 = false;
        } else {
            z2 = z;
        }
        // Bits 8 and 16 have no caller argument behind them; the mask alone decides these flags.
        boolean z3 = (i & 8) != 0;
        boolean z4 = (i & 16) != 0;
        // Inflated without a parent. The label below shows str unless TextUtils.isEmpty(str); in
        // that case it shows a fixed text passed through AppHelper.removeMarkers.
        View view = LayoutInflaterHolder.from(context).inflate(R.layout.d_h, null);
        LtrDialog ltrDialog = DialogFactory.createCustomDialog(context, view, z3, z2, false, false, z4, false, 0.0f, 400);
        // Touch outside is always turned off here, whatever the mask or boolean argument.
        ltrDialog.setCanceledOnTouchOutside(false);
        ((TextView) view.findViewById(R.id.gj5)).setText(TextUtils.isEmpty(str) ? AppHelper.removeMarkers("Loa(din)g..*.") : str);
        // Dismiss the dialog together with the hosting activity
        if (context instanceof FragmentActivity) {
            AppUtils.attachNewJob(((FragmentActivity) context).getLifecycle(), new DialogDismissObserver(ltrDialog));
        }
        return ltrDialog;
    }

    /** The loading dialog with every default: not cancelable. */
    public static LtrDialog showLoadingDialog(Context context) {
        // 62 sets bits 2, 4, 8 and 16, so the false argument is replaced by the default anyway and
        // z2 stays false.
        return showLoadingDialog$default(context, false, 62);
    }

    /** The loading dialog, cancelable as asked, other settings at their defaults. */
    public static LtrDialog showLoadingDialog(Context context, boolean cancelable) {
        // 58 is 62 without bit 4, so cancelable reaches the factory while bits 2, 8 and 16 still
        // apply.
        return showLoadingDialog$default(context, cancelable, 58);
    }

    /** Same as showLoadingDialog$default: bits in mask pick the defaults. */
    public static LtrDialog showLoadingDialog(Context context, boolean cancelable, int mask) {
        return showLoadingDialog$default(context, cancelable, mask);
    }

    /** Same as showLoadingDialog(context, cancelable). */
    public static LtrDialog createLoadingDialog(Context context, boolean cancelable) {
        return showLoadingDialog(context, cancelable);
    }

    /**
     * Joins a fixed marked prefix, the name str and a closing quote and period through
     * LogFormatter.build.
     */
    public static String illegalParameterMessage(String str) {
        return LogFormatter.build("Ill(ega)l p*ara+met,er -\"", new StringBuilder(), str, "\".");
    }

    /**
     * Same shape as illegalParameterMessage, with a different marked prefix.
     */
    public static String missingParameterMessage(String str) {
        return LogFormatter.build("Mis(sin)g p*ara+met,er -\"", new StringBuilder(), str, "\".");
    }

    /**
     * Unlike launchAsync, runs the block on the main dispatcher's immediate variant, so a call
     * already on the main thread starts without a re-dispatch.
     */
    public static void launchAsyncWithAuth(Function2 function2) {
        DefaultScheduler dispatcherType = DefaultScheduler.INSTANCE;
        MainCoroutineDispatcher context = MainDispatcherLoader.dispatcher.getImmediate();
        BuildersKt.launch(GlobalScope.INSTANCE, context, CoroutineStart.DEFAULT, new ActiveBlock(function2, null));
    }

    @Override
    public final void onFailure(Throwable th) {
        // A failure of the observed future is rethrown, wrapped in a RuntimeException, on whatever
        // thread delivers the callback; success is ignored.
        throw new RuntimeException(th);
    }

    @Override
    public final void onSuccess(Object obj) {
    }
}
