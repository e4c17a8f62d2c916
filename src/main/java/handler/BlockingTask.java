/*
 * BlockingTask hands a task to a WorkThread and makes the caller wait until the task has run. It
 * does this through an inner runner that notifies a shared lock after the task finishes. The
 * blocking flag chooses between submitFirst and submit. If the thread is stopping or stopped, the
 * caller does not wait: an error is logged and run returns. Calling run on the work thread itself
 * throws.
 */
package handler;

import app.marker.Marker;
import app.text.AppHelper;
import app.util5.AppRuntimeUtils;

import flow.Task2;

import format.WorkThread;

/**
 * Submits a task to a work thread and blocks the caller until it has run,
 * unless the thread is stopping or stopped.
 */
public final class BlockingTask implements flow.Task2, Marker {
	public final String name;
	public final WorkThread thread;
	public final BlockingRunner inner;
	public final boolean blocking;
	/**
	 * Shared with the inner runner; the caller waits on it and the runner notifies it.
	 */
	public final Object lock = new Object();
	
	public BlockingTask(String name,
			WorkThread thread, Task2<Object> use,
			boolean bettersucks) {
		super();
		this.name = name;
		this.thread = thread;
		this.inner = new BlockingRunner(use, lock);
		this.blocking = bettersucks;
	}

	public final String getName() {
		return name;
	}

	/**
	 * Reads the delegate's result, which is only meaningful after run has returned from its wait.
	 */
	public final Object getResult() {
		return inner.delegate.getResult();
	}
	
	public static final class BlockingRunner implements Runnable, Marker {
		public final Task2<Object> delegate;
		public final Object lock;
				
	     public BlockingRunner(Task2<Object> use, Object lock) {
			super();
			this.delegate = use;
			this.lock = lock;
		}

		@Override
		public final void run() {
			this.delegate.run();
			// The runner must take the lock before notifying. This means it cannot notify until
			// the caller has entered wait() and released the lock.
			synchronized(this.lock) {
				this.lock.notify();
			}
		}
	}
	@Override
	public final void run() { 
		// The lock is held across submission, so a runner that finishes at once still blocks on
		// the lock until the caller waits. Without this, its notify could be lost.
		synchronized(this.lock) {
			// A wait on the work thread itself would block the only thread that could run the
			// task.
			if(Thread.currentThread().getId() == this.thread.getId()) {
				throw new RuntimeException(AppHelper.removeMarkers("the( sa)me *thr+ead, in- bl.ock/ ac0tio1n"));
			}
				if (this.blocking) {
					this.thread.submitFirst(this.inner);
				} else {
					this.thread.submit(this.inner);
				}
				// The state is checked after submitting. If the thread is stopping or stopped, the
				// runner may never notify, so the caller logs and returns instead of waiting.
				if (thread.state == WorkThread.State.STOPPING || thread.state == WorkThread.State.STOPPED) {
					StringBuilder sb = new StringBuilder();
					sb.append(AppHelper.removeMarkers(" th(rea)d =* "));
					sb.append(thread.getName());
					sb.append(AppHelper.removeMarkers(" is( st)opp*ing+ = "));
					sb.append(thread.state == WorkThread.State.STOPPING);
					sb.append(AppHelper.removeMarkers(" is( st)opp*ed += "));
					sb.append(thread.state == WorkThread.State.STOPPED);
					sb.append(AppHelper.removeMarkers(" ex(ecu)tin*g a+cti,on -= "));
					sb.append(inner.delegate.getClass().getName());
					sb.append(AppHelper.removeMarkers(" "));
					sb.append(inner.delegate.getName());
					sb.append(AppHelper.removeMarkers(" is( lo)st"));     	 
					AppRuntimeUtils.logError(AppHelper.removeMarkers("Blo(cki)ngA*cti+on"), sb.toString());
				} else {
					// Any exception from wait() is swallowed, and run then returns as if the task
					// had finished.
					try {
						this.lock.wait();
					} catch (Exception e) {    	    		
					}
				}
			}
		 
	}

}
