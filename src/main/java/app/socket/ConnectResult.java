/*
 * Immutable outcome of a connection attempt: a success flag, a control response, any error, and
 * the session the outcome applies to.
 */
package app.socket;

import com.alnera.lib.scommon.RspNotifyControl;

public final class ConnectResult {
  public final boolean success;

  public final RspNotifyControl control;

  public final Throwable error;

  public final WebSocketConnection session;

  public ConnectResult(boolean success, RspNotifyControl control, Throwable error, WebSocketConnection session) {
    this.success = success;
    this.control = control;
    this.error = error;
    this.session = session;
  }

  public ConnectResult(boolean success, WebSocketConnection session, int flags) {
    // The bit with value 8 in flags drops the session, so flags 9 gives a null session and flags 1
    // keeps it; control and error are null either way.
    this(success, (RspNotifyControl)null, (Throwable)null, (flags & 8) != 0 ? null : session);
  }
}
