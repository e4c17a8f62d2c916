/*
 * Window-insets listener for a SettleFragment that sets the bottom inset of type mask 2 as the
 * bottom margin of the view it is attached to. The fragment's root view is checked first. If its
 * parent View has non-zero bottom padding, the margin is set to 0 instead. The listener returns
 * the insets it received, without consuming them.
 */
package app.chatroom.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.text.AppHelper;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Uses the bottom inset as the view's bottom margin, unless the root view's parent already pads its bottom.
 */
public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {

    public final SettleFragment owner;

    public InsetsPaddingListener(@NonNull final SettleFragment owner) {
        super();
        this.owner = owner;
    }

    @NonNull
    @Override
    public WindowInsetsCompat onApplyWindowInsets(@NonNull final View inView,
                                     @NonNull final WindowInsetsCompat insets) {

        // Only the bottom edge is used. For example, a bottom inset of 48 px becomes bottomMargin
        // 48 when the parent has no bottom padding.
        int bottomInset = insets.getInsets(2).bottom;

        SettleFragment fragment = this.owner;

        View noView = null;

        View view = fragment.rootView;
        ViewParent viewParent = (view == null ? noView : view).getParent();
        View parentView = viewParent instanceof View ? (View) viewParent : noView;
        // A parent that is not a View counts as having no padding, so in that case the inset is
        // kept.
        if (parentView != null && parentView.getPaddingBottom() != 0) {
            bottomInset = 0;
        }

        ViewGroup.LayoutParams layoutParams = inView.getLayoutParams();
        // The view must carry ConstraintLayout.LayoutParams. Missing params throw
        // NullPointerException here, and params of any other type throw ClassCastException at the
        // cast below.
        if (layoutParams == null) {
            throw new NullPointerException(AppHelper.removeMarkers("nul(l c)ann*ot +be ,cas-t t.o n/on-0nul1l t2ype3 an4dro5idx6.co7nst8rai9ntl:ayo;ut.<wid=get>.Co?nst@raiAntLBayoCut.DLayEoutFParGams"));
        }
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;

        // The existing params object is changed in place and then passed back through
        // setLayoutParams, which makes the view lay out again with the new margin.
        params.bottomMargin = bottomInset;

        inView.setLayoutParams(params);

        return insets;
    }
}
