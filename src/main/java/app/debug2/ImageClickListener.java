/*
 * Click handler that opens the confirmation dialog through the static
 * ConfirmDialogHelper.showConfirmDialog, passing the context and image view captured at
 * construction, so every click reuses the same pair.
 */
package app.debug2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public final class ImageClickListener implements View.OnClickListener {
    public final Context context;
    public final ConfirmDialogHelper owner;
    public final ImageView imageView;

    public ImageClickListener(ConfirmDialogHelper restartDialogHelper, Context context, ImageView imageView) {
        this.owner = restartDialogHelper;
        this.context = context;
        this.imageView = imageView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ConfirmDialogHelper.showConfirmDialog(this.context, this.imageView);
    }
}
