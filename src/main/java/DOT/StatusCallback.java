/*
 * Reports how an operation ended: error, cancellation or success; ProjectFailureHandler calls
 * onError.
 */
package DOT;

public interface StatusCallback {
	public void onError();

	public void onCancel();


	public void onSuccess();
}
