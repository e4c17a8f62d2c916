/*
 * Contract for a user session that also supplies an upstream: identity and credential getters plus
 * close, flush, pause, refresh and reset calls.
 */
package app.rpc;

import com.alnera.lib.scommon.Gender;

public interface UserSession extends UpstreamProvider {
    void close();

    void flush();

    String getExtra();

    Gender getGender();

    String getKey();

    String getName();

    String getRegion();

    String getSecret();

    String getSignature();

    String getToken();

    String getUid();

    void pause();

    void refresh();

    void reset();
}
