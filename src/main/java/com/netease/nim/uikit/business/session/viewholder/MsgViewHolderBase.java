package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.call2.ChatScreenRequest;
import app.eventbus.EventBus;
import app.ui.adapter.BackgroundTarget;

import com.alnera.video.vibe.lib_commons.model.bag.BagResItem;
import com.alnera.video.vibe.lib_commons.model.bag.ChatFrameRsc;
import com.bumptech.glide.Glide;

import com.netease.nim.base.common.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.business.session.module.list.MessageListUserInfoProvider;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Base of one chat message's view holder: inflates the subclass's content layout, with a sending
 * progress bar and a failed-send alert, and binds a message to it; written from its callers.
 */
public abstract class MsgViewHolderBase {

    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;

    /** The context of the list this holder was created in (set in its view creation); ShowChatListTask opens the group chat from it. */
    public Context getContext() {
        return context;
    }
    protected View view;
    protected IMMessage message;
    protected ProgressBar progressBar;
    protected View alertButton;
    /** Avatar beside a received (left) or sent (right) message; see setHeadImageView. */
    protected ImageView avatarLeft;
    protected ImageView avatarRight;
    /** Tip line under the message; hidden again at each bind until the holder shows it. */
    protected TextView tvMessageItemTip;
    /** The frame that holds the content layout, the progress bar and the alert. */
    private FrameLayout contentFrame;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    /** Layout of the message content. */
    protected abstract int getContentResId();

    /** Finds the content's views, once after inflating. */
    protected abstract void inflateContentView();

    /** Shows the current message in the content's views. */
    protected abstract void bindContentView();

    protected boolean isShowHeadImage() {
        return true;
    }

    protected boolean isShowBubble() {
        return true;
    }

    protected boolean isMiddleItem() {
        return false;
    }

    /** Called when the message item is clicked. */
    public void onItemClick() {
    }

    /** Called when the message item is long-pressed; true when the holder handled the press. */
    protected boolean onItemLongClick() {
        return false;
    }

    /**
     * The long-press listener shared by the row and the views a holder hands it to (as
     * TextMessageViewHolder does with its text): it asks the holder's onItemLongClick.
     */
    protected final View.OnLongClickListener longClickListener = v -> onItemLongClick();

    protected boolean isReceivedMessage() {
        return message != null && message.getDirect() == MsgDirectionEnum.In;
    }

    protected MsgAdapter getMsgAdapter() {
        return (MsgAdapter) adapter;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    /** Sets the width and height of each view given; null views are skipped. */
    protected void setLayoutParams(int width, int height, View... views) {
        for (View v : views) {
            if (v == null) {
                continue;
            }
            ViewGroup.LayoutParams params = v.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(width, height);
            } else {
                params.width = width;
                params.height = height;
            }
            v.setLayoutParams(params);
        }
    }

    /**
     * Inflates the content layout inside a frame that also holds the progress bar and alert, between
     * the left and right avatars, with the tip line below them.
     */
    public View createView(ViewGroup parent) {
        context = parent.getContext();
        int avatarSize = dp(40);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        avatarLeft = new ImageView(context);
        avatarLeft.setVisibility(View.GONE);
        row.addView(avatarLeft, new LinearLayout.LayoutParams(avatarSize, avatarSize));
        FrameLayout frame = new FrameLayout(context);
        row.addView(frame, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        avatarRight = new ImageView(context);
        avatarRight.setVisibility(View.GONE);
        row.addView(avatarRight, new LinearLayout.LayoutParams(avatarSize, avatarSize));
        tvMessageItemTip = new TextView(context);
        tvMessageItemTip.setGravity(Gravity.CENTER_HORIZONTAL);
        tvMessageItemTip.setVisibility(View.GONE);
        root.addView(tvMessageItemTip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view = root;
        contentFrame = frame;
        // A holder whose getContentResId is 0 supplies its layout through setGiftView instead.
        if (getContentResId() != 0) {
            LayoutInflater.from(context).inflate(getContentResId(), frame, true);
        }
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        frame.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.START));
        alertButton = new ImageView(context);
        ((ImageView) alertButton).setImageResource(android.R.drawable.ic_dialog_alert);
        alertButton.setVisibility(View.GONE);
        frame.addView(alertButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.START));
        root.setOnClickListener(v -> onItemClick());
        root.setOnLongClickListener(longClickListener);
        inflateContentView();
        return root;
    }

    /** Inflates {@code layoutRes} into the content frame; for holders whose getContentResId is 0. */
    protected void setGiftView(int layoutRes) {
        ViewGroup frame = contentFrame;
        // Index 0 keeps it under the progress bar and alert, as createView's own inflate does.
        frame.addView(LayoutInflater.from(context).inflate(layoutRes, frame, false), 0);
    }

    /**
     * Shows the sender's avatar on the message's side (left for a received message, right for a
     * sent one) and hides the other; both stay hidden where the holder shows no head image or the
     * message is a middle item. The picture is the one the list's user-info provider gives for the
     * message's fromAccount. A tap on it posts a ChatScreenRequest (the sender, this list's screen
     * type, the session), the user-info request the chat screens take up (LiveCallChatActivity,
     * LiveChatDialog, GroupChatFragment).
     */
    protected void setHeadImageView() {
        ImageView show = isReceivedMessage() ? avatarLeft : avatarRight;
        ImageView hide = isReceivedMessage() ? avatarRight : avatarLeft;
        hide.setVisibility(View.GONE);
        if (!isShowHeadImage() || isMiddleItem()) {
            show.setVisibility(View.GONE);
            return;
        }
        show.setVisibility(View.VISIBLE);
        MessageListUserInfoProvider provider = getMsgAdapter().getUserInfoProvider();
        String avatarUrl = provider != null ? provider.getUserAvatarUrl(message.getFromAccount()) : null;
        Glide.with(show).load(avatarUrl).circleCrop().into(show);
        show.setOnClickListener(v -> EventBus.post(new ChatScreenRequest(message.getFromAccount(), getMsgAdapter().getChatScreenType(), message.getSessionId())));
    }

    /**
     * Draws the sender's chat frame around the message bubble, as the chat-frame list draws a worn
     * frame: when the item has a frame resource and can be worn, the bubble gets the frame's
     * background (at least 44dp high) and the four corner images their pictures; otherwise the
     * bubble gets {@code defaultBackground} back and the corners are hidden, so a recycled row keeps
     * no earlier frame. The corners come in the order of their view ids in the message layouts
     * (n1h upper left, n1g lower left, n15 upper right, n18 lower right). {@code extra} is null at
     * every caller and is not read.
     */
    protected void setChatFrameRsc(View bubble, ImageView upperLeft, ImageView lowerLeft, ImageView upperRight,
            ImageView lowerRight, BagResItem chatFrame, int defaultBackground, Object extra) {
        ImageView[] corners = {upperLeft, lowerLeft, upperRight, lowerRight};
        ChatFrameRsc rsc = chatFrame != null ? chatFrame.getChatFrameRsc() : null;
        if (rsc == null || !chatFrame.canWear()) {
            bubble.setBackgroundResource(defaultBackground);
            bubble.setMinimumHeight(0);
            for (ImageView corner : corners) {
                corner.setVisibility(View.GONE);
            }
            return;
        }
        bubble.setMinimumHeight(dp(44));
        Glide.with(bubble).asBitmap().load(rsc.getBgUrl()).into(new BackgroundTarget(bubble));
        String[] urls = {rsc.getUpperLeftUrl(), rsc.getLowerLeftUrl(), rsc.getUpperRightUrl(), rsc.getLowerRightUrl()};
        for (int i = 0; i < corners.length; i++) {
            Glide.with(corners[i]).load(urls[i]).into(corners[i]);
            corners[i].setVisibility(View.VISIBLE);
        }
    }

    private int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    /** Binds a message: sending state, the tip line hidden, the avatar, then the subclass's content. */
    public void bind(IMMessage item) {
        message = item;
        MsgStatusEnum status = item.getStatus();
        progressBar.setVisibility(status == MsgStatusEnum.sending ? View.VISIBLE : View.GONE);
        alertButton.setVisibility(status == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
        tvMessageItemTip.setText("");
        tvMessageItemTip.setVisibility(View.GONE);
        setHeadImageView();
        bindContentView();
    }
}
