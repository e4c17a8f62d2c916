/*
 * Window-insets listener for a ViewPager. It dispatches the insets to each page and returns the
 * insets reduced to the smallest value per side.
 */
package app.insets;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import views.HostBonus;
import views.ScreenContext;
import views.ViewCompatHelper;

import graphics.AlarmNotifyRequest;

public final class PagerInsetsListener implements HostBonus {
    public final ViewPager   pager;

    public final Rect        insets = new Rect();

    public PagerInsetsListener(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final ScreenContext onApplyWindowInsets(View host, ScreenContext container) {
        container = ViewCompatHelper.dispatchApplyWindowInsets(host, container);
        // Consumed insets are returned as they are, without visiting the pages.
        if (container.impl.isConsumed()) {
            return container;
        }
        insets.left = container.left();
        insets.top = container.top();
        insets.right = container.right();
        insets.bottom = container.bottom();

        // keep the smallest insets consumed by any page
        final ViewGroup parent = this.pager;
        // With no pages the container's own values stay. For example, a top of 50 with pages
        // reporting 50 and 0 yields 0.
        for (int idx = 0, count = parent.getChildCount(); idx < count; idx++) {
            final View child = parent.getChildAt(idx);
            final ScreenContext childInsets = ViewCompatHelper.applyChildInsets(child, container);
            insets.left = Math.min(childInsets.left(), insets.left);
            insets.top = Math.min(childInsets.top(), insets.top);
            insets.right = Math.min(childInsets.right(), insets.right);
            insets.bottom = Math.min(childInsets.bottom(), insets.bottom);
        }

        // Copies the dispatched insets and replaces only their inset values with the merged ones.
        final ScreenContext.Builder builder = new ScreenContext.Builder(container);
        final AlarmNotifyRequest merged = AlarmNotifyRequest.of(insets.left, insets.top, insets.right, insets.bottom);
        final ScreenContext.BuilderImpl builderImpl = builder.delegate;
        builderImpl.setInsets(merged);
        return builderImpl.build();
    }
}
