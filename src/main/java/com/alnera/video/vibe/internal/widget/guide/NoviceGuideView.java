/*
 * Abstract frame layout base for guide overlays that records the ViewGroup it was placed in and
 * can detach itself from it. Shade and text colors are resolved once per instance from color
 * resources. setParent stores the group. removeFromParent removes this view only if that group
 * still holds it, logs and returns false if removal throws, and otherwise clears the stored group
 * and returns true.
 */
package com.alnera.video.vibe.internal.widget.guide;

import app.upload3.StatusViews;

import app.log.AppLogger;

import android.content.Context;
import android.view.ViewGroup;

import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.video.vibe.R;

import app.fileutil.AppUtils;

import app.text.AppHelper;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public abstract class NoviceGuideView extends FrameLayoutWrapper {

    public final int shadeColor = StatusViews.getColorValue(R.color.cnm);
    public final int textColor = StatusViews.getColorValue(R.color.coy);

    public Function0<Unit> contentProvider;
    public ViewGroup parentGroup;

    public NoviceGuideView(Context context) {
        super(context);
    }

    public final boolean removeFromParent() {
        // An index of -1 means this view is not in the group, so removal is skipped, but the
        // reference is still cleared and true returned.
        if (parentGroup!=null && parentGroup.indexOfChild(this) != -1) {
            try {
                if (parentGroup != null) {
                    parentGroup.removeView(this);
                }
            } catch (Exception e) {
                AppLogger.logError(AppHelper.removeMarkers("Nov(ice)Gui*deV+iew"), AppUtils.stackTraceToString(e));
                // On failure parentGroup is kept, so a later call can try again.
                return false;
            }
        }
        parentGroup = null;
        return true;
    }

    public final int getDefaultShadeColor() {
        return shadeColor;
    }

    public final int getDefaultTextColor() {
        return textColor;
    }

    /**
     * Returns the group stored by setParent, which can differ from View.getParent if the view was
     * attached elsewhere or already removed.
     */
    public final ViewGroup getParent_2() {
        return parentGroup;
    }

    public final void setParent(ViewGroup mWindow) {
        parentGroup = mWindow;
    }
}
