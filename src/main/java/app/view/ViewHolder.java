/*
 * Holds one view, fixed at construction in a final field.
 */
package app.view;

import android.util.SparseArray;
import android.view.View;

@SuppressWarnings("all")
public final class ViewHolder {
    public final View view;

    public ViewHolder(View view) {
        this.view = view;
        new SparseArray<>();
    }
}
