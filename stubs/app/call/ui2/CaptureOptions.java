// Stand-in for CameraX core's ImageCaptureConfig (camera-core is not served here), under the name the vendored
// CameraX pieces in app.call give it: the configuration an ImageCapture use case builds its capture pipeline
// from. Written from app.call.runtime.CaptureErrorCallback, which only hands it back to SvgaItem.createPipeline
// when it rebuilds the pipeline; it reads none of its options.
package app.call.ui2;

public final class CaptureOptions {
}
