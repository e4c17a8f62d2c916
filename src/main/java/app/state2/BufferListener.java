/*
 * Receives each QueueAction that an ActivityStateTracker passes on from its queue.
 */
package app.state2;

import queue.QueueAction;

public interface BufferListener {
   void onEvent(QueueAction action);
}
