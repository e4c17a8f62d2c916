/*
 * Abstract adapter over a public item list; subclasses count items, create row views and bind a
 * position into a view.
 */
package app.category;

import android.content.Context;
import android.view.View;

import java.util.List;

public abstract class BaseListAdapter<T> {
    public List<T> items;

    public abstract void bindView(int position, View view);

    public abstract View createView(Context context);

    public abstract int getCount();
}
