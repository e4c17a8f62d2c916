/*
 * TaskGroup runs every member against one shared FrameData counter sized to the member count. It
 * waits until all members have completed and then stores the value of combine(). TargetedMember
 * passes the counter to a CallbackTask on another thread, which completes it after doWork.
 * CompletingMember completes it in the calling thread right after execute.
 */
package handler;

import app.marker.Marker;
import app.text.AppHelper;

import sync.FrameData;

import format.WorkThread;

import java.util.Vector;

public abstract class TaskGroup implements flow.Task2, Marker {
	public final String name;
    /**
     * Stays null when run finds no subtasks, because combine is then never called.
     */
    public Boolean result;
    public final Vector<GroupMember> subtasks = new Vector<GroupMember>();

	public TaskGroup(String name) {
		super();
		this.name = name;		
	}

	public abstract Boolean combine();

	public final Object getResult() {
		return result;
	}
	
	 /**
     * Task implementation.
     * */
	public final synchronized void run() {
		 if (!subtasks.isEmpty()) {
			 // Each member must complete this FrameData once, or await does not return.
			 FrameData  frameData = new FrameData(subtasks.size());
			 // Every owner is assigned before any member runs, so a member on another thread never
			 // finds an unset owner.
			 for(int i=0; i < subtasks.size(); ++i) {
				 subtasks.get(i).owner = frameData;
			 }
			 for(int i=0; i < subtasks.size(); ++i) {
				 subtasks.get(i).run();
			 }
			 try {
				// An exception from await is ignored, and combine still runs on whatever results
				// are present.
				frameData.await();
			} catch (Exception e) {	}
			 
			 result = combine();
		 }
	}

	
	 public final String getName() {
		return name;
	} 
    
	/**
	 * Represents a member in the {@link TaskGroup}.
	 * */
	public static abstract class GroupMember implements flow.Task2, Marker {
		public FrameData owner;
		
		protected GroupMember() {
			super();
		}
		
	}
	
	/**
	 * Runs its delegate on a work thread.
	 * */
	public static final class TargetedMember extends GroupMember {
		public CallbackTask delegate;
		public final WorkThread target;
		
    	public TargetedMember(WorkThread target) {
    		super();
    		this.target = target;
    	}

    	@Override
    	public final Object getResult() {
    		// Returns null until a delegate has been set.
    		return delegate == null ? null : delegate.getResult();
    	}

    	/**
    	 * Hands the owner to the delegate and submits it to the target thread.
    	 */
    	@Override
    	public  final void run() {
    		  CallbackTask w = delegate;
    		  // The CallbackTask completes this FrameData after its doWork on the target thread,
    		  // then clears the reference.
    		  w.callback = owner;
	          target.submit(w);		  
    	}

    	@Override
    	public final String getName() {
    		CallbackTask g = delegate;
    	    return g == null ? AppHelper.removeMarkers("") : g.getName();
    	  }
    
	}
	
	/**
	 * Runs its work in place and then signals the owner.
	 * */
	public static abstract class CompletingMember extends GroupMember {

		protected CompletingMember() {
			super();
		}

		public abstract void execute();

		@Override
		public final void run() {
			this.execute();
			// Completes the FrameData only after execute returns normally; an exception from
			// execute skips the completion.
			owner.complete(this);
		}

	}
	
	
	
	
}
