/*
 * Lifecycle runs an object through a fixed state machine with the steps prepare, start, stop and
 * release. Each public step checks the current state, throws IllegalStateException from a
 * disallowed state, and returns early with success when the object is already in the target state.
 * Subclasses supply the real work through the do methods and can react through the on hooks. A
 * result whose isTicking() is false moves the object to STATE_ERROR and is kept in lastResult.
 * Every change of state is reported to onStateChanged with the previous and the new state.
 */
package format;

import app.marker.Marker;
import app.text.AppHelper;
import app.typeregistry.Status2;

import sync.FrameData;

import flow.Clock;
import flow.ConnectionRegistry;

public abstract class Lifecycle implements Marker, ConnectionRegistry {
	
  /**
   * Declared volatile so a thread that only reads the state sees the latest value written by
   * another thread.
   */
  public volatile ConnectionRegistry.State state = ConnectionRegistry.State.STATE_NONE;
  /**
   * Holds the last failing result, which throwInvalidState puts at the front of its message; it is
   * never reset after a later success.
   */
  public Clock lastResult = Status2.SUCCESS;

  public final boolean isNotState(ConnectionRegistry.State target) {
    return this.state != target;
  }

  public void onStarted() {
  }

  public abstract Clock doStop(FrameData frameData);

  public abstract String describe();

  public abstract Clock doRelease();

  public abstract Clock doStart(FrameData frameData);

  public void onStopped() {
  }

  public abstract void onStateChanged(ConnectionRegistry.State prevState, ConnectionRegistry.State newState);

  public void onPreparing() {
  }

  public void onStopping() {
  }

  /**
   * Returns true when the state is none of pause, preview or running. stop() relies on exactly
   * this and refuses to stop in that case.
   */
  public final boolean isInUse() {
    return (this.isNotState(ConnectionRegistry.State.STATE_PAUSE) &&
	      	this.isNotState(ConnectionRegistry.State.STATE_PREVIEW) &&
	      	this.isNotState(State.STATE_RUNNING));
  }

  public abstract Clock doPrepare();

  /**
   * Always throws, so callers never continue past it. The message joins lastResult, the hash code,
   * describe() and the state name.
   */
  public final void throwInvalidState() {
    StringBuilder sb = new StringBuilder();
    sb.append(this.lastResult.timestamp());
    sb.append(AppHelper.removeMarkers(", "));
    sb.append(this.hashCode());
    sb.append(AppHelper.removeMarkers(", "));
    sb.append(this.describe());
    sb.append(AppHelper.removeMarkers(" Cu(rre)nt *sta+te ,is "));
    sb.append(this.state.name());
    throw new java.lang.IllegalStateException(sb.toString());
  }

  public final boolean isInState(ConnectionRegistry.State state) {
    return this.state == state;
  }

  /**
   * Only STATE_NONE and STATE_STOP may enter preparation; STATE_PREPARED returns success without
   * calling doPrepare again.
   */
  public final Clock prepare() {
    if (this.isInState(ConnectionRegistry.State.STATE_PREPARED)) {
      return Status2.SUCCESS;
    }
    if (this.isNotState(ConnectionRegistry.State.STATE_NONE) && 
        this.isNotState(ConnectionRegistry.State.STATE_STOP)) { 
      throwInvalidState();
    }

    ConnectionRegistry.State prevState = this.state;
    this.onPreparing();
    Clock result = this.doPrepare();
    // On failure, the state moves to STATE_ERROR and the failing result is returned to the caller
    // rather than SUCCESS.
    if (!result.isTicking()) {
      this.state = ConnectionRegistry.State.STATE_ERROR;
      this.onStateChanged(prevState, this.state);
      this.lastResult = result;
      return result;
    }
    this.state = ConnectionRegistry.State.STATE_PREPARED;
    this.onStateChanged(prevState, this.state);
    return Status2.SUCCESS;
  }

  /**
   * The early return and the refusal path both complete frameData, so a thread waiting on it is
   * released. On the normal path, frameData goes to doStop instead.
   */
  public final Clock stop(FrameData frameData) {
	  if (this.isInState(ConnectionRegistry.State.STATE_STOP)) {
		  frameData.complete(this); // for multiple stop calls
	        return Status2.SUCCESS;
	  }
	  ConnectionRegistry.State prevState = this.state;
      // onStopping runs before the state check, so the hook fires even when the call then throws.
      this.onStopping();
      if (this.isInUse()) {
    	  frameData.complete(this); // release the waiter before failing
    	  this.throwInvalidState();
      }

      // On success the hook order is onStateChanged first, then onStopped, and doStop's own result
      // is returned.
      Clock result = this.doStop(frameData);
      if (!result.isTicking()) {
    	  this.state = ConnectionRegistry.State.STATE_ERROR;
    	  this.onStateChanged(prevState, this.state);
    	  this.lastResult = result;
    	  return result;
      }
      this.state = State.STATE_STOP;
      this.onStateChanged(prevState, this.state);
      this.onStopped();
      return result;
  }

  public final Status2 release() {
	    if (this.isInState(ConnectionRegistry.State.STATE_RELEASE)) {
	      return Status2.SUCCESS;
	    }
	    // Allowed from five states: prepared, none, error, stopped preview and stopped. For
	    // example, a running object throws here and doRelease is never called.
	    if (this.isNotState(ConnectionRegistry.State.STATE_PREPARED) && 
	        this.isNotState(ConnectionRegistry.State.STATE_NONE) && 
	        this.isNotState(ConnectionRegistry.State.STATE_ERROR) && 
	        this.isNotState(ConnectionRegistry.State.STATE_STOP_PREVIEW) && 
	        this.isNotState(ConnectionRegistry.State.STATE_STOP)) { 
	      throwInvalidState();
	    }

	    ConnectionRegistry.State prevState = this.state;
	    this.doRelease();
	    this.state = ConnectionRegistry.State.STATE_RELEASE;
	    this.onStateChanged(prevState, this.state);
	    return Status2.SUCCESS;
	  }


  /**
   * From STATE_RUNNING it completes frameData1 and returns at once. From a state other than
   * prepared or preview, it completes frameData1 and then throws.
   */
  public final Clock start(FrameData frameData1) {
    if (this.isInState(ConnectionRegistry.State.STATE_RUNNING)) {
    	frameData1.complete(this);
    	return Status2.SUCCESS;
    }
    if (this.isNotState(ConnectionRegistry.State.STATE_PREPARED) && this.isNotState(State.STATE_PREVIEW)) {
    	frameData1.complete(this);
    	this.throwInvalidState();
    }
    ConnectionRegistry.State prevState = this.state;
    // On success the state becomes STATE_RUNNING, onStateChanged and then onStarted are called,
    // and doStart's result is returned.
    Clock result = this.doStart(frameData1);

    if (!result.isTicking()) {
    	this.state = ConnectionRegistry.State.STATE_ERROR;
    	this.onStateChanged(prevState, this.state);
    	this.lastResult = result;
    	return result;
    }
    this.state = ConnectionRegistry.State.STATE_RUNNING;
    this.onStateChanged(prevState, this.state);
    this.onStarted();
    return result;
  }
}
