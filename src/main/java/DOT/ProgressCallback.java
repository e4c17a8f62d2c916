/*
 * Reports fractional progress, then a final result code with a path and a message.
 */
package DOT;

public interface ProgressCallback {
	public void onProgress(float progress);

	public void onResult(int result, String path, String message);


}
