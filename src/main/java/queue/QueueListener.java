/*
 * Callback that EventQueue posts through its dispatcher after each queue change.
 */
package queue;

public interface QueueListener
	{
	void onQueueChanged(final QueueAction event);
	}
