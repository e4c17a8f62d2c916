/*
 * Frame layout that inflates its layout into itself and exposes three text views for a rank, a
 * value and a count. In the layout editor's edit mode, it fills them with fixed sample strings so
 * the preview has content.
 */
package com.alnera.video.vibe.internal.widget.imagewall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.video.vibe.R;

import app.text.AppHelper;

public final class CrushBonusListView extends FrameLayoutWrapper {

    public final TextView countText;

    public final View contentView;

    public final TextView rankText;

    public final TextView valueText;

    public CrushBonusListView(Context context, AttributeSet attrs) {
        // Passes 0 so no default style attribute is applied.
        this(context, attrs, 0);
    }

    public CrushBonusListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // View.inflate with a root attaches the layout and returns the root, so contentView is
        // this view and the lookups search its whole inflated tree.
        contentView = View.inflate(context, R.layout.s5y, this);

        rankText = contentView.findViewById(R.id.g6e);
        valueText = contentView.findViewById(R.id.gh8);
        countText = contentView.findViewById(R.id.gb6);
        if (isInEditMode()) {
            rankText.setText(AppHelper.removeMarkers("02"));
            valueText.setText(AppHelper.removeMarkers("24"));
            countText.setText(AppHelper.removeMarkers("20"));
        }
    }


}
