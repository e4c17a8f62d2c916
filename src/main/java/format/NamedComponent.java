/*
 * NamedComponent is a lifecycle node with a required name. Its do steps all succeed without doing
 * anything, and describe() returns the name for error messages. The running flag is set true when
 * stop() begins and set false when preparing begins or after a successful stop.
 */
package format;

import android.text.TextUtils;

import app.text.AppHelper;
import app.typeregistry.Status2;

import sync.FrameData;

import flow.Clock;
import flow.Layer;
import flow.Stroke;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class NamedComponent extends AbstractStateAdapter implements Layer {
  public final String name;

  /**
   * Set true in onStopping and false in onPreparing and onStopped. It therefore stays true after a
   * stop that fails or throws.
   */
  public final AtomicBoolean running = new AtomicBoolean(false);
  public Stroke owner;

  public NamedComponent(String name) {
    super();
    // TextUtils.isEmpty is true for null and for a zero-length string, so both are rejected.
    if (TextUtils.isEmpty(name)) {
      throw new java.lang.NullPointerException(
          AppHelper.removeMarkers("nod(e n)ame* is+ in,val-id"));
    }
    this.name = name;
  }

  /**
   * Returns a name for this configurable instance
   */
  @Override
  public final String getName() {
    return this.name;
  }

  @Override
   public Clock doStart(FrameData frameData) {
     return Status2.SUCCESS;
  }

  @Override
  public Clock doPrepare() {
    return Status2.SUCCESS;
  }

  @Override
  public Clock doStop(FrameData frameData) {
    return Status2.SUCCESS;
  }

  @Override
  public Clock doRelease() {
    return Status2.SUCCESS;
  }

  @Override
  public final void onStopped() {
    this.running.set(false);
  }

  @Override
  public final void onPreparing() {
    this.running.set(false);
  }

  @Override
  public final void onStopping() {
    this.running.set(true);
  }

  @Override
  public final String describe() {
    return this.name;
  }

  @Override
  public final void addStroke(Stroke stroke) {
    this.owner = stroke;
  }
}
