/*
 * Renders a chat message carrying a CustomAttachment as a reward card with no avatar. The card has
 * a title from the reward description, a "+N" count, a status line with the end time, and an
 * optional cover icon. MsgViewHolderBase inflates the layout from getContentResId and calls
 * inflateContentView to look up the four views. It then calls bindContentView for each message.
 * Binding stops early, leaving the views untouched, when the message, the attachment or its reward
 * config is missing.
 */
package app.chat.holder;

import app.message2.CustomAttachment;
import app.message2.HostBonus;
import app.message2.TaskRewardConfig;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.target.ImageLoader;
import app.storage.ActivityUtils;

import com.alnera.video.vibe.R;
import com.netease.nim.base.common.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.util.TimeUtil;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.NIMMessage;

public final class ActivityCardViewHolder extends MsgViewHolderBase {

    /**
     * These fields stay null if the layout lacks the id, so bindContentView checks each one before
     * use.
     */
    public TextView titleText;
    public TextView countText;
    public TextView statusText;
    public ImageView coverImage;

    public ActivityCardViewHolder(BaseMultiItemFetchLoadAdapter<?, ?> adapter) {
        super(adapter);
    }

    @Override
    public final int getContentResId() {
        return R.layout.sg3;
    }

    @Override
    public final void inflateContentView() {
        statusText = (TextView) findViewById(R.id.gfm);
        titleText = (TextView) findViewById(R.id.gay);
        countText = (TextView) findViewById(R.id.gae);
        coverImage = (ImageView) findViewById(R.id.nur);
    }

    @Override
    public final boolean isShowHeadImage() {
        // Returning false keeps the sender's avatar off this card.
        return false;
    }

    @Override
    public final void bindContentView() {
        NIMMessage nimMessage = message;
        MsgAttachment attachment = nimMessage != null ? nimMessage.getAttachment() : null;
        // Any other attachment type becomes null here, so binding ends at the next check instead
        // of throwing ClassCastException.
        CustomAttachment customAttachment = attachment instanceof CustomAttachment ? (CustomAttachment) attachment : null;

        if (customAttachment == null) return;

        TaskRewardConfig reward = customAttachment.getRewardConfig();

        if (reward == null) return;

        if (titleText != null) {
            titleText.setText(reward.getDescription());
        }

        if (countText != null) {
            // The count is shown only for a positive reward. For example, 5 shows "+5", while 0 or
            // a negative value hides the view.
            countText.setVisibility(reward.getReward() > 0 ? View.VISIBLE : View.GONE);
        }

        if (countText != null) {
            countText.setText("+" + reward.getReward());
        }

        if (statusText != null) {
            // The status line is visible only while the attachment status equals HostBonus.Active.
            statusText.setVisibility(customAttachment.getStatus() == HostBonus.Active ? View.VISIBLE : View.GONE);
        }

        if (statusText != null) {
            // The end time is scaled by 1000, as from seconds to milliseconds, so 1700000000
            // becomes 1700000000000. A negative product is clamped to 0 before
            // TimeUtil.getAlarmTxt formats it.
            long time = customAttachment.getEndTime() * 1000;
            statusText.setText(TimeUtil.getAlarmTxt(time < 0L ? 0L : time));
        }

        if (coverImage != null) {
            String icon = reward.getIcon();

            // The cover is hidden only when the icon is null; an empty string still leaves it
            // visible.
            coverImage.setVisibility(icon == null ? View.GONE : View.VISIBLE);

            // No image load starts when ActivityUtils reports the context's activity as destroyed,
            // though the cover's visibility has already been set.
            if (icon != null && !ActivityUtils.isDestroyed(context)) {
                // 120 marks the four null arguments as defaulted
                ImageLoader.loadWithCallback(context, coverImage, icon);
            }
        }
    }
}
