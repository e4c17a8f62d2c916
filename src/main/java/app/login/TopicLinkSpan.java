/*
 * A clickable span that hands the login activity to the MediaUtils provider's setHandler on click,
 * drawn in color ac2 without an underline.
 */
package app.login;

import app.lazy.MediaUtils;
import app.login.phone.ThirdPartyLoginActivity;
import androidx.core.content.ContextCompat;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alnera.video.vibe.R;

public final class TopicLinkSpan extends ClickableSpan {
    public final ThirdPartyLoginActivity item;

    public TopicLinkSpan(ThirdPartyLoginActivity item) {
        this.item = item;
    }

    @Override
    public final void onClick(View widget) {
        MediaUtils.getProvider().setHandler(item);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // ContextCompat resolves the color through the activity's own context and theme.
        ds.setColor(ContextCompat.getColor(item, R.color.ac2));
        ds.setUnderlineText(false);
    }
}
