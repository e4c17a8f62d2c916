/*
 * Renders a chat message the list cannot otherwise display as a single text bubble.
 * inflateContentView looks up the text, spacer and container views, and bindContentView skips any
 * of them that are null. The text comes from the attachment's unsupported tips when it provides
 * some, and otherwise from a string resource. A fill style applies only when the session id
 * matches one fixed string. It shows the spacer, sets equal 8dp side margins, rounds every corner
 * and hides the head image. Without it, margins and corners follow the message direction.
 */
package com.netease.nim.uikit.business.session.viewholder;

import app.storage.AppUtils;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnera.video.vibe.R;
import com.netease.nim.base.common.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.business.session.custom.UnknownMsgProvider;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import app.text.AppHelper;

public class MsgViewHolderUnknown extends MsgViewHolderBase {
	
	private TextView tvUnsupportedContent;
	private View spacer;
	private View clMsgContainer;

	public MsgViewHolderUnknown(BaseMultiItemFetchLoadAdapter adapter) {
		super(adapter);
	}

	/**
	 * Returns false for a null session id instead of throwing; otherwise it is true only on an
	 * exact match with the string AppHelper.removeMarkers returns for the literal.
	 */
	private boolean isCampaignUser() {
		String sessionId = message.getSessionId();
		if (sessionId == null) {
			return false;
		}
		return sessionId.equals(AppHelper.removeMarkers("999(999)98"));
	}

	/**
	 * Fill style rests only on isCampaignUser, and both bindContentView and isShowHeadImage
	 * consult it, so changing it changes layout and avatar visibility together.
	 */
	private boolean isFillStyle() {
		return isCampaignUser();
	}

	@Override
	public void bindContentView() {
		String unsupportedText = AppHelper.removeMarkers("");
		MsgAttachment attachment = message.getAttachment();
		if (attachment instanceof UnknownMsgProvider) {
			String providerText = ((UnknownMsgProvider) attachment).getUnsupportedTips();
			// Empty or null provider tips are ignored so that the resource fallback below can
			// still apply.
			if (!TextUtils.isEmpty(providerText)) {
				unsupportedText = providerText;
			}
		}
		// The resource fallback needs a context; without one the text keeps whatever value it had.
		if (context != null && TextUtils.isEmpty(unsupportedText)) {
			unsupportedText = context.getString(R.string.f7z);
		}
		if (tvUnsupportedContent != null) {
			tvUnsupportedContent.setText(unsupportedText);
		}

		int spacerVisibility = isFillStyle() ? View.VISIBLE : View.GONE;
		if (spacer != null) {
			spacer.setVisibility(spacerVisibility);
		}

		if (clMsgContainer != null && context != null) {
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) clMsgContainer.getLayoutParams();
			if (layoutParams != null) {
				// Outside fill style, a received message gets start 0 and end 60dp, and a sent one
				// mirrors this with start 60dp and end 0. Fill style uses 8dp on both sides.
				int startMarginPx = isFillStyle() ? (int) AppUtils.intDpToPx(8)
						: (isReceivedMessage() ? 0 : (int) AppUtils.intDpToPx(60));
				int endMarginPx = isFillStyle() ? (int) AppUtils.intDpToPx(8)
						: (isReceivedMessage() ? (int) AppUtils.intDpToPx(60) : 0);
				layoutParams.setMarginStart(startMarginPx);
				layoutParams.setMarginEnd(endMarginPx);
				clMsgContainer.setLayoutParams(layoutParams);
			}

			int cornerRadius = (int) AppUtils.intDpToPx(8);
			// RoundRectShape reads x/y radius pairs for top-left, top-right, bottom-right and
			// bottom-left. The non-fill array zeroes the first pair, so the top-left corner stays
			// square while the other three corners get 8dp.
			float[] radii = isFillStyle()
					? new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius,
					cornerRadius, cornerRadius, cornerRadius}
					: new float[]{0f, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius,
					cornerRadius};
			RoundRectShape shape = new RoundRectShape(radii, null, null);
			// A new drawable is built on every bind, so a recycled holder replaces the container's
			// old background rather than altering it.
			ShapeDrawable background = new ShapeDrawable(shape);
			background.getPaint().setColor(context.getColor(R.color.cx3));
			clMsgContainer.setBackground(background);
		}
	}

	@Override
	public void inflateContentView() {
		tvUnsupportedContent = (TextView) view.findViewById(R.id.gjo);
		spacer = view.findViewById(R.id.or7);
		clMsgContainer = view.findViewById(R.id.ngx);
	}

	@Override
	public boolean isShowHeadImage() {
		// The head image appears only outside chat rooms, and only when fill style is off.
		return message.getSessionType() != SessionTypeEnum.ChatRoom && !isFillStyle();
	}

	@Override
	public int getContentResId() {
		return R.layout.sgd;
	}

}
