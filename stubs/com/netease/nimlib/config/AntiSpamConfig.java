// Stand-in for the NetEase IM SDK's login anti-spam settings com.netease.nimlib.config.AntiSpamConfig (vendored SDK; the
// class is not in the tree and no registry serves it; not the sdk.antispam.model.AntiSpamConfig of a message). Written
// from its caller: push.login.LoginResponseHandler reads the key, secret and salt from BizConfig.getAntiSpamConfig after
// a UI-side login success and sends them in an AntiSpamRequest ahead of the login sync request.
package com.netease.nimlib.config;

import java.io.Serializable;

/** The anti-spam key, secret and salt the client hands the server after login; any may be null (not set). */
public class AntiSpamConfig implements Serializable {
    private final String key;
    private final String secret;
    private final String salt;

    public AntiSpamConfig(String key, String secret, String salt) {
        this.key = key;
        this.secret = secret;
        this.salt = salt;
    }

    public String getKey() {
        return key;
    }

    public String getSecret() {
        return secret;
    }

    public String getSalt() {
        return salt;
    }
}
