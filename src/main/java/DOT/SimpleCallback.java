/*
 * Two-outcome callback, success or error, that passes no result data.
 */
package DOT;

public interface SimpleCallback {
	public void onSuccess();

	public void onError();
}
