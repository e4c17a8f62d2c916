/*
 * Callback interface that receives a Response2 through its single onResult method.
 */
package app.callback2;

import app.rpc.Response2;

public interface ResultListener {
   void onResult(Response2 result);
}
