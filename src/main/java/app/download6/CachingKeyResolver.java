/*
 * Turns a download request into a stable string key. It takes the request's uuid, or its URL when
 * there is no uuid, hashes that text with MD5 and hex-encodes the digest. Results are memoized in
 * keyCache by the uuid or URL, so repeated requests skip hashing, and entries are never removed
 * here.
 */
package app.download6;

import okio.ByteString;
import kotlin.text.Charsets;
import app.service5.HexEncoder;
import app.text.AppHelper;

import java.nio.charset.Charset;
import java.util.HashMap;

public final class CachingKeyResolver implements KeyResolver {

    public final HashMap<String, String> keyCache = new HashMap<>();

    @Override
    public final String resolveKey(DownloadRequest param) {
        String uuid = param.getUuid();
        String firstKey;
        if (uuid != null) {
            firstKey = uuid;
        } else {
            firstKey = param.getUrl();
        }

        String cachedKey = this.keyCache.get(firstKey);
        if (cachedKey == null) {
            char[] hexDigits1 = HexEncoder.hexDigits;
            Charset charset = Charsets.UTF_8;
            String key = firstKey;
            // This is reached when both uuid and URL are null: the HashMap lookup accepts a null
            // key, but hashing cannot, so an exception is thrown.
            if (key == null) {
                throw new NullPointerException(AppHelper.removeMarkers("nul(l c)ann*ot +be ,cas-t t.o n/on-0nul1l t2ype3 ja4va.5lan6g.S7tri8ng"));
            }

            // The digest covers the UTF-8 bytes, so equal text always maps to the same 16-byte
            // hash.
            byte[] byteHash = ByteString.of(key.getBytes(charset)).md5().toByteArray();
            cachedKey = HexEncoder.toHex(byteHash);
            this.keyCache.put(firstKey, cachedKey);
        }

        return cachedKey;
    }
}
