// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its callers in this tree.
package com.netease.nimlib.sdk.auth;

import java.io.Serializable;

/** The account and token used to sign in to IM. */
public class LoginInfo implements Serializable {
    private final String account;
    private final String token;
    private String appKey;
    /** The app's own multi-client type (0: none; AuthManager sends it only when positive). */
    private int customClientType;
    /** How the token authenticates (AuthManager sends it with every login). */
    private int authType;
    /** Extra login text for the app's server (AuthManager sends it when no login-ext provider answers). */
    private String loginExt;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public LoginInfo(String account, String token, String appKey) {
        this(account, token);
        this.appKey = appKey;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getCustomClientType() {
        return customClientType;
    }

    public int getAuthType() {
        return authType;
    }

    public String getLoginExt() {
        return loginExt;
    }

    public boolean valid() {
        return account != null && account.length() > 0 && token != null && token.length() > 0;
    }

    @Override
    public String toString() {
        return "LoginInfo{account=" + account + "}";
    }
}
