package app.call.ui2;

import app.call.runtime.CameraFilter;
import app.call.runtime.ImageSource;

import java.util.LinkedHashSet;

/**
 * The filter CameraSelector.Builder.addCameraId adds (CameraX's LensFacingCameraFilter): keeps, in
 * order, the cameras whose lens faces {@link #lensFacing}. A source that is not a CameraInfo, or
 * whose facing is unknown, is dropped.
 */
public final class CameraIdFilter implements CameraFilter {
    public int lensFacing;

    @Override
    public LinkedHashSet<ImageSource> filter(LinkedHashSet<ImageSource> imageSources) {
        LinkedHashSet<ImageSource> result = new LinkedHashSet<>();
        for (ImageSource source : imageSources) {
            if (source instanceof CameraInfo) {
                Integer facing = ((CameraInfo) source).getLensFacing();
                if (facing != null && facing == this.lensFacing) {
                    result.add(source);
                }
            }
        }
        return result;
    }
}
