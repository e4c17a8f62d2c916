/*
 * Static helpers over platform APIs: one builds a ScrollCaptureTarget from a view, its visible
 * rect, its window position and a callback, the other sets extras on a ContentInfo builder.
 */
package app.audio2;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureTarget;
import android.view.View;

public final class ScrollCaptureFactory {

    public static ScrollCaptureTarget newScrollCaptureTarget(
            View view, Rect localVisibleRect, Point positionInWindow, ScrollCaptureCallback callback) {
        return new ScrollCaptureTarget(view, localVisibleRect, positionInWindow, callback);
    }

    public static void setContentExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }
}
