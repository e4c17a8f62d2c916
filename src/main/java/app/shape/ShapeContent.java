/*
 * Combines key path matching with the CameraController content type.
 */
package app.shape;

import com.airbnb.lottie.model.KeyPathElement;

public interface ShapeContent extends KeyPathElement, CameraController {}
