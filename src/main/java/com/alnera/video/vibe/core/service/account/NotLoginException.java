/*
 * Checked exception with one fixed message, built by AppHelper.removeMarkers from a constant
 * string, and only a no-argument constructor.
 */
package com.alnera.video.vibe.core.service.account;

import app.text.AppHelper;

public final class NotLoginException extends Exception {

  public NotLoginException() {
    super(AppHelper.removeMarkers("Get( lo)gin* se+ssi,on -wit.h o/ut 0log1in."));
  }
}
