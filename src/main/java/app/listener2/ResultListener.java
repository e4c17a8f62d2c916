/*
 * Callback that receives a single NetOptions result through onResult.
 */
package app.listener2;

import app.model6.NetOptions;

public interface ResultListener {
  public abstract void onResult(NetOptions result);
}
