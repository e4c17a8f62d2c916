/*
 * A clickable span on login screen text that opens the share URL through the LiveRoomController
 * service's openPrivateChat, passing true. It is drawn in color ac2 without an underline.
 */
package app.login;

import app.feedback2.AppUtils;
import app.live3.LiveRoomController;
import app.locator.ResourceHelper;
import app.login.phone.ThirdPartyLoginActivity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alnera.video.vibe.R;

public final class ShareLinkSpan extends ClickableSpan {
    public final ThirdPartyLoginActivity item;

    public ShareLinkSpan(ThirdPartyLoginActivity item) {
        this.item = item;
    }

    @Override
    public final void onClick(View widget) {
        int defaultIndex = ThirdPartyLoginActivity.defaultIndex;
        // The URL is looked up on every click, not stored when the span is built.
        String shareUrl = AppUtils.getService().getShareUrl();
        Object requireService = ResourceHelper.requireService(LiveRoomController.class);
        ((LiveRoomController) requireService).openPrivateChat(this.item, shareUrl, true);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // The super call runs first so the color and underline set after it override the default
        // link style.
        super.updateDrawState(ds);
        ds.setColor(this.item.getResources().getColor(R.color.ac2, null));
        ds.setUnderlineText(false);
    }
}
