/*
 * Notified when a task starts and again when it completes.
 */
package DOT;

public interface TaskListener {
	public void onStart();

	public void onComplete();
}
