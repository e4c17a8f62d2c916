/*
 * Clickable text span for the third-party login screen that opens the privacy policy. A tap reads
 * the URL from AppUtils' service and passes it, with the host activity, to
 * LiveRoomController.openPrivateChat. Drawing tints the text with a color taken from the host's
 * resources.
 */
package app.login;

import app.feedback2.AppUtils;
import app.live3.LiveRoomController;
import app.locator.Services;
import app.login.phone.ThirdPartyLoginActivity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alnera.video.vibe.R;

public final class PrivacyPolicySpan extends ClickableSpan {

    /**
     * The host activity is the context handed to openPrivateChat and the source of the resources
     * used for the link color.
     */
    public final ThirdPartyLoginActivity host;

    public PrivacyPolicySpan(ThirdPartyLoginActivity screen) {
        this.host = screen;
    }

    @Override
    public final void onClick(View v) {
        int i = ThirdPartyLoginActivity.defaultIndex;
        ThirdPartyLoginActivity createMeetHostSheet = this.host;
        // Throws NullPointerException here when host is null, before any service is looked up.
        createMeetHostSheet.getClass();
        String policyUrl = AppUtils.getService().getPrivacyUrl();
        ((LiveRoomController) Services.requireService(LiveRoomController.class)).openPrivateChat(createMeetHostSheet, policyUrl, true);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // Calling super first keeps ClickableSpan's default link styling, such as the underline,
        // and only the color is then replaced.
        super.updateDrawState(ds);
        ds.setColor(this.host.getResources().getColor(R.color.cje, null));
    }
}
