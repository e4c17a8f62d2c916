package app.diag;

import app.text.AppHelper;

import gEW.aUw_2;

import gFD.K3;

import java.util.Map;

import logging2.EventDescriptor;

/**
 * Event carrying a tag and a message under two fixed keys; its reported name is errorKey.
 */
public final class FailureReport extends EventDescriptor {
  public final Map<String, String> payload;

  @Override
  public final Map<String, String> getParams() {
    return this.payload;
  }

  public FailureReport(String tag, String msg) {
    Map params = aUw_2.dba(
        new K3[] {
            new K3<>(
                AppHelper.removeMarkers("tag"),
                tag
            ),
            new K3<>(
                AppHelper.removeMarkers("msg"),
                msg
            )
        }
    );

    this.payload = params;
  }

  @Override
  public final String getName() {
    return this.errorKey;
  }

  /**
   * Returned by getName; field initializers run before the constructor body, so it is set once
   * construction ends.
   */
  public final String errorKey = AppHelper.removeMarkers("ray(net)_er*ror+_ha,ndl-er");
}
