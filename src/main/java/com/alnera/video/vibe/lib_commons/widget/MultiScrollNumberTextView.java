/*
 * Keeps one ScrollNumberTextView child per character of the text, with scrollNumberViews in the
 * same left-to-right order as the children. setAnimatedText grows or shrinks that list to the new
 * length, restyles every child from the current size, colour and typeface fields, gives each its
 * one character and asks it to update, optionally animated, then records the text. The style
 * setters only change fields, so they take effect on the next setAnimatedText; getCount parses the
 * recorded text.
 */
package com.alnera.video.vibe.lib_commons.widget;

import typeface.TypefaceCache;

import app.audio2.Logger;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.core2.AppContextHolder;

import app.text.AppHelper;

import kotlin.collections.CollectionsKt;

import parse.IntParser;

import java.util.ArrayList;

import com.alnera.lib.images.wrapper.LinearLayoutWrapper;

/**
 * Row of {@link ScrollNumberTextView} digits showing a number string.
 */
public final class MultiScrollNumberTextView extends LinearLayoutWrapper {
    /**
     * Index i holds the view for character i of the text; setAnimatedText changes the list and the
     * child order together.
     */
    public final ArrayList<ScrollNumberTextView> scrollNumberViews;
    public String currentText;
    public float textSize;
    public int textColor;
    public boolean textBold;
    public String textTypeface;

    public MultiScrollNumberTextView(Context context, AttributeSet initAttrs) {
        this(context, initAttrs, 0);
    }

    public MultiScrollNumberTextView(Context context, AttributeSet initAttrs, int defStyle) {
        super(context, initAttrs, defStyle);
        this.scrollNumberViews = new ArrayList<ScrollNumberTextView>();
        this.textSize = 28.0F;
        this.textColor = Color.parseColor(AppHelper.removeMarkers("#ff(fff)f"));
        this.textBold = true;
        this.currentText = AppHelper.removeMarkers("");
        this.textTypeface = AppHelper.removeMarkers("fon(ts/)Fig*tre+e-B,lac-kIt.ali/c.t0tf");
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    public final String getCurrentText() {
        return this.currentText;
    }

    /**
     * The typeface is loaded through TypefaceCache from the application assets, using the path in
     * textTypeface, each time a digit is styled.
     */
    private final void setTextStyle(ScrollNumberTextView view) {
        view.setTextSize(this.textSize);
        view.setTextColor(this.textColor);
        view.setTypeface(TypefaceCache.loadTypeface(AppContextHolder.application.getAssets(), this.textTypeface));
    }

    /**
     * @return the current text as a number, or 0 if it is not one
     */
    public final int getCount() {
        Integer count = IntParser.parseIntOrNull(this.currentText);
        return count != null ? (int) count : 0;
    }

    public final float getTextSize() {
        return this.textSize;
    }

    public final int getTextColor() {
        return this.textColor;
    }

    public final boolean getTextBold() {
        return this.textBold;
    }

    public final String getTextTypeface() {
        return this.textTypeface;
    }

    public final void setAnimatedText(String targetText, boolean withAnim) {
        Logger.INSTANCE.d(AppHelper.removeMarkers("Mul(tiS)cro*llN+umb,erT-ext.Vie/w"),
                AppHelper.removeMarkers("tar(get)Tex*t=") + targetText + AppHelper.removeMarkers(", w(ith)Ani*m=") + withAnim);
        // An empty target leaves the views and currentText untouched, so this method never records
        // an empty text.
        if (targetText.length() == 0) {
            return;
        }

        // Match the number of digit views to the text length, adding or removing at the front
        if (targetText.length() > this.scrollNumberViews.size()) {
            int size = this.scrollNumberViews.size();
            int length = targetText.length();

            for(int i = size; i < length; ++i) {
                ScrollNumberTextView view = new ScrollNumberTextView(this.getContext(), null, 0);
                // New views go to index 0 in both the list and the layout, so the earlier digits
                // move right; going from 2 to 3 characters inserts one view at the left.
                this.scrollNumberViews.add(0, view);
                this.addView(view, 0);
            }
        } else if (targetText.length() < this.scrollNumberViews.size()) {
            int length = targetText.length();
            int size = this.scrollNumberViews.size();

            for(int i = length; i < size; ++i) {
                // Shrinking takes views off the end of the list and removes each from the layout;
                // from 3 to 2 characters the rightmost view goes, and the remaining two receive
                // the new digits below.
                ScrollNumberTextView view = (ScrollNumberTextView) CollectionsKt.removeLastOrNull(this.scrollNumberViews);
                if (view != null) {
                    this.removeView(view);
                }
            }
        }

        // Runs from the last character to the first; each view is restyled, given its single
        // character, then told to update with or without animation.
        for(int i = targetText.length() - 1; -1 < i; --i) {
            ScrollNumberTextView view = this.scrollNumberViews.get(i);
            this.setTextStyle(view);
            view = this.scrollNumberViews.get(i);
            view.setText(String.valueOf(targetText.charAt(i)));
            view = this.scrollNumberViews.get(i);
            view.updateText(withAnim);
        }

        this.currentText = targetText;
    }

    /**
     * Replaces the recorded text without touching the digit views, so getCount and getCurrentText
     * can differ from what is shown until the next setAnimatedText.
     */
    public final void setCurrentText(String currentText) {
        this.currentText = currentText;
    }

    /**
     * The style setters store the value only; existing digits keep their style until
     * setAnimatedText restyles them.
     */
    public final void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public final void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public final void setTextBold(boolean textBold) {
        this.textBold = textBold;
    }

    public final void setTextTypeface(String textTypeface) {
        this.textTypeface = textTypeface;
    }
}
