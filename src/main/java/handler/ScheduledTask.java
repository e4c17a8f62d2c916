package handler;

import app.marker.Marker;

import app.time.Timestamp;

import format.WorkThread;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represent a scheduled task that is launched and self-scheduled by a work thread. It does not keep the state of the current execution (e.g. current repeat number)
 * */
public abstract class ScheduledTask implements java.lang.Runnable, Marker {
	public final WorkThread owner;
	public final AtomicBoolean cancelled = new AtomicBoolean(false);
	public final Timestamp config = new Timestamp(0);

	 public ScheduledTask(WorkThread owner, Timestamp readConfig) {
		 super();
	      this.owner = owner;
	      // Only the value is copied, so later changes to readConfig do not reach this task.
	      this.config.value = readConfig.value;
	    }
	  public abstract void doWork() ;

	  /**
	   * We cannot really cancel the job once it is submitted to the execution queue.
	   * validates for the cancelled flag every time it is to be executed
	   * */
	  public final void cancel() {
	    this.cancelled.set(true);
	  }

	  /**
	   * Task implementation
	   * */
	  public final void run() {
		  Timestamp ts = this.config;
		  WorkThread checkStatus = this.owner;
	  		// Cancelling cannot take a queued run out of the queue. The run is skipped when it
	  		// comes up, and rescheduling stops.
	  		if (this.cancelled.get())
                  return;

	  		try {
	  			this.doWork();
	 } finally {
		 // In finally, so the task is re-queued even if doWork throws, as long as the owner is
		 // active. A repeating config goes through schedule; otherwise the task is submitted again
		 // at once.
		 if (checkStatus.isActive()) {
			 if (ts.isRepeating()) { 
				 checkStatus.schedule(this, ts);
			 } else {
				 checkStatus.submit(this);
			 }
		 }	
	    }
	  }

}
