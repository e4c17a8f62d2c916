package app.shape;

import keypath.KeyPathNode;

/**
 * Content that can be found by key path and also acts as a CameraController.
 */
public interface ShapeContent extends KeyPathNode, CameraController {}
