/*
 * Builds LtrDialog windows in four placements: centred, bottom, full-screen centred and top. Each
 * one sets the content view, a shared background colour resource and the window layout parameters.
 * The short overloads only forward. The methods that take an int mask use a default-argument
 * scheme: a set bit replaces the matching argument with its default before use. None of the
 * builders shows the dialog; each returns it ready to show.
 */
package app.audio2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.R;
import app.ui6.LtrDialog;

// 常用对话框的创建与窗口配置：底部、居中、顶部等。
public final class DialogFactory {
    /** A centred dialog with every option at its default (createCustomDialog with mask 508). */
    public static LtrDialog create(Context context, View view) {
        // Mask 508 is 4+8+16+32+64+128+256, so every option takes its default. That means no dim
        // change and a touch-modal window. The window is full width with 30 dp of side padding,
        // cancels on an outside touch, is cancelable and has no window animation.
        return createCustomDialog(context, view, false, false, false, false, false, false, 0.0f, 508);
    }

    /** A centred dialog with every option at its default, as create(context, view). */
    public static LtrDialog createCustomDialog(Context context, View view) {
        return create(context, view);
    }

    /** Same as createDialog. */
    public static LtrDialog create(Context context, View content, boolean forceBottom, int mask) {
        return createDialog(context, content, forceBottom, mask);
    }

    /** Same as createCustomDialog. */
    public static LtrDialog create(Context context, View view, boolean noDim, boolean notTouchModal, boolean wrapContent, boolean cancelOnTouchOutside, boolean cancelable, boolean animated, float f, int i) {
        return createCustomDialog(context, view, noDim, notTouchModal, wrapContent, cancelOnTouchOutside, cancelable, animated, f, i);
    }

    /** A bottom dialog (createDialog with no defaults masked), as the Kotlin callers ask for it. */
    public static LtrDialog createDialog(Context context, View content, boolean forceBottom) {
        // Mask 0 keeps forceBottom as given. The call ends in createBottomDialog with yOffset 0
        // and nonModal false.
        return createDialog(context, content, forceBottom, 0);
    }

    // mask 第 4 位表示 useAltStyle 取默认值 false
    public static LtrDialog createDialog(Context context, View content, boolean forceBottom, int mask) {
        // Only bit 4 is read. When it is set, the style choice becomes false, so createDialog(ctx,
        // v, true, 4) gets the same style as forceBottom false.
        return createBottomDialog(context, content, (mask & 4) != 0 ? false : forceBottom, 0, false);
    }

    // 居中对话框；i 为默认参数位掩码，置位的参数取默认值
    public static LtrDialog createCustomDialog(Context context, View view, boolean noDim, boolean notTouchModal, boolean wrapContent, boolean cancelOnTouchOutside, boolean cancelable, boolean animated, float f, int i) {
        // Bits 1 and 2 are not read. The bits from 4 upward map to the arguments in order, from
        // noDim up to f.
        if ((i & 4) != 0) {
            noDim = false;
        }
        if ((i & 8) != 0) {
            notTouchModal = false;
        }
        if ((i & 16) != 0) {
            wrapContent = false;
        }
        if ((i & 32) != 0) {
            cancelOnTouchOutside = true;
        }
        if ((i & 64) != 0) {
            cancelable = true;
        }
        if ((i & 128) != 0) {
            animated = false;
        }
        if ((i & 256) != 0) {
            f = 30.0f;
        }
        LtrDialog dialog = new LtrDialog(context, R.style.viy);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.setCancelable(cancelable);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(R.color.asx);
        android.view.WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // -2 is WRAP_CONTENT and -1 is MATCH_PARENT. A wrapped dialog gets no side padding, so f
        // has no effect on this branch.
        if (wrapContent) {
            attributes.width = -2;
            attributes.height = -2;
        }
        else {
            // f goes through DensityUtils.dpToPx and becomes the left and right padding of the
            // decor view. The full-width window therefore shows its content inset from both screen
            // edges.
            int paddingPx = DensityUtils.dpToPx(context, f);
            dialog.getWindow().getDecorView().setPadding(paddingPx, 0, paddingPx, 0);
            attributes.width = -1;
            attributes.height = -2;
        }
        if (noDim) {
            attributes.dimAmount = 0.0f;
        }
        if (notTouchModal) {
            // This assigns rather than ORs, so the flags become exactly FLAG_NOT_TOUCH_MODAL.
            // Touches outside the dialog then reach the windows behind it.
            attributes.flags = android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        }
        // The attributes object is edited in place. The changes only take effect once it is
        // written back here.
        dialog.getWindow().setAttributes(attributes);
        if (animated) {
            dialog.getWindow().setWindowAnimations(R.style.viz);
        }
        return dialog;
    }

    // 底部对话框，宽度铺满；yOffset 大于 0 时上移
    public static LtrDialog createBottomDialog(Context context, View view, boolean useAltStyle, int yOffset, boolean nonModal) {
        // useAltStyle changes only the theme. The layout below is the same for both styles.
        LtrDialog dialog = new LtrDialog(context, useAltStyle ? R.style.vii : R.style.vim);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Without a window nothing else can be configured, so the dialog comes back with only its
        // content set.
        if (window == null) {
            return dialog;
        }
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.color.asx);
        // Zero padding lets the content reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = -1;
        attributes.height = -2;
        if (yOffset > 0) {
            // With BOTTOM gravity, y offsets the window up from the bottom edge. Zero or negative
            // values leave y as the window had it.
            attributes.y = yOffset;
        }
        if (nonModal) {
            // A non-modal bottom dialog also drops the dim, so the screen behind stays fully
            // visible.
            attributes.flags = android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            attributes.dimAmount = 0.0f;
        }
        window.setAttributes(attributes);
        return dialog;
    }

    // 居中全屏对话框
    public static LtrDialog createCenteredDialog(Context context, View view) {
        LtrDialog dialog = new LtrDialog(context, R.style.viy);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(R.color.asx);
        android.view.WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = -1;
        // Width and height are both MATCH_PARENT, so the window fills the screen. Cancel behaviour
        // is left as the theme sets it.
        attributes.height = -1;
        dialog.getWindow().setAttributes(attributes);
        return dialog;
    }

    // 顶部对话框，不获取焦点；padding 为左右内边距，y 为上下内边距
    public static LtrDialog createTopDialog(FragmentActivity context, View view, int padding, boolean isDarkMode, int widthPx, int y) {
        LtrDialog dialog = new LtrDialog(context, isDarkMode ? R.style.wdf : R.style.wda);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.getWindow().setBackgroundDrawableResource(R.color.asx);
        // Values are in pixels. For example, padding 16 and y 8 give 16 px left and right and 8 px
        // above and below the content.
        dialog.getWindow().getDecorView().setPadding(padding, y, padding, y);
        android.view.WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        // widthPx is used as given, so -1 or -2 also work as MATCH_PARENT or WRAP_CONTENT.
        attributes.width = widthPx;
        attributes.height = -2;
        // Assigning replaces any other flags. The window never takes input focus, so key events
        // stay with the window underneath.
        attributes.flags = android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        dialog.getWindow().setAttributes(attributes);
        return dialog;
    }
}
