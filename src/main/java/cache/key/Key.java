/*
 * Cache key contract: equals and hashCode for map lookups, and update to feed the key's identity
 * into a message digest. CHARSET is the shared charset used to turn key strings into bytes, as
 * Options does.
 */
package cache.key;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import app.text.AppHelper;

public interface Key {
  boolean equals(Object o);
  int hashCode();
  void update(MessageDigest digest);

  Charset CHARSET = Charset.forName(AppHelper.removeMarkers("UTF(-8"));
}
