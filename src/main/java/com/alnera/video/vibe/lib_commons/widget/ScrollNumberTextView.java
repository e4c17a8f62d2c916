/*
 * Shows a single digit that scrolls vertically to its new value, like an odometer reel, and draws
 * any other text as a plain TextView. updateText reads the current text and does one of three
 * things: it starts a scroll, redirects a running scroll through nextNum, or just redraws.
 * startScroll runs a short bouncing ValueAnimator from scrollOffset to the row of currentNum, and
 * its end callback chains another scroll when nextNum changed meanwhile. onDraw computes a centred
 * baseline on the first scrolled draw, then hands drawing to drawDigits. drawDigits paints either
 * the whole 0–9 column shifted by scrollOffset or, once settled, only the final digit.
 */
package com.alnera.video.vibe.lib_commons.widget;

import logging.Logger;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.animation.BounceInterpolator;

import androidx.appcompat.app.EW;

import app.format.BooleanAppender;

import com.alnera.lib.images.wrapper.TextViewWrapper;

import app.core3.AppBootstrap;
import app.text.AppHelper;
import logging.LogAppender;

public final class ScrollNumberTextView extends TextViewWrapper {
    public ValueAnimator animator;
    public boolean animating;
    public final ScrollOffsetUpdateListener updateListener;
    /**
     * Text baseline, also used as the height of one digit row in the scroll column; it stays 0
     * until the first scrolled onDraw, and startScroll will not animate until it is positive.
     */
    public int baseline;
    /**
     * Digit that the running or last scroll targets, while nextNum holds a newer target that
     * arrived during a scroll and is picked up in onAnimationEnd.
     */
    public int currentNum;
    public int nextNum;
    public TextPaint textPaint;
    /**
     * True until the first onDraw with drawingScroll set; nothing sets it back, so the metrics and
     * baseline are computed once per instance.
     */
    public boolean firstDraw;
    public final long duration;
    /**
     * Chooses custom digit drawing in onDraw; false means the inherited TextView drawing is used.
     */
    public boolean drawingScroll;
    public int measuredHeight;
    public String text;
    /**
     * Scroll position in pixels; digit i is drawn at (i + 2) * baseline - scrollOffset, so an
     * offset of (n + 1) * baseline puts digit n on the baseline.
     */
    public int scrollOffset;
    /**
     * Set when a scroll ends within 10 px of its target with nothing queued; drawDigits then
     * paints only currentNum.
     */
    public boolean settled;

    public ScrollNumberTextView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        this.text = AppHelper.decode("");
        this.duration = 100L;
        this.textPaint = this.getPaint();
        this.firstDraw = true;
        this.updateListener = new ScrollOffsetUpdateListener(this);
    }

    private final int getTargetNum() {
        // Turns the first character code into its digit value, e.g. '7' (code 55) gives 7; the
        // text must be non-empty, and the result lies in 0–9 only for a digit character.
        return this.text.charAt(0) - 48;
    }

    /**
     * Draws nothing when neither settled nor animating; when settled it paints currentNum once,
     * otherwise every digit 0–9 at its scrolled row.
     */
    public final void drawDigits(Canvas canvas) {
        byte digitCount = 10;

        for (int i = 0; i < digitCount; i++) {
            // The settled case is handled on the first pass and breaks, so the column is never
            // drawn on top of the static digit.
            if (i == 0 && this.settled) {
                this.drawingScroll = false;
                canvas.drawText(String.valueOf(this.currentNum), 0.0F, (float) this.baseline, this.textPaint);
                break;
            }

            if (!this.settled && this.animating) {
                // With baseline 40 and scrollOffset 160 (currentNum 3), digit 3 lands at y 40,
                // digit 2 at 0 above it and digit 4 at 80 below it.
                canvas.drawText(String.valueOf(i), 0.0F, (float) (-this.scrollOffset + (i + 2) * this.baseline), this.textPaint);
            }
        }

    }

    public final void updateText(boolean animate) {
        Logger logger = Logger.INSTANCE;
        this.text = this.getText().toString();
        boolean isSingleDigit = false;
        String tag = AppHelper.decode("Mul(tiS)cro*llN+umb,erT-ext.Vie/w");
        StringBuilder builder = new StringBuilder();
        builder.append(AppHelper.decode("tex(t="));
        builder.append(this.text);
        builder.append(AppHelper.decode(", s(hou)ldA*nim+="));
        builder.append(animate);
        builder.append(AppHelper.decode(" an(ima)tin*g="));
        BooleanAppender.append(builder, this.animating, " ta(rge)tNu*m=");
        EW.Fv(builder, this.currentNum, " ge(tTa)rge*tNu+m(),=");
        // Logs -1 for empty text so getTargetNum is never called on an empty string.
        EW.Fv(builder, this.text.isEmpty() ? -1 : this.getTargetNum(), " is(Tru)e=");
        AppBootstrap.appendBooleanAndLog(builder, this.text.length() == 1 && animate && '0' <= this.text.charAt(0) && this.text.charAt(0) < ':', logger, tag);
        // Only a single character from '0' to '9' (':' is the next character after '9') with
        // animate set qualifies for scrolling.
        if (this.text.length() == 1 && animate && '0' <= this.text.charAt(0) && this.text.charAt(0) < ':') {
            isSingleDigit = true;
        }

        if (isSingleDigit) {
            if (this.getTargetNum() == this.currentNum) {
                if (!this.animating) {
                    this.drawingScroll = false;
                    this.invalidate();
                } else {
                    // A running scroll already heads to this digit; resetting nextNum drops any
                    // other queued target, so onAnimationEnd stops instead of chaining.
                    this.nextNum = this.currentNum;
                }

            } else {
                if (this.animating) {
                    // Queues the new digit; the running scroll finishes first and onAnimationEnd
                    // starts the next one from there.
                    this.nextNum = this.getTargetNum();
                } else {
                    // When idle, adopt the target, clear settled so drawDigits shows the moving
                    // column, and scroll.
                    this.currentNum = this.getTargetNum();
                    this.nextNum = this.currentNum;
                    this.drawingScroll = true;
                    this.settled = false;
                    this.startScroll();
                }

            }
        } else {
            // Multi-character, non-digit or non-animated text is drawn as plain text.
            this.drawingScroll = false;
            this.invalidate();
        }
    }

    public final void startScroll() {
        // Before the first scrolled draw the baseline is unknown; invalidating lets onDraw compute
        // it and call startScroll itself.
        if (this.baseline <= 0) {
            Logger.INSTANCE.debug(AppHelper.decode("Mul(tiS)cro*llN+umb,erT-ext.Vie/w"), AppHelper.decode("sta(rtA)nim*ato+rLo,op -ret.urn"));
            this.invalidate();
        } else {
            Logger.INSTANCE.debug(AppHelper.decode("Mul(tiS)cro*llN+umb,erT-ext.Vie/w"), AppHelper.decode("sta(rtA)nim*ato+rLo,op"));
            ValueAnimator valueAnimator = this.animator;
            if (valueAnimator != null) {
                // The shared updateListener is detached from the old animator before cancelling,
                // so the old animator stops delivering values to it.
                valueAnimator.removeAllUpdateListeners();
            }

            valueAnimator = this.animator;
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }

            // Set after cancel, because cancelling the old animator runs its onAnimationCancel,
            // which clears animating.
            this.animating = true;
            valueAnimator = this.animator;
            if (valueAnimator != null) {
                valueAnimator.removeAllUpdateListeners();
            }

            // Starts from the current offset so a redirected scroll continues from where the
            // column is; e.g. currentNum 3 with baseline 40 ends at 160.
            valueAnimator = ValueAnimator.ofInt(this.scrollOffset, (this.currentNum + 1) * this.baseline);
            valueAnimator.addUpdateListener(this.updateListener);
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationCancel(Animator animation) {
                    animating = false;
                    invalidate();
                }

                @Override
                public final void onAnimationEnd(Animator animation) {
                    animating = false;
                    Logger logger = Logger.INSTANCE;
                    String tag = AppHelper.decode("Mul(tiS)cro*llN+umb,erT-ext.Vie/w");
                    StringBuilder builder = new StringBuilder();
                    builder.append(AppHelper.decode("tar(get)Num*="));
                    EW.Fv(builder, currentNum, " ne(xtT)arg*etN+um=");
                    EW.Fv(builder, nextNum, " is(Tru)e=");
                    AppBootstrap.appendBooleanAndLog(builder, Math.abs(scrollOffset - ((currentNum + 1) * baseline)) < 10, logger, tag);
                    // A newer target arrived during this scroll, so adopt it and scroll again from
                    // the present offset.
                    if (currentNum != nextNum) {
                        currentNum = nextNum;
                        startScroll();
                    } else {
                        // Within 10 px of the target row counts as arrived; otherwise the column
                        // stays drawn.
                        if (Math.abs(scrollOffset - ((currentNum + 1) * baseline)) < 10) {
                            settled = true;
                        }

                        invalidate();
                    }

                }
            });
            valueAnimator.setDuration(this.duration);
            valueAnimator.setInterpolator(new BounceInterpolator());
            valueAnimator.start();
            Logger.INSTANCE.debug(AppHelper.decode("Mul(tiS)cro*llN+umb,erT-ext.Vie/w"), AppHelper.decode("tar(get)Num*=") + this.currentNum + AppHelper.decode(" st(art"));
            // Kept so the next startScroll or onDetachedFromWindow can stop it.
            this.animator = valueAnimator;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            // Same order as in startScroll: detach update listeners, then cancel, so a detached
            // view stops animating.
            valueAnimator.removeAllUpdateListeners();
        }

        valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }

    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (!this.drawingScroll) {
            super.onDraw(canvas);
        } else {
            Logger logger = Logger.INSTANCE;
            String tag = AppHelper.decode("Mul(tiS)cro*llN+umb,erT-ext.Vie/w");
            StringBuilder builder = new StringBuilder();
            builder.append(AppHelper.decode("onD(raw) fi*rst+In="));
            BooleanAppender.append(builder, this.firstDraw, " ta(rge)tNu*m=");
            EW.Fv(builder, this.currentNum, " ne(xtT)arg*etN+um=");
            LogAppender.appendIntAndLog(builder, this.nextNum, logger, tag);
            // First scrolled draw: draw the plain text once, capture paint and height, then derive
            // the baseline.
            if (this.firstDraw) {
                this.firstDraw = false;
                super.onDraw(canvas);
                this.textPaint = this.getPaint();
                this.measuredHeight = this.getMeasuredHeight();
                this.scrollOffset = this.baseline;
                // Font metrics give top as a negative offset from the baseline; e.g. height 60,
                // top -30 and bottom 8 give (60 - 8 - 30) / 2 + 30 = 41.
                Paint.FontMetricsInt fontMetrics = this.textPaint.getFontMetricsInt();
                // Baseline that centres the text vertically in the view
                this.baseline = (this.measuredHeight - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
                // A scroll that startScroll skipped for lack of a baseline starts now, unless one
                // is running or the view is already settled.
                if (!this.animating && !this.settled) {
                    this.startScroll();
                }
                String firstDrawTag = AppHelper.decode("Mul(tiS)cro*llN+umb,erT-ext.Vie/w");
                StringBuilder firstDrawBuilder = new StringBuilder();
                firstDrawBuilder.append(AppHelper.decode("onD(raw) 22* fi+rst,In="));
                BooleanAppender.append(firstDrawBuilder, this.firstDraw, " ta(rge)tNu*m=");
                EW.Fv(firstDrawBuilder, this.currentNum, " mB(ase)lin*e=");
                EW.Fv(firstDrawBuilder, this.baseline, " mM(eas)ure*dHe+igh,t=");
                EW.Fv(firstDrawBuilder, this.measuredHeight, " fo(ntM)etr*ics+.bo,tto-m=");
                EW.Fv(firstDrawBuilder, fontMetrics.bottom, " fo(ntM)etr*ics+.to,p=");
                LogAppender.appendIntAndLog(firstDrawBuilder, fontMetrics.top, logger, firstDrawTag);
                this.drawDigits(canvas);
            } else {
                this.drawDigits(canvas);
            }
        }
    }
}
