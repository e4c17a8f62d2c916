/*
 * Reports success, or a failure that carries the id of the failed request.
 */
package DOT;

public interface FailureCallback {

	public void onError(String requestId);
	public void onSuccess();
}
