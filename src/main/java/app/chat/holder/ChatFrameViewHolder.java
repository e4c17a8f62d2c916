/*
 * Shows a call-tip message inside a chat bubble whose look depends on the message direction and on
 * the sender's chat frame item. Each bind fetches the sender's BagResItem from the adapter's user
 * info provider and picks a background drawable and a text colour. It then passes the bubble
 * layout, the four frame images, the item and the default left or right bubble background from the
 * NimUIKitImpl options to the base class's setChatFrameRsc. Text is filled only for a
 * CallTipAttachment.
 */
package app.chat.holder;

import app.message2.CallTipAttachment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.bag.BagResItem;
import com.netease.nim.base.common.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.impl.NimUIKitImpl;

public final class ChatFrameViewHolder extends MsgViewHolderBase {

    public TextView contentText;
    public ImageView frameTopImage;
    public ImageView frameBottomImage;
    public ImageView frameLeftImage;
    public ImageView frameRightImage;
    public LinearLayout bubbleLayout;
    public ImageView backgroundImage;

    public ChatFrameViewHolder(BaseMultiItemFetchLoadAdapter<?, ?> adapter) {
        super(adapter);
    }

    @Override
    public final int getContentResId() {
        return R.layout.s9t;
    }

    @Override
    public final void inflateContentView() {
        backgroundImage = (ImageView) findViewById(R.id.o5t);
        contentText = (TextView) findViewById(R.id.o5s);
        frameTopImage = (ImageView) findViewById(R.id.n1h);
        frameBottomImage = (ImageView) findViewById(R.id.n1g);
        frameLeftImage = (ImageView) findViewById(R.id.n15);
        frameRightImage = (ImageView) findViewById(R.id.n18);
        bubbleLayout = (LinearLayout) findViewById(R.id.o5a);
    }

    @Override
    public final void bindContentView() {
        if (message.getAttachment() == null) return;

        // The frame is looked up by the sender's account and may be null. Both branches accept
        // null, and the item is passed to setChatFrameRsc either way.
        BagResItem item = getMsgAdapter().getUserInfoProvider().getChatFrame(message.getFromAccount());

        if (isReceivedMessage()) {
            // A received message gets the k1z background and the atj colour only when the sender
            // has a frame that canWear() allows. Otherwise it falls back to k1g and the UIKit
            // left-side text colour.
            if (item != null && item.canWear()) {
                backgroundImage.setImageResource(R.drawable.k1z);
                // Resources.getColor(int, Theme) is called with a null theme, so the colour is
                // resolved without theme attributes.
                contentText.setTextColor(contentText.getResources().getColor(R.color.atj, null));
            } else {
                backgroundImage.setImageResource(R.drawable.k1g);
                contentText.setTextColor(contentText.getResources().getColor(NimUIKitImpl.getOptions().messageLeftTxtColor, null));
            }
            setChatFrameRsc(bubbleLayout, frameTopImage, frameBottomImage, frameLeftImage, frameRightImage, item, NimUIKitImpl.getOptions().messageLeftBackground, null);
        } else {
            // Sent messages always use the k1z background and the UIKit right-side text colour,
            // whatever the frame item says.
            backgroundImage.setImageResource(R.drawable.k1z);
            contentText.setTextColor(contentText.getResources().getColor(NimUIKitImpl.getOptions().messageRightTxtColor, null));
            setChatFrameRsc(bubbleLayout, frameTopImage, frameBottomImage, frameLeftImage, frameRightImage, item, NimUIKitImpl.getOptions().messageRightBackground, null);
        }

        // For any other attachment type, contentText is not updated on this bind.
        if (message.getAttachment() instanceof CallTipAttachment) {
            CallTipAttachment attachment = (CallTipAttachment) message.getAttachment();
            contentText.setText(attachment.getContent());
        }

        // Every bind that reaches this point hides the base holder's progressBar and alertButton.
        progressBar.setVisibility(View.GONE);
        alertButton.setVisibility(View.GONE);
    }
}
