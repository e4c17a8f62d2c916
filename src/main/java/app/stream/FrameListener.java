/*
 * LivePreviewController that also receives a frame notification without arguments.
 */
package app.stream;

import app.preview.LivePreviewController;

public interface FrameListener extends LivePreviewController {
    void onFrame();
}
