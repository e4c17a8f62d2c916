/*
 * Restyles a TextView in place: it trims the text, applies a bold or normal asset typeface as a
 * span over the whole string, sets a color resource, and optionally sets a text size.
 */
package app.call3;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.widget.TextView;

import app.audio2.ResourceUtils;
import app.core2.CoreApplication;
import app.text.AppHelper;

import kotlin.text.StringsKt;

import typeface.CustomTypefaceSpan;
import typeface.TypefaceCache;

public final class TextStyles {
    public static final void applyTextStyle(TextView textView, boolean bold, int colorRes, Float textSize) {
        if (textView == null) {
            return;
        }
        Context context = CoreApplication.appInstance;
        Typeface typeface = bold ? TypefaceCache.loadTypeface(context.getAssets(), AppHelper.removeMarkers("fon(ts/)fon*t_b+old,.tt-f")) : TypefaceCache.loadTypeface(context.getAssets(), AppHelper.removeMarkers("fon(ts/)fon*t_n+orm,al.-ttf"));
        SpannableString spannableString = new SpannableString(StringsKt.trim(textView.getText().toString()).toString());
        // Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE; rebuilding the text from toString drops any spans
        // the view's text had before.
        spannableString.setSpan(new CustomTypefaceSpan(typeface), 0, spannableString.length(), 17);
        textView.setText(spannableString);
        textView.setTextColor(ResourceUtils.getColor(colorRes));
        // A null size keeps the view's current size, and a null view returns before any font is
        // loaded.
        if (textSize == null) {
            return;
        }
        textView.setTextSize(textSize.floatValue());
    }
}
