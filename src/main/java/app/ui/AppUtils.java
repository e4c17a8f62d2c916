/*
 * Collects unrelated static helpers for UI code: showing a formatted dialog, sending log lines
 * under one shared tag, checking permissions and service availability, and formatting strings and
 * digests. Several of them read global state owned by other components, such as the debug switch,
 * the service registry and ActivityTracker's pip activity, instead of keeping their own. The one
 * instance method, setViewFlags, caches a reflected View field in static fields shared by every
 * instance.
 */
package app.ui;

import callback.Functions;

import app.audio2.ActivityTracker;
import app.audio2.ClickListeners;
import app.audio2.DialogFactory;
import app.audio2.Logger;
import app.audio2.ResourceUtils;
import app.dialog5.CommonDialogUtils;
import app.dialogview.DialogViewHelper;
import app.live3.LiveSession;
import app.locator.ResourceHelper;
import app.session3.FragmentHost;
import app.text.AppHelper;
import app.coroutine.intrinsics.CommonUtils;
import app.ui6.LtrDialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alnera.lib.ralratia.RalraTia;
import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.dialog.DismissAndRunListener;

import app.strings.StringUtils2;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Locale;
import androidx.core.content.ContextCompat;

public class AppUtils {
    public static boolean flag;
    public static Field viewFlagsField;

    public static int counter;
    public static boolean viewFlagsFieldFetched = false;

    /**
     * Inflates the dialog layout, formats the count message into its text view, attaches a
     * listener built from the dialog and complemented to the second view, then shows the dialog.
     * The format string must accept the count followed by the type text twice, in that order, or
     * String.format throws.
     */
    public static final void showCountDialog(Context context, boolean primary, int count, Functions complemented) {
        final View inflate = LayoutInflaterHolder.from(context).inflate(R.layout.d_7, null);
        final LtrDialog dialog = DialogFactory.createCustomDialog(context, inflate, false, false, false, false, false, false, 0.0f, 508);
        TextView textView = (TextView) DialogViewHelper.configureAndFind(dialog, false, false, inflate, R.id.go6);
        View findViewById = inflate.findViewById(R.id.g68);
        // The same chosen text fills both type slots of the message.
        String type = primary ? ResourceUtils.getString3(R.string.v3k) : ResourceUtils.getString3(R.string.v38);
        String format = ResourceUtils.getString3(R.string.v3t);
        // Arrays.copyOf with length 3 returns a same-length copy, so the three arguments reach
        // String.format unchanged.
        textView.setText(String.format(format, Arrays.copyOf(new Object[]{count, type, type}, 3)));
        ClickListeners.setClickListener(findViewById, new DismissAndRunListener(dialog, complemented));
        dialog.show();
    }

    /**
     * Debug lines are dropped unless CommonDialogUtils.enabled is set, while the info, error and
     * warn helpers below log unconditionally under the same decoded tag.
     */
    public static final void logDebug(String str) {
        if (CommonDialogUtils.enabled) {
            Logger.INSTANCE.debug(AppHelper.decode("WSL(og"), str);
        }
    }

    public static void logInfo(String str) {
        Logger.INSTANCE.info(AppHelper.decode("WSL(og"), str);
    }

    public static void logError(String str) {

        Logger.INSTANCE.error(AppHelper.decode("WSL(og"), str);
    }

    public static final void logWarn(String str) {
        Logger.warn(AppHelper.decode("WSL(og"), str);
    }

    /**
     * Returns true only if checkSelfPermission returns 0 (granted) for every entry; once one
     * fails, z stays false for the rest of the loop. An empty permission list returns true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        boolean z = true;
        for (String str : permissions) {
            if (!z || ContextCompat.checkSelfPermission(context, str) != 0) {
                z = false;
            } else {
                z = true;
            }
        }
        return z;
    }

    /**
     * Hashes the bytes with the digest whose algorithm name is decoded from AppHelper and returns
     * two lowercase hex characters per digest byte. If the platform lacks that algorithm, it
     * returns a decoded fallback string instead of throwing.
     */
    public static String md5Hex(byte[] bytes) {
        String str;
        try {
            MessageDigest instance = MessageDigest.getInstance(AppHelper.decode("MD5"));
            instance.update(bytes);
            byte[] digest = instance.digest();

            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 255 turns the signed byte into 0..255, so byte -1 gives "ff" rather
                // than a sign-extended "ffffffff".
                String hexString = Integer.toHexString(255 & b);
                // A single-digit value gets a leading zero, so byte 10 becomes "0a" and every byte
                // yields exactly two characters.
                if (hexString.length() == 1) {
                    sb.append('0');
                }
                sb.append(hexString);
            }
            str = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            str = AppHelper.decode("");
        }
        return str;
    }

    // Lower-cases the part before the first "_" and upper-cases the rest.
    public static String formatLocaleCode(String str) {
        int i = StringUtils2.indexOf(str, AppHelper.decode("_"), 0, false, 6);
        // -1 means no separator was found, which ends the recursion.
        if (i == -1) {
            return str.toLowerCase(Locale.ROOT);
        }
        return formatLocaleCode(str.substring(0, i)) + "_" + str.substring(i + 1).toUpperCase(Locale.ROOT);
    }

    /**
     * True only when CommonUtils.isInterviewee() holds and the registry returns a FragmentHost
     * service; otherwise the registry is not queried.
     */
    public static boolean hasFragmentHost() {
        if (CommonUtils.isInterviewee()) {
            if (RalraTia.instance.findService(FragmentHost.class) != null) {
                return true;
            }
        }
        return false;
    }

    /** True once the RalraTia service registry has its application context attached. */
    public static boolean isRalraTiaReady() {
        return RalraTia.instance.application() != null;
    }

    /** Same as hasActiveLiveId. */
    public static boolean hasLiveId() {
        return hasActiveLiveId();
    }

    /**
     * True only when ActivityTracker reports no pip activity and the live session's stat params
     * carry a live id that TextUtils.isEmpty does not reject, so null and "" both count as absent.
     */
    public static boolean hasActiveLiveId() {
        return ActivityTracker.getPipActivity() == null && !TextUtils.isEmpty(((LiveSession) ResourceHelper.requireService(LiveSession.class)).getStatParams().getLiveId());
    }

    // Writes the visibility bits of View.mViewFlags directly through reflection.
    public void setViewFlags(int newFlags, View v) {

        int mVisibility = newFlags;

        // The flag is set after the first attempt whether or not getDeclaredField succeeded, so
        // the lookup runs at most once per process and a failed one is not retried.
        if (!viewFlagsFieldFetched) {
            try {
                viewFlagsField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            viewFlagsFieldFetched = true;
        }

        Field mViewFlags = viewFlagsField;
        // When the field could not be found, the call changes nothing.
        if (mViewFlags != null) {
            //获取 mViewFlags的属性值 这是一个由标志位组合而成的Int值，不同的标志位有不同的意义
            int oldFlags = 0;
            // If access is refused, the exception is swallowed and the view keeps its old flags.
            try {
                // Example: old flags 0x4 with newFlags 0x8 give (0x4 & ~0xC) | 0x8 = 0x8, while
                // bits outside 0xC in the old value are preserved.
                oldFlags = mViewFlags.getInt(v);
                //通过位运算清除原有的flag
                int newFlag = oldFlags & ~0x0000000C;
                //设置新的visibility
                newFlag |= mVisibility;
                //将修改后的mViewFlags设置到View上
                mViewFlags.setInt(v, newFlag);
            } catch (IllegalAccessException e) {

            }

        }

    }
}
