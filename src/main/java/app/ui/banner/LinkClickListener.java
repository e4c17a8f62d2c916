/*
 * Uses the same 600 ms debounce as DebouncedClickListener, but after running the action it also
 * passes the banner item's action URL to the item's click handler.
 */
package app.ui.banner;

import app.anim.ResumeCallback;

import android.view.View;
import kotlin.jvm.functions.Function0;

public final class LinkClickListener implements View.OnClickListener {
    public final View $this_setDebouncedClickListener;
    public final Function0 $action;
    public final BannerItem bannerItem;

    public LinkClickListener(View view, ResumeCallback resumeCallback, BannerItem bannerItem) {
        this.$this_setDebouncedClickListener = view;
        this.$action = resumeCallback;
        this.bannerItem = bannerItem;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View it) {
        this.$this_setDebouncedClickListener.setClickable(false);
        this.$action.invoke();
        String actionUrl = this.bannerItem.getActionUrl();
        // An item without a URL still runs the action and gets the 600 ms lockout, but its click
        // handler is not called.
        if (actionUrl != null) {
            this.bannerItem.getOnClick().invoke(actionUrl);
        }
        this.$this_setDebouncedClickListener.postDelayed(new ButtonReenableTask(this.$this_setDebouncedClickListener), 600L);
    }
}
