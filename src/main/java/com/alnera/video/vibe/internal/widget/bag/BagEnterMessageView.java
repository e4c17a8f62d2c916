/*
 * Inflates a fixed layout into this frame and keeps references to its effect, icon, name, cover,
 * badge and tag views for callers to fill. The effect view gets setLoop(999) during construction,
 * and the BagResItem field is only stored and returned here.
 */
package com.alnera.video.vibe.internal.widget.bag;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.bag.BagResItem;
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView;

public final class BagEnterMessageView extends FrameLayoutWrapper {
    public BagResItem bagResItem;
    public final AnimEffectView effectView;
    public final ImageView iconView;
    public final TextView nameView;
    public final ImageView coverView;
    public final ImageView badgeView;
    public final ImageView tagView;

    public BagEnterMessageView(Context context) {
        // Passes no attributes and a default style of 0.
        this(context, null, 0);
    }

    public BagEnterMessageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Attaching the inflated layout to this view lets the findViewById calls below search it.
        LayoutInflaterHolder.from(context).inflate(R.layout.s4s, this, true);
        this.effectView = (AnimEffectView)this.findViewById(R.id.no6);
        this.iconView = (ImageView)this.findViewById(R.id.nwn);
        this.nameView = (TextView)this.findViewById(R.id.nod);
        this.coverView = (ImageView)this.findViewById(R.id.nv9);
        this.badgeView = (ImageView)this.findViewById(R.id.o9u);
        this.tagView = (ImageView)this.findViewById(R.id.o9g);
        LinearLayout layout = (LinearLayout)this.findViewById(R.id.ojt);
        AnimEffectView view = this.effectView;
        if (view == null) {
            view = null;
        }

        view.setLoop(999);
    }

    /**
     * Returns whatever setBagResItem last stored, or null if it was never called.
     */
    public final BagResItem getBagResItem() {
        return this.bagResItem;
    }

    public final void setBagResItem(BagResItem resItem) {
        this.bagResItem = resItem;
    }
}
