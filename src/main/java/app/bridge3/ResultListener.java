/*
 * Callback that receives one integer result through onResult.
 */
package app.bridge3;

public interface ResultListener {
   void onResult(int result);
}
