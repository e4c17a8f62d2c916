/*
 * TaskPool hands out PooledItems and takes them back for reuse. acquire reuses the most recently
 * released item, or creates a new one through the factory when none is waiting. Each item runs
 * once per acquire: run executes it if it is still available, otherwise it calls onRecycle, and
 * either way it returns itself to the pool. cancelAll and clear act on the pool's lists under one
 * lock.
 */
package handler;

import app.marker.Marker;
import app.text.AppHelper;

import flow.Task2;

import java.util.ArrayList;

/**
 * Pools actions so that recycled instances are handed out again. Call
 * [clear] on this pool when the instance is to be discarded.
 */
public final class TaskPool implements Marker {
	/**
	 * Records every item the factory has created, whether in use or not.
	 */
	public final ArrayList idleItems = new ArrayList();
	/**
	 * Items that have been released and are waiting to be handed out again.
	 */
	public final ArrayList busyItems = new ArrayList();
	public final ItemFactory<Object> factory;
	public final Object lock = new Object();
	
	public TaskPool(ItemFactory<Object> itemFactory) {
		super();
		this.factory = itemFactory;
	}

	/**
	 * Reuse is last in, first out. Setting pool, available and calling onAcquire happen outside
	 * the lock on the item just taken.
	 */
	public final <E> E acquire() {
		PooledItem item;
		synchronized(this.lock) {
	        if (this.busyItems.isEmpty()) {
	        	item = factory.create();
	        	this.idleItems.add(item);
	        } else {
	        	item = (PooledItem)this.busyItems.remove(this.busyItems.size() - 1);
	        }
		}
        item.pool = this;
        item.available = true;
        item.onAcquire();
        return (E)item;
    }

    /**
     * Marks every created item unavailable, so its next run calls onRecycle instead of execute.
     */
    public final void cancelAll() {
    	synchronized(this.lock) {
       	 	for(int i = 0; i < this.idleItems.size(); ++i) {
       		 ((PooledItem)this.idleItems.get(i)).cancel();
       	 	}
		 }
    	}

    /**
     * A second release without an acquire in between throws. For example, acquire, run, then run
     * again: the second run calls onRecycle and its release finds the item already listed.
     */
    public final void release(PooledItem item) {
        if (this.busyItems.contains(item)) {
        	StringBuilder sb = new StringBuilder();
			sb.append(AppHelper.removeMarkers("The( ac)tio*n h+as ,bee-n r.ecy/cle0d: "));
			sb.append(item.getName());
			throw new java.lang.RuntimeException(sb.toString());
		}
        synchronized(this.lock) {
            this.busyItems.add(item);
        }
    }

    public final void clear() {
    	synchronized(this.lock) {
            this.idleItems.clear();
            this.busyItems.clear();
        }
    }

    /**
      * Base class of the objects that are returned from [acquire].
     */

	public static abstract class PooledItem implements Task2, Marker {
	      public TaskPool pool;
	      /**
	       * Set true by acquire; cleared by cancel or by the first run.
	       */
	      public volatile boolean available = true;
	      public final Object lock = new Object();

	      public void onAcquire() {
	    	  
	      }
	      public void onRecycle() {
	    	  
	      }
	      public abstract void execute();
	      public Object getResult() {
	    		return null;
	      }

	      public final void cancel() {
	    	  synchronized(this.lock) {
	              this.available = false;
	          }
	      }
	      public final void run() {
	    	  
	          boolean a;
	          // Reading and clearing the flag under the item lock means only one run per acquire
	          // can see it true.
	          synchronized(this.lock) {
	              a = this.available;
	              this.available = false;
	          }
	          if (a) {
	              this.execute();
	          } else {
	              this.onRecycle();
	          }
	          this.pool.release(this);
	      }
	}
	
	public static interface ItemFactory<R> {
		PooledItem create();
	}
	
}
