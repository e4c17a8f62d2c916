/*
 * Callback that reports whether an operation ended in success or error.
 */
package DOT;

public interface CompletionCallback {
	public void onSuccess();

	public void onError();
}
