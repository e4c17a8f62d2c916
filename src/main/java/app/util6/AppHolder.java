/*
 * Holds a single shared instance whose two public fields are set and read directly by other code.
 */
package app.util6;

import app.dispatch.CallbackDispatcher;
import app.session4.TranConfigArgs;

public final class AppHolder {
  public static final AppHolder INSTANCE = new AppHolder();
  public  CallbackDispatcher loader;
  public  TranConfigArgs sink;
}
