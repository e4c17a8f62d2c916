/*
 * Inflates its layout into itself and holds an icon, a badge image and a level text for callers to
 * fill; it sets no content of its own.
 */
package com.alnera.video.vibe.internal.widget.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnera.lib.images.wrapper.ConstraintLayoutWrapper;
import com.alnera.video.vibe.R;

public final class UserWealthLevelItemView extends ConstraintLayoutWrapper {
    public final ImageView iconView;
    public final ImageView badgeView;
    public final TextView levelText;

    public UserWealthLevelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as root attaches the inflated children directly to this view, so the
        // lookups below can find them.
        View.inflate(context, R.layout.sl3, this);
        this.iconView = (ImageView) findViewById(R.id.o9q);
        this.badgeView = (ImageView) findViewById(R.id.ggd);
        this.levelText = (TextView) findViewById(R.id.gf4);
    }
}
