// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its callers in this tree.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;

/** Sign-in and sign-out of IM. */
public interface AuthService {
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();

    /** Signs out; the future completes once sign-out is done, or fails after timeoutMillis (AuthLogoutCallback). */
    InvocationFuture<Void> logout(long timeoutMillis);

    int getKickedClientType();
}
