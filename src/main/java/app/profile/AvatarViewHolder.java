/*
 * Holds the widgets of one avatar item, each looked up once by resource id from the given root
 * view, plus a mutable AvatarState slot. Passing a null view leaves every widget field null, so
 * callers must check before use.
 */
package app.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnera.video.vibe.R;

public final class AvatarViewHolder {
    /**
     * The only mutable field; the constructor does not set it, so it stays null until a caller
     * assigns it.
     */
    public AvatarState state;

    public final ConstraintLayout rootLayout;

    public final ConstraintLayout avatarLayout;

    public final TextView nameText;

    public final ImageView avatarImage;

    public final TextView levelText;

    public final ConstraintLayout badgeLayout;

    public final TextView descText;

    public final ImageView iconImage;

    public final TextView priceText;

    public AvatarViewHolder(View view) {
        this.rootLayout = view == null ? null : (ConstraintLayout) view.findViewById(R.id.n39);
        this.avatarLayout = view == null ? null : (ConstraintLayout) view.findViewById(R.id.ng2);
        this.nameText = view == null ? null : (TextView) view.findViewById(R.id.g5b);
        this.avatarImage = view == null ? null : (ImageView) view.findViewById(R.id.nha);
        this.levelText = view == null ? null : (TextView) view.findViewById(R.id.g57);
        this.badgeLayout = view == null ? null : (ConstraintLayout) view.findViewById(R.id.n6f);
        this.descText = view == null ? null : (TextView) view.findViewById(R.id.g99);
        this.iconImage = view == null ? null : (ImageView) view.findViewById(R.id.n9d);
        // The condition is written the other way round but has the same effect: a null view gives
        // a null field.
        this.priceText = view != null ? (TextView) view.findViewById(R.id.g9_) : null;
    }
}
