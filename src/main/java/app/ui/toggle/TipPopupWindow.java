/*
 * Popup window built from a fixed layout; tapping its container runs ExpandToggleClick, and its
 * label shows a trailing icon for the selected state. The constructor inflates and wires the views
 * and makes the window focusable and dismissible by outside touches. setSelectedIcon later
 * switches both the selected flag and the icon.
 */
package app.ui.toggle;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.audio2.ClickListeners;
import app.audio2.ResourceUtils;
import app.game.ui.tabs.BagTabsFragment;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class TipPopupWindow extends PopupWindow {
    public final View contentView;
    public final ConstraintLayout container;
    public final TextView label;
    public Function0<Unit> onDismiss;
    public boolean selected;

    public TipPopupWindow(BagTabsFragment activity) {
        super(activity);

        LayoutInflater via = LayoutInflaterHolder.from(activity);
        View localView = via.inflate(R.layout.s83, null, false);
        contentView = localView;
        container = localView.findViewById(R.id.n09);
        label = localView.findViewById(R.id.g0w);
        ConstraintLayout container = this.container;
        ClickListeners.setClickListener(container, new ExpandToggleClick(this));
        // Color 0 is fully transparent, so the window draws no visible background of its own.
        setBackgroundDrawable(new ColorDrawable(0));
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        // A measure spec of 0 means unspecified with no size, so the content measures at its
        // natural size before the window is shown.
        this.getContentView().measure(0, 0);
        this.getContentView().getMeasuredHeight();
    }

    public final void setSelectedIcon(boolean state) {
        this.selected = state;
        int mipmapId = state ? R.mipmap.i5a : R.mipmap.i5f;
        TextView label = this.label;

        Drawable iconDrawable = ResourceUtils.getDrawable(mipmapId);
        if (iconDrawable != null) {
            // setCompoundDrawables draws with the drawable's current bounds, so they are first set
            // to its intrinsic size. A null drawable clears the right-hand icon.
            iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
        }

        label.setCompoundDrawables(null, null, iconDrawable, null);
    }
}
