/*
 * Draws a primary text, an optional bitmap and a secondary text on one shared baseline, and slides
 * all three sideways when the measured text bounds are wider than the view. onDraw reads the
 * animator's current value as a scroll progress and applies one offset to every piece, so they
 * always move together. The text paint is used for both measuring and drawing, so changing the
 * size triggers a relayout while changing the color only redraws. Detaching from the window
 * cancels and drops the animator.
 */
package com.alnera.video.vibe.live.view;

import app.storage.AppUtils;
import app.text.AppHelper;

import typeface.TypefaceCache;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alnera.lib.images.wrapper.ViewWrapper;
import com.alnera.video.vibe.R;

/**
 * 带有跑马灯效果的 ImageTextView
 */
public final class HorizontalMarqueeImageTextView extends ViewWrapper {

		public static final int INITIAL_VALUE = 0;

		/**
		 * Only stored by its setter; nothing in this class passes it to the animator.
		 */
		public long startDelayMillis;

		/**
		 * [bitmap] 与 [secondaryText] 之间的间距
		 */
		public float bitmapGap;

		/**
		 * 构造时配置颜色、抗锯齿和字体
		 */
		public final TextPaint textPaint;

		/**
		 * Its width plus 1dp is the gap between the scrolled start and the bitmap, and it is
		 * counted again when placing the secondary text.
		 */
		public final Rect iconBounds;
		/**
		 * Drives centering, baseline, overflow and measured height; a rect with zero height makes
		 * onMeasure fall back to the paint's font metrics.
		 */
		public final Rect textBounds;

		/**
		 * Only stored by its setter, like startDelayMillis; a running animator is not changed by
		 * it.
		 */
		public long durationMillis;

		public float textSizeDp;

		public String primaryText;

		public String secondaryText;

		public Bitmap bitmap;

		/**
		 * Its animated value counts as scroll progress only when it is a Float; a null animator or
		 * any other value draws at progress 0.
		 */
		public ValueAnimator animator;

		public final void setTextColorResource(int value) {
			// Resolved through Context.getColor, so value must be a color resource id, not a
			// color.
			this.setTextColor(this.getContext().getColor(value));
		}

		public final int getTextColor() {
			return this.textPaint.getColor();
		}

		public final void setTextColor(int value) {
			this.textPaint.setColor(value);
			this.invalidate();
		}

		/**
		 * Falls back to the system display metrics when there is no context or it has no
		 * resources, so the size conversion can still run.
		 */
		private final DisplayMetrics getDisplayMetrics() {
			Context context = this.getContext();
			Resources resources = context != null ? context.getResources() : null;
			if (resources == null) {
				resources = Resources.getSystem();
			}
			return resources.getDisplayMetrics();
		}

		public final float getTextSizeDp() {
			return this.textSizeDp;
		}

		public final void setTextSizeDp(float value) {
			this.textSizeDp = value;
			// requestLayout is needed as well as invalidate, because onMeasure's fallback height
			// comes from this paint's font metrics.
			this.textPaint.setTextSize(TypedValue.applyDimension(1, value, this.getDisplayMetrics()));
			this.requestLayout();
			this.invalidate();
		}

		public final long getDurationMillis() {
			return this.durationMillis;
		}

		public final void setDurationMillis(long value) {
			this.durationMillis = value;
		}

		public final long getStartDelayMillis() {
			return this.startDelayMillis;
		}

		public final void setStartDelayMillis(long value) {
			this.startDelayMillis = value;
		}

		public HorizontalMarqueeImageTextView(FragmentActivity context, AttributeSet attrs, int defStyleAttr) {
			super(context, attrs, defStyleAttr);
			// The paint is built before setTextSizeDp and setTextColorResource run, since both
			// write into textPaint.
			TextPaint paint = new TextPaint();
			paint.setColor(-1);
			paint.setAntiAlias(true);
			paint.setTypeface(TypefaceCache.loadTypeface(context.getAssets(), AppHelper.removeMarkers("fon(ts/)fon*t_n+orm,al.-ttf")));
			this.textPaint = paint;
			this.iconBounds = new Rect();
			this.textBounds = new Rect();
			this.durationMillis = 1200L;
			this.textSizeDp = 9.0F;
			this.setTextSizeDp(9.0F);
			// The resource color replaces the color set on the paint above.
			this.setTextColorResource(R.color.cth);
		}

		@Override
		public final void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// Centers textBounds in the view; when the text is wider than the view this value is
			// negative.
			float startX = (this.getWidth() - this.textBounds.width()) / 2.0F;
			// Puts the middle of textBounds on the view's middle, e.g. height 40 with bounds top
			// -10 and bottom 2: 20 + 6 - 2 = 24, so the text spans 14 to 26 around 20.
			float centerY = (float)this.getHeight() / 2.0F + this.textBounds.height() / 2 - this.textBounds.bottom;
			float overflowWidth = this.textBounds.width() > this.getWidth() ? (this.textBounds.width() - this.getWidth()) / 2.0F : 0.0F;
			// 文本超出视图宽度时，按动画进度在两端之间平移
			ValueAnimator animator = this.animator;
			Object animatedValue;
			if (animator != null) {
				animatedValue = animator.getAnimatedValue();
			} else {
				animatedValue = null;
			}

			Float scrollValue = animatedValue instanceof Float ? (Float)animatedValue : null;
			// With view width 100 and text width 160, startX is -30 and overflow is 30: progress 0
			// draws at x 0 (left edges aligned), and progress 1 draws at x -60 (right edges
			// aligned).
			float animatedOffset = (float)2 * overflowWidth * (scrollValue != null ? scrollValue.floatValue() : 0.0F);
			String text = this.primaryText;
			if (text != null) {
				canvas.drawText(text, startX + overflowWidth - animatedOffset, centerY, this.textPaint);
			}

			if (this.bitmap != null) {
				// Vertical centering uses integer division, so an odd difference rounds toward
				// zero.
				canvas.drawBitmap(this.bitmap, startX + overflowWidth - animatedOffset + (float) this.iconBounds.width() + (float) AppUtils.intDpToPx(1), (float)((this.getHeight() - this.bitmap.getHeight()) / 2), this.textPaint);
			}

			Bitmap currentBitmap = this.bitmap;
			float bitmapWidth = currentBitmap != null ? this.iconBounds.width() + AppUtils.intDpToPx(1) + currentBitmap.getWidth() : 0;

			// Secondary text starts after the bitmap's right edge plus bitmapGap. With no bitmap, only
			// the gap separates it from the scrolled start.
			float secondaryStartX = startX + overflowWidth - animatedOffset + (float) bitmapWidth + this.bitmapGap;
			text = this.secondaryText;
			if (text != null) {
				canvas.drawText(text, secondaryStartX, centerY, this.textPaint);
			}

		}

		@Override
		public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int height;
			// If the height spec's mode equals this constant, its size is used as is; otherwise
			// the height comes from textBounds, or from the paint's ascent-to-descent span when
			// textBounds is empty.
			if (View.MeasureSpec.getMode(heightMeasureSpec) == 1073741824) {
				height = View.MeasureSpec.getSize(heightMeasureSpec);
			} else {
				Integer textHeight = this.textBounds.height();
				if (textHeight.intValue() <= 0) {
					textHeight = null;
				}

				if (textHeight != null) {
					height = textHeight;
				} else {
					Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
					height = (int) (fontMetrics.descent - fontMetrics.ascent);
				}
			}

			// The width is always the spec size, whatever its mode.
			this.setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), height);
		}

		@Override
		public final void onDetachedFromWindow() {
			super.onDetachedFromWindow();
			ValueAnimator animator = this.animator;
			if (animator != null) {
				animator.cancel();
			}

			// Nulling the field makes any later draw use progress 0.
			this.animator = null;
		}

}
