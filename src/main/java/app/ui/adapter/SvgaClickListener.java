/*
 * On a tap, plays an SVGA animation in a UserCardAdapter holder's svgaView unless that view's tag
 * says it is already playing. It then re-enables the tapped view after 600 ms through
 * SvgaClickReenableRunnable.
 */
package app.ui.adapter;

import android.view.View;

import app.text.AppHelper;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

public final class SvgaClickListener implements View.OnClickListener {
	public final View view;

	public final UserCardAdapter.ViewHolder holder;

	public final UserCardAdapter item;

	public SvgaClickListener(final SVGAImageView view, final UserCardAdapter.ViewHolder holder, final UserCardAdapter item) {
		this.view = view;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public final void onClick(final View it) {
		this.view.setClickable(false);
		// The svgaView tag must hold a Boolean. Only false starts playback, so a tap while it is
		// true does nothing but the clickability block.
		if (!(Boolean)this.holder.svgaView.getTag()) {
			// The adapter's shared parser loads a fixed asset and hands the result to
			// SvgaPlayCallback together with the holder and its view.
			SVGAParser.iZ(this.item.svgaPlayer, AppHelper.removeMarkers("ani(m/a)nim*_fa+ke_,mat-ch_.scr/oll0_li1ke.2svg3a"), new SvgaPlayCallback(this.holder, this.holder.svgaView));
		}

		this.view.postDelayed((Runnable)(new SvgaClickReenableRunnable(this.view)), 600L);
	}
}
