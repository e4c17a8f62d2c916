package handler;

import app.marker.Marker;

import sync.FrameData;

/** A task with a built-in callback that is signalled once the work is done. */
public abstract class CallbackTask implements flow.Task2, Marker {
	public FrameData callback;

  public CallbackTask() {
    super();
  }

  public abstract void doWork();

  /**
   * Task implementation.
   * */
  public final void run() {
	    doWork();
	    // Cleared after firing, so a repeated run signals nothing; if doWork throws, there is no
	    // signal.
	    if (this.callback != null) {
	    	this.callback.complete(this);
	    	this.callback = null;	      
	    }
	  }

}
