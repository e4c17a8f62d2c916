/*
 * Pairs a callback holder with the work thread that owns it; both fields are fixed at
 * construction.
 */
package format;

import app.egl.EglContextHolder;
import app.marker.Marker;

public final class ListenerEntry implements Marker {
	public final EglContextHolder callback;
	public final WorkThread owner;
	
     public ListenerEntry(WorkThread owner, EglContextHolder cb)
     {
    	 this.callback = cb;
    	 this.owner = owner;
     }
     
     
}
