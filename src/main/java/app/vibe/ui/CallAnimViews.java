/*
 * Looks up an icon view and two text views once from a root view and keeps the references.
 */
package app.vibe.ui;

import com.alnera.video.vibe.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通话动画布局的视图持有者
 */
public final class CallAnimViews {
    public final View root;
    public final ImageView iconView;
    public final TextView primaryText;
    public final TextView secondaryText;

    public CallAnimViews(View root) {
        this.root = root;
        // The casts assume the root holds these ids with these view types; an id not found leaves
        // its field null.
        this.iconView = (ImageView) root.findViewById(R.id.nra);
        this.primaryText = (TextView) root.findViewById(R.id.g4g);
        this.secondaryText = (TextView) root.findViewById(R.id.g43);
    }
}
