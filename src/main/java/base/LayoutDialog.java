package base;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain dialog whose content is the given layout, set at construction, so the caller can look
 * up and bind its views before showing it.
 */
public class LayoutDialog extends Dialog {
    public final int layoutResId;

    public LayoutDialog(Context context, int layoutResId) {
        super(context);
        this.layoutResId = layoutResId;
        setContentView(layoutResId);
    }
}
