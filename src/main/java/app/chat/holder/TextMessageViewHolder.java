/*
 * Shows a plain text message in a bubble that depends on direction, with an optional translated
 * line below a divider. inflateContentView saves each TextView's link colours as inflated, because
 * the sent branch overwrites them. bindContentView first styles the bubble, padding, text colours
 * and divider for the direction. It then renders the message content and any translation from a
 * TranslatableMessage attachment through MoonUtil's expression processing. Finally it wires the
 * click, link movement and long-click handling on the main text.
 */
package app.chat.holder;

import app.message2.TranslatableMessage;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.context2.AppContextHolder;
import app.debug2.ClickDispatcher;
import app.text.AppHelper;
import app.view.util.ScreenMetrics;

import com.alnera.video.vibe.R;
import com.netease.nim.base.common.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.impl.NimUIKitImpl;

public final class TextMessageViewHolder extends MsgViewHolderBase {
    public TextView mainText;
    public TextView subText;
    public View subTextDivider;
    public LinearLayout bubbleLayout;
    /**
     * Captured once per holder, before any bind, so the received branch can put back the layout's
     * own link colours after a sent bind has set them to white.
     */
    private ColorStateList mainLinkColors;
    private ColorStateList subLinkColors;

    public TextMessageViewHolder(BaseMultiItemFetchLoadAdapter<?, ?> adapter) {
        super(adapter);
    }

    @Override
    public final int getContentResId() {
        return R.layout.s9e;
    }

    @Override
    public final void inflateContentView() {
        bubbleLayout = (LinearLayout) findViewById(R.id.gw6);
        mainText = (TextView) findViewById(R.id.g4l);
        subText = (TextView) findViewById(R.id.gon);
        subTextDivider = (View) findViewById(R.id.gev);
        // This must run before the first bind; a later read could capture the white set by the
        // sent branch.
        mainLinkColors = mainText.getLinkTextColors();
        subLinkColors = subText.getLinkTextColors();
    }

    @Override
    public final void bindContentView() {
        if (isReceivedMessage()) {
            bubbleLayout.setBackgroundResource(NimUIKitImpl.getOptions().messageLeftBackground);
            // Received bubbles get 15dp on the left and 10dp on the right, and sent bubbles mirror
            // this with 10dp and 15dp. Both have 8dp at the top and bottom.
            bubbleLayout.setPadding(ScreenMetrics.dpToPx(15.0F), ScreenMetrics.dpToPx(8.0F), ScreenMetrics.dpToPx(10.0F), ScreenMetrics.dpToPx(8.0F));

            // Color.parseColor throws IllegalArgumentException if the string returned by
            // AppHelper.removeMarkers is not a valid colour.
            int grey = Color.parseColor(AppHelper.removeMarkers("#33(333)3"));
            mainText.setTextColor(grey);
            subText.setTextColor(grey);
            mainText.setLinkTextColor(mainLinkColors);
            subText.setLinkTextColor(subLinkColors);

            // The divider drawable is chosen per direction, jsm for received and jsr for sent.
            subTextDivider.setBackgroundResource(R.drawable.jsm);
        } else {
            bubbleLayout.setBackgroundResource(NimUIKitImpl.getOptions().messageRightBackground);
            bubbleLayout.setPadding(ScreenMetrics.dpToPx(10.0F), ScreenMetrics.dpToPx(8.0F), ScreenMetrics.dpToPx(15.0F), ScreenMetrics.dpToPx(8.0F));

            // Sent messages use white links. Received ones restore the TextView's original
            // link colour.
            mainText.setTextColor(Color.WHITE);
            subText.setTextColor(Color.WHITE);
            mainText.setLinkTextColor(Color.WHITE);
            subText.setLinkTextColor(Color.WHITE);
            subTextDivider.setBackgroundResource(R.drawable.jsr);
        }

        // The cast is unchecked. A null attachment passes through as null, but any attachment that
        // is not a TranslatableMessage throws ClassCastException.
        TranslatableMessage attachment = (TranslatableMessage) message.getAttachment();

        // The main line comes from message.getContent(), not from the attachment, so it renders
        // even when there is no attachment.
        MoonUtil.expressionProcessor(AppContextHolder.getAppContext(), mainText, message.getContent(), 0);

        String translation = attachment != null ? attachment.getTranslate() : null;

        // The translation row shows only for a non-null, non-empty string. A null or ""
        // translation hides both the divider and subText.
        if (translation != null && translation.length() != 0) {
            subTextDivider.setVisibility(View.VISIBLE);
            subText.setVisibility(View.VISIBLE);

            MoonUtil.expressionProcessor(AppContextHolder.getAppContext(), subText, attachment.getTranslate(), 0);
        } else {
            subTextDivider.setVisibility(View.GONE);
            subText.setVisibility(View.GONE);
        }

        // A new ClickDispatcher is created on every bind, built from this holder and the code 1.
        mainText.setOnClickListener(new ClickDispatcher(this, 1));

        // 重置TextView的移动方式
        mainText.setMovementMethod(LinkMovementMethod.getInstance());

        // Long presses on the main text go to the base holder's shared longClickListener.
        mainText.setOnLongClickListener(longClickListener);
    }



}
