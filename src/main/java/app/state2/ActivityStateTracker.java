/*
 * Keeps a queue of items stored as the string form of their toBundle() result, and passes each
 * queue change on to registered BufferListener objects. All access to the queue goes through this
 * object's monitor: adding, counting, removing or replacing the head, and clearing. The tracker
 * hooks itself into the queue only on the first addListener call, so queue changes before that
 * reach no listener.
 */
package app.state2;

import android.content.Context;

import app.threading.DispatchMarker;
import queue.EventQueue;
import queue.QueueAction;
import queue.QueueListener;
import ui.popup2.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ActivityStateTracker implements QueueListener {
   public final EventQueue eventQueue;
   public final List listeners;
   public boolean registered = false;

   public ActivityStateTracker(Context context, DispatchMarker marker, String name) {
      // Math.max(1, 100) always evaluates to 100, so the last argument is fixed at 100.
      this.eventQueue = new EventQueue(context, marker, name, Math.max(1, 100));
      this.listeners = Collections.synchronizedList(new ArrayList());
   }

   public final synchronized boolean contains(TrackedItem item) {
      // Returns what tryAdd reports for the serialized item; this call adds to the queue rather
      // than testing membership.
      return this.eventQueue.tryAdd(item.toBundle().toString());
   }


   public final synchronized void addListener(BufferListener listener) {
      // Removing before adding keeps at most one entry per listener, and moves a listener that is
      // added again to the end of the delivery order.
      this.listeners.remove(listener);
      this.listeners.add(listener);
      // The flag makes self-registration on the queue happen once; the remove before add keeps a
      // single entry even if the queue already held this tracker.
      if (!this.registered) {
         this.eventQueue.listeners.remove(this);
         this.eventQueue.listeners.add(this);
         this.registered = true;
      }

   }

   @Override
   public final void onQueueChanged(QueueAction action) {
      // The loop runs over the list that copyList returns rather than the live synchronized list,
      // so it holds no lock on that list while listeners run.
      ArrayList snapshot = CommonUtils.copyList(this.listeners);
      if (snapshot.isEmpty()) {
         return;
      }

      for (BufferListener listener : (ArrayList<BufferListener>) snapshot) {
         listener.onEvent(action);
      }

   }
   public final synchronized long getSize() {
      // Gives the queue's lastRemoveTime, not an item count.
      return this.eventQueue.lastRemoveTime();
   }

   public final synchronized int getCount() {
      return this.eventQueue.size();
   }

   public final synchronized void flush() {
      // Removes a single item from the queue per call, not the whole queue.
      this.eventQueue.removeOne();
   }

   public final synchronized void remove(TrackedEvent event) {
      // Writes the event's serialized form in place of the queue head through replaceHead, rather
      // than deleting an entry.
      this.eventQueue.replaceHead(event.toBundle().toString());
   }

   public final synchronized void clear() {
      this.eventQueue.removeAll();
   }
}
