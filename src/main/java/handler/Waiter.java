/*
 * Waiter makes callers wait on one lock until a wrapped task has run on a WorkThread. The task is
 * submitted only when the second caller arrives. After the task runs, the wrapper wakes every
 * waiting caller and resets the count, so the next round again needs two callers. Each caller then
 * reads the task's result.
 */
package handler;

import app.marker.Marker;
import app.text.AppHelper;
import app.util5.AppRuntimeUtils;

import flow.Task2;

import format.WorkThread;

/**
 * Blocks each caller until the wrapped task has run on the given thread.
 * The task is submitted once [expected] callers are waiting.
 * */
public class Waiter implements flow.Task2, Marker {
	public final String name;
	public final WorkThread pool;
	public final int expected;
	public final Object lock = new Object();
	public final Waiter.WaiterWrapper wrapper;
	  public final boolean open;
	  public int counter;
	  public Object result;
	
	  
	public Waiter(String s, WorkThread pool, Task2 task) {
		super();
		this.open = true;
		this.name = s;
		this.pool = pool;
		// Fixed at two, so exactly the second caller of each round submits the wrapper.
		this.expected = 2;
		this.wrapper = new WaiterWrapper(this, task);
	}

	 public static void notifyWaiter(Waiter waiter) {
		 Object lock;
		 synchronized(lock = waiter.lock) {
	      if (waiter.open) {
	        // Resets the count so the next round starts from zero.
	        waiter.counter = 0;
	        (waiter.lock).notifyAll();
	      }
	 	}
	  }
	 


	/**
	 * Task interface implementation
   * */
	@Override
	public final void run() {
		synchronized(this.lock){
			if (!this.open) {
				WaiterWrapper task = this.wrapper;
				AppRuntimeUtils.logWarning(AppHelper.removeMarkers("Wai(tFo)rAc*tio+n"),
						AppHelper.removeMarkers("Dro(p a)cti*on:+ ")+task.task.getName());
				return;
			}
			// For example, caller A raises counter to 1 and waits. Caller B raises it to 2,
			// submits the wrapper and waits. The wrapper runs the task and notifies, the counter
			// returns to 0, and both callers wake.
			this.counter++;
			if (this.counter == this.expected) {
				this.pool.submit(this.wrapper);
			}
			// The lock is held until wait() releases it, so the wrapper's notifyAll cannot fire
			// before the submitting caller is waiting. An interrupt ends the wait early without
			// error.
			try {
				this.lock.wait();
			} catch(InterruptedException e) {
				
			}
   	  	}
 	    // Read after the lock is left, from the wrapped task rather than from the wrapper.
 	    result = this.wrapper.task.getResult();	
	}

	@Override
	public final String getName() {
		return this.name;
	}

	@Override
	public final Object getResult() {
		return this.result;
	}

	/**
     * Does nothing by default.
     */
	  public void onDone(Task2<Object> task) {
	  }

	  /**
	   * Wraps the task submitted to the thread and wakes the waiting callers
	   * once it has run.
	   */
	  public static final class WaiterWrapper implements Task2, Marker {
		 public final Task2<Object> task;
		 public final Waiter waiter;
	

	 public WaiterWrapper(Waiter waiter, Task2 task) {
			super();
			this.waiter = waiter;
			this.task = task;
		}



	public final String getName() {
		return task.getName() + AppHelper.removeMarkers("Wra(ppe)r");
	}

	public final Object getResult() {
		return this.task.getResult();
	}
	 
	public final void run() {
		Waiter w = this.waiter;
			try {
				this.task.run();
			} finally {
		  		// Placed in finally so the waiting callers are woken even when the task throws.
		  		Waiter.notifyWaiter(w);
	  		}
	  	}
	  }
}
