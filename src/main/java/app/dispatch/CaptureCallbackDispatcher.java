/*
 * Fans camera capture events for a request out to the callbacks listed for that request. It is
 * registered as a single capture callback and holds a map from each capture request to its
 * callback list. Every per-request event looks up that list and calls the same method on each
 * entry in list order. Events that carry no request are dropped.
 */
package app.dispatch;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.view.Surface;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class CaptureCallbackDispatcher extends CameraCaptureSession.CaptureCallback {

  /**
   * Raw map from capture request to a list of callbacks; this class only reads it, so nothing is
   * forwarded for a request until an entry is put here. Each value must be a List, or the cast in
   * getCallbacks throws ClassCastException.
   */
  public final HashMap callbacksByRequest = new HashMap<>();

  /**
   * Returns the callbacks for the request, or an empty list when it has no entry, so the event
   * methods can loop without a null check.
   */
  public final List<CameraCaptureSession.CaptureCallback> getCallbacks(CaptureRequest request) {
    List list = (List) callbacksByRequest.get(request);
    return list == null ? Collections.emptyList() : list;
  }

  @Override
  public final void onCaptureBufferLost(CameraCaptureSession session,
      CaptureRequest request,
      Surface target, long frameNumber) {
    // A request with no entry gets the empty list, so the loop runs zero times and the event is
    // quietly dropped.
    Iterator<CameraCaptureSession.CaptureCallback> iterator = getCallbacks(request).iterator();

    while (iterator.hasNext()) {
      CameraCaptureSession.CaptureCallback callback = iterator.next();
      callback.onCaptureBufferLost(session, request, target, frameNumber);
    }

  }

  @Override
  public final void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request,
      TotalCaptureResult result) {
    Iterator<CameraCaptureSession.CaptureCallback> iterator = getCallbacks(request).iterator();

    while (iterator.hasNext()) {
      CameraCaptureSession.CaptureCallback callback = iterator.next();
      callback.onCaptureCompleted(session, request, result);
    }

  }

  @Override
  public final void onCaptureFailed(CameraCaptureSession session, CaptureRequest request,
      CaptureFailure failure) {
    Iterator<CameraCaptureSession.CaptureCallback> iterator = getCallbacks(request).iterator();

    while (iterator.hasNext()) {
      CameraCaptureSession.CaptureCallback callback = iterator.next();
      callback.onCaptureFailed(session, request, failure);
    }

  }

  @Override
  public final void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request,
      CaptureResult partialResult) {
    Iterator<CameraCaptureSession.CaptureCallback> iterator = getCallbacks(request).iterator();

    while (iterator.hasNext()) {
      CameraCaptureSession.CaptureCallback callback = iterator.next();
      callback.onCaptureProgressed(session, request, partialResult);
    }

  }

  /**
   * Left empty: these sequence events carry only a sequence id, not a request, so they cannot be
   * matched to any entry in the map.
   */
  @Override
  public final void onCaptureSequenceAborted(CameraCaptureSession session,
      int sequenceId) {
  }

  @Override
  public final void onCaptureSequenceCompleted(CameraCaptureSession session,
      int sequenceId, long frameNumber) {
  }

  @Override
  public final void onCaptureStarted(CameraCaptureSession session, CaptureRequest request,
      long timestamp, long frameNumber) {
    Iterator<CameraCaptureSession.CaptureCallback> iterator = getCallbacks(request).iterator();

    while (iterator.hasNext()) {
      CameraCaptureSession.CaptureCallback callback = iterator.next();
      callback.onCaptureStarted(session, request, timestamp, frameNumber);
    }

  }
}
