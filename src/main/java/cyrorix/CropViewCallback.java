package cyrorix;

import com.yalantis.ucrop.view.UCropView;

import cropcallback.CropListener;

/**
 * Holds the crop view only; no callback methods are defined here.
 */
public final class CropViewCallback implements CropListener {
	public final UCropView cropView;
	public CropViewCallback(UCropView cropView) {
		this.cropView = cropView;
	}
}
