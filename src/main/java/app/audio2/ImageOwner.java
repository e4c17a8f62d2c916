/*
 * Static helpers that turn resource ids into colors, strings and drawables through the application
 * held by AppContextHolder, so callers need no Context of their own; that application must be set
 * before any of them runs.
 */
package app.audio2;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

import app.core2.AppContextHolder;
import app.text.AppHelper;

import java.util.Arrays;

public final class ImageOwner {
    public static final int getColor(int i) {
        Resources resources = AppContextHolder.application.getResources();
        // A null theme resolves the color without any theme attributes.
        return ResourcesCompat.getColor(resources, i, null);
    }

    public static final String getFormattedString(int i, Object... objArr) {
        return AppContextHolder.application.getResources().getString(i, Arrays.copyOf(objArr, objArr.length));
    }

    public static final String getString(int i) {
        return AppContextHolder.application.getString(i);
    }

    public static final Drawable getDrawable(int i) {
        // Id 0 is never a valid resource, so it maps to no drawable before any lookup is tried.
        if (i == 0) {
            return null;
        }
        return AppHelper.getDrawable(AppContextHolder.application, i);
    }
}
