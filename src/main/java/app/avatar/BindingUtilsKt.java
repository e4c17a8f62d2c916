/*
 * Static view binders: one loads an image URL into an ImageView with a fixed placeholder; the
 * other styles, fills and shows or hides a count badge by gender.
 */
package app.avatar;

import app.audio2.ResourceUtils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnera.video.vibe.R;


import app.image.target.ImageLoader;
import app.text.AppHelper;

import app.strings.StringUtils2;

public final class BindingUtilsKt {

    public static final void loadImage(ImageView iv, String url) {
        ImageLoader.loadPlaceholder(iv.getContext(), iv, url, 0.0f, R.mipmap.sl7);
    }

    public static final void bindGenderBadge(TextView tv, Integer num, String gender) {
        boolean isMale = StringUtils2.equalsIgnoreCase(gender, AppHelper.removeMarkers("M"), false);
        boolean isFemale = StringUtils2.equalsIgnoreCase(gender, AppHelper.removeMarkers("F"), false);
        // Only a male match picks kk_; every other gender, including a female match or null, uses
        // kk9.
        tv.setBackground(isMale ? ResourceUtils.getDrawable(R.drawable.kk_) : ResourceUtils.getDrawable(R.drawable.kk9));
        // A null num is shown as the text "null", though the view is then hidden unless a gender
        // matched.
        tv.setText(String.valueOf(num));
        // Hidden only when the count is missing or not positive and neither gender matched; for
        // example, num 0 with a female match stays visible and shows 0.
        tv.setVisibility((num == null || num.intValue() <= 0) && !isMale && !isFemale ? View.GONE : View.VISIBLE);
    }
}
