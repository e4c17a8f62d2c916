/*
 * Decides whether the soft keyboard is showing by comparing the content view's height with the
 * height of the window's visible display frame; a gap larger than 100dp counts as shown. A window
 * whose soft input mode does not resize it is rejected up front.
 */
package app.ui3;

import android.app.Activity;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import app.text.AppHelper;

import kotlin.math.MathKt;

// 软键盘以及 UI
public final class KeyboardVisibility {
    public static final boolean isKeyboardVisible(Activity activity) {
        // 48 (0x30) masks the adjust bits, and 0x30 is SOFT_INPUT_ADJUST_NOTHING; such a window is
        // never resized, so the height gap would not reflect the keyboard and the call throws
        // instead.
        if ((activity.getWindow().getAttributes().softInputMode & 48) == 48) {
            throw new IllegalArgumentException(AppHelper.removeMarkers("Par(ame)ter*:ac+tiv,ity- wi.ndo/w S0oft1Inp2utM3eth4od 5is 6SOF7T_I8NPU9T_A:DJU;ST_<NOT=HIN>G. ?In @thiAs cBaseC wiDndoEw wFillG noHt bIe rJesiKzed").toString());
        }
        boolean keyboardShown = false;
        try {
            // 比较 content 视图高度与窗口可见区域高度
            View rootView = activity.findViewById(android.R.id.content);
            int contentHeight = rootView.getHeight();
            Rect rect = new Rect();
            activity.findViewById(android.R.id.content).getWindowVisibleDisplayFrame(rect);
            int visibilityFrameHeight = rect.height();
            // Unit 1 is dip, so the threshold scales with screen density: at density 2.75, 100dp
            // becomes 275px after rounding.
            float keyboardThreshold = TypedValue.applyDimension(1, 100.0f, activity.getResources().getDisplayMetrics());
            int thresholdPx = MathKt.roundToInt(keyboardThreshold);
            // Example: content height 2000px and visible frame 1300px give a gap of 700, which
            // exceeds 275, so the keyboard counts as shown; a gap of 200 would not.
            int result = contentHeight - visibilityFrameHeight;
            if (result > thresholdPx) {
                // 高度差超过 100dp 视为软键盘弹出
                keyboardShown = true;
            }
        } catch (NoSuchMethodError e) {
        }
        // A NoSuchMethodError from the view calls leaves keyboardShown false.
        return keyboardShown;
    }
}
