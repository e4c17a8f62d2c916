/*
 * Immutable record of a command's name, parameters, status, callback id and error message; the
 * constructor takes them in that order and stores the map uncopied.
 */
package model;

import java.util.Map;

public final class CommandRequest {

  public final String name;

  public final Map<String, Object> params;

  public final int status;

  public final String callbackId;

  public final String errorMessage;

  public CommandRequest(String name, Map params, int status,
      String callbackId, String errorMessage) {
    this.status = status;
    this.name = name;
    this.callbackId = callbackId;
    this.errorMessage = errorMessage;
    this.params = params;
  }
}
