/*
 * Content that supplies an Android Path for drawing or merging.
 */
package app.shape;

import android.graphics.Path;

public interface PathContent extends CameraController {
    Path getPath();
}
