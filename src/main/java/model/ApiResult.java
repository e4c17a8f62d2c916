/*
 * Carries a bridge call's status code, message and typed payload; isSuccess accepts only code 200,
 * so other 2xx codes count as failures.
 */
package model;

import com.alnera.lib.js_bridge.biz.model.BaseCommandResponse;

public final class ApiResult<T extends BaseCommandResponse> {
  public final T data;
  public final int code;
  public final String message;

  public ApiResult(int code, String message, T data) {
    this.code = code;
    this.message = message;
    this.data = data;
  }

  public final boolean isSuccess() {
    return code == 200;
  }

}
