/*
 * Wraps one view, fixed at construction, for transitions to create and animate.
 */
package app.anim;

import android.view.View;

public class ViewHolder {

    public final View view;

    public ViewHolder(View view) {
        this.view = view;
    }
}
