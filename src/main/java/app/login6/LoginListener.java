package app.login6;

import com.alnera.ext.model.ThirdInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

/**
 * 登录监听器
 */
public abstract class LoginListener {

    /**
     * 第三方登录回调
     * @param loginType 登录类型
     * @param success 是否成功
     * @param thirdType 第三方类型
     * @param requestId 请求ID
     * @param data 第三方信息
     * @param message 消息/错误信息
     */
    public void onThirdLogin(int loginType, boolean success, int thirdType,
                             String requestId, ThirdInfo data, String message) {
    }

    /**
     * 登录回调
     * @param loginType 登录类型
     * @param success 是否成功
     * @param isNewUser 是否新用户
     * @param data 用户信息
     * @param message 消息/错误信息
     */
    public void onLogin(int loginType, boolean success, boolean isNewUser,
                        UserInfo data, String message) {
    }
}
