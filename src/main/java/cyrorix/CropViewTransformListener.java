/*
 * Holds the UCropView that the crop-rectangle animator and the restore listener reach by casting
 * the overlay's callback to this type.
 */
package cyrorix;

import com.yalantis.ucrop.view.UCropView;

import com.yalantis.ucrop.callback.OverlayViewChangeListener;

public final class CropViewTransformListener implements OverlayViewChangeListener {
	public final UCropView cropView;
	public CropViewTransformListener(UCropView cropView) {
		this.cropView = cropView;
	}
}
