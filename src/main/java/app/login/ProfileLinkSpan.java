/*
 * A clickable span on login screen text that opens the privacy page through the LiveRoomController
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

public final class ProfileLinkSpan extends ClickableSpan {
    public final ThirdPartyLoginActivity item;

    public ProfileLinkSpan(ThirdPartyLoginActivity item) {
        this.item = item;
    }

    @Override
    public final void onClick(View widget) {
        int defaultIndex = ThirdPartyLoginActivity.defaultIndex;
        // The privacy page URL is fetched on every click rather than stored in the span.
        String url = AppUtils.getService().getPrivacyPath();
        LiveRoomController controller = (LiveRoomController) ResourceHelper.requireService(LiveRoomController.class);
        controller.openPrivateChat(item, url, true);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // The super call applies the default link color and underline first, so the two settings
        // below have to come after it to take effect.
        super.updateDrawState(ds);
        // Passing a null theme resolves the color without theme attributes.
        ds.setColor(item.getResources().getColor(R.color.ac2, null));
        ds.setUnderlineText(false);
    }
}
