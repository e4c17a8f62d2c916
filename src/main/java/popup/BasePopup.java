/*
 * Lazily builds a PopupWindow from a ready content view or from a layout resource inflated with
 * the context, applies the width and height, and fills any size at or below zero from a measure
 * pass. Modal mode makes the window focusable and outside-touchable with a transparent background.
 * Non-modal mode instead sends the back key to PopupKeyListener and touches to PopupTouchListener.
 * A PopupLayoutListener stores the laid-out size once, and the window's dismiss callback returns
 * to onDismiss.
 */
package popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.EW;
import app.text.AppHelper;
import com.alnera.lib.images.LayoutInflaterHolder;

public abstract class BasePopup<T extends BasePopup> implements PopupWindow.OnDismissListener {
    /**
     * Created on the first show call and reused afterwards.
     */
    public PopupWindow popupWindow;
    public Context context;
    public boolean modal;
    /**
     * Layout resource used only while contentView is null; 0 means none.
     */
    public int layoutRes;
    public View contentView;
    public int width;
    public int height;
    /**
     * Cleared once the first global layout has reported the real size.
     */
    public boolean needsLayout;
    /**
     * When true, the first global layout also resizes and repositions a window that is showing.
     */
    public boolean updateOnLayout;
    public View anchorView;

    /**
     * Reads through the window, so it returns null until show has created the window, even if
     * contentView is already set.
     */
    public final View getContentView() {
        PopupWindow window = this.popupWindow;
        return window != null ? window.getContentView() : null;
    }

    public final void show() {
        if (this.popupWindow == null) {
            this.popupWindow = new PopupWindow();
        }

        if (this.contentView == null) {
            Context context;
            // Without a content view, show needs both a nonzero layoutRes and a context; otherwise
            // it throws IllegalArgumentException with both values in the message.
            if (this.layoutRes == 0 || (context = this.context) == null) {
                StringBuilder builder = new StringBuilder();
                builder.append(AppHelper.decode("The( co)nte*nt +vie,w i-s n.ull/,th0e l1ayo2utI3d="));
                EW.Fv(builder, this.layoutRes, ",co(nte)xt=");
                throw new IllegalArgumentException(builder.append(this.context).toString());
            }
            // Inflated with a null parent, so layout params from the root tag are not applied.
            this.contentView = LayoutInflaterHolder.from(context).inflate(this.layoutRes, null);
        }

        PopupWindow window = this.popupWindow;
        window.setContentView(this.contentView);
        // only positive sizes, WRAP_CONTENT (-2) and MATCH_PARENT (-1) are accepted
        int width = this.width;
        // Any other value at or below zero, such as 0 or -5, falls back to WRAP_CONTENT.
        if (width <= 0 && width != -2 && width != -1) {
            window.setWidth(-2);
        } else {
            window.setWidth(width);
        }

        int height = this.height;
        if (height <= 0 && height != -2 && height != -1) {
            window.setHeight(-2);
        } else {
            window.setHeight(height);
        }

        View view = this.getContentView();
        // WRAP_CONTENT and MATCH_PARENT are also at or below 0, so they trigger measuring too. For
        // example, width -2 and height 300 replace only width with the measured width and keep
        // 300.
        if (this.width <= 0 || this.height <= 0) {
            // Both specs are 0, which is UNSPECIFIED, so the view reports its natural size.
            view.measure(0, 0);
            if (this.width <= 0) {
                this.width = view.getMeasuredWidth();
            }

            if (this.height <= 0) {
                this.height = view.getMeasuredHeight();
            }
        }

        // A new listener is added on every show call; each one removes itself after its first
        // callback.
        this.getContentView().getViewTreeObserver().addOnGlobalLayoutListener(new PopupLayoutListener(this));
        // Mode 0 lets the input method follow the window's focusability; soft input mode 1 leaves
        // the keyboard state unchanged.
        window.setInputMethodMode(0);
        window.setSoftInputMode(1);
        // Both modes keep the window focusable; they differ in outside touches, background, and
        // key and touch handling.
        if (this.modal) {
            window.setFocusable(true);
            window.setOutsideTouchable(true);
            window.setBackgroundDrawable(new ColorDrawable(0));
        } else {
            window.setFocusable(true);
            window.setOutsideTouchable(false);
            window.setBackgroundDrawable(null);
            // The content view must be focusable to receive the back key through the listener set
            // below.
            window.getContentView().setFocusable(true);
            window.getContentView().setFocusableInTouchMode(true);
            window.getContentView().setOnKeyListener(new PopupKeyListener(this));
            window.setTouchInterceptor(new PopupTouchListener(this));
        }

        // However the window is dismissed, it calls onDismiss.
        window.setOnDismissListener(this);
    }

    @Override
    public final void onDismiss() {
        PopupWindow window = this.popupWindow;
        // Dismisses only a window that still reports itself as showing; with no window, or a
        // hidden one, nothing happens.
        if (window != null && window.isShowing()) {
            this.popupWindow.dismiss();
        }
    }
}
