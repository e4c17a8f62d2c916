/*
 * Renders a TextMessage attachment as a middle row of tagged text, choosing the text meant for the
 * current uid. MoonUtil turns that text into a styled SpannableString. inflateContentView keeps
 * the looked-up view only if it really is a TextView. Every later write checks tagText for null,
 * so a layout without that view binds without error.
 */
package app.chat.holder;

import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import app.message2.TextMessage;
import app.text.AppHelper;
import app.user.UserManager;

import com.alnera.video.vibe.R;
import com.netease.nim.base.common.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public final class TagTextViewHolder extends MsgViewHolderBase {

    public TextView tagText;

    public TagTextViewHolder(BaseMultiItemFetchLoadAdapter<?, ?> adapter) {
        super(adapter);
    }

    @Override
    public final int getContentResId() {
        return R.layout.sg2;
    }

    @Override
    public final void inflateContentView() {
        View textView = (View) view.findViewById(R.id.o57);

        // A missing view or one of another type leaves tagText null instead of failing the cast.
        tagText = textView instanceof TextView ? (TextView) textView : null;
    }

    @Override
    public final boolean isMiddleItem() {
        return true;
    }

    @Override
    public final void bindContentView() {

        MsgAttachment attachment = message.getAttachment();

        // For attachments that are not TextMessage, the whole bind is skipped and the row keeps
        // its previous content.
        TextMessage textAttachment = attachment instanceof TextMessage ? (TextMessage) attachment : null;

        if (textAttachment != null) {
            // The text is chosen per UserManager.getUid(), so the same message can yield different
            // text or null depending on that uid.
            String push =
                    textAttachment.getTextFor(UserManager.getUid());

            if (push != null) {
                // Apart from the context and the text, every argument is a fixed value, and the
                // tag colour is read from R.color.csq on each bind.
                SpannableString spannable =
                        MoonUtil.makeSpannableStringTags(
                                context,
                                push,
                                0.6f,
                                0,
                                true,
                                false,
                                context.getColor(R.color.csq)
                        );

                if (tagText != null) tagText.setText(spannable);
            } else {
                // A null text still overwrites the view, with the result of
                // AppHelper.removeMarkers, so a recycled holder does not keep the previous
                // message's tags.
                if (tagText != null) tagText.setText(AppHelper.removeMarkers(""));
            }
        }
    }
}
