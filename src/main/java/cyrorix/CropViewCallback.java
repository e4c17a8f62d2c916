/*
 * Wraps a UCropView so it can be registered as an overlay change listener; its only member is the
 * cropView field.
 */
package cyrorix;

import com.yalantis.ucrop.view.UCropView;

import com.yalantis.ucrop.callback.OverlayViewChangeListener;

public final class CropViewCallback implements OverlayViewChangeListener {
	public final UCropView cropView;
	public CropViewCallback(UCropView cropView) {
		this.cropView = cropView;
	}
}
