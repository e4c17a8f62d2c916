package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.netease.nim.base.common.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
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
    protected View view;
    protected IMMessage message;
    protected ProgressBar progressBar;
    protected View alertButton;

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
    protected void onItemClick() {
    }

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

    /** Inflates the content layout inside a frame that also holds the progress bar and alert. */
    public View createView(ViewGroup parent) {
        context = parent.getContext();
        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view = frame;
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
        frame.setOnClickListener(v -> onItemClick());
        inflateContentView();
        return frame;
    }

    /** Inflates {@code layoutRes} into the content frame; for holders whose getContentResId is 0. */
    protected void setGiftView(int layoutRes) {
        ViewGroup frame = (ViewGroup) view;
        // Index 0 keeps it under the progress bar and alert, as createView's own inflate does.
        frame.addView(LayoutInflater.from(context).inflate(layoutRes, frame, false), 0);
    }

    /** Binds a message: sending state first, then the subclass's content. */
    public void bind(IMMessage item) {
        message = item;
        MsgStatusEnum status = item.getStatus();
        progressBar.setVisibility(status == MsgStatusEnum.sending ? View.VISIBLE : View.GONE);
        alertButton.setVisibility(status == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
        bindContentView();
    }
}
