package image.target;

import android.graphics.Bitmap;
import android.view.View;

public class BitmapImageViewTarget extends AlarmNotifyRequest<Bitmap> {
    public BitmapImageViewTarget(View view) {
        super(view);
    }

    /**
     * Puts the loaded bitmap straight into the view held by the parent class.
     */
    @Override
    public void setResource(Bitmap resource) {
        this.view.setImageBitmap(resource);
    }
}
