/*
 * Wraps a view in the app's ViewHolder and also keeps it in the view field so callers can reach it
 * directly.
 */
package app.ui.banner;

import app.anim.ViewHolder;

import android.view.View;

public final class BoundViewHolder extends ViewHolder {
    public final View view;

    public BoundViewHolder(View view) {
        super(view);
        this.view = view;
    }
}
