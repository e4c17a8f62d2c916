package app.login6;

import app.login.phone.ThirdPartyLoginActivity;

/**
 * 认证客户端接口
 */
public interface AuthClient {

    /**
     * 获取访问令牌
     */
    String getAccessToken();

    /**
     * 获取用户ID
     */
    String getUserId();

    /**
     * 获取会话ID
     */
    String getSessionId();

    /**
     * Google sign-in web client id (server client id)
     */
    String getServerClientId();

    /**
     * Facebook app id to use when the login type config has none: the manifest's Facebook SDK
     * ApplicationId meta-data.
     */
    String getDefaultAppId();

    /**
     * Facebook client token to use when the login type config has none: the manifest's Facebook
     * SDK ClientToken meta-data.
     */
    String getDefaultAccessToken();

    /**
     * 登出
     */
    void logout();

    /**
     * 设置登录页面
     */
    void setHandler(ThirdPartyLoginActivity activity);

    /**
     * 发起登录请求
     * @param callback 结果回调
     */
    void requestLogin(ResultCallback callback);
}
