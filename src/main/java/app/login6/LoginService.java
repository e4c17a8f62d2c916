package app.login6;

import android.content.Context;

import androidx.activity.ComponentActivity;

/**
 * 登录服务接口
 */
public interface LoginService {

    /**
     * 初始化登录模块
     * @param context 上下文
     * @param debug 是否为调试模式
     */
    void init(Context context, boolean debug);

    /**
     * 启动登录页面
     * @param activity 宿主 Activity
     * @param loginType 来源
     * @param credits 注销后悔期
     * @param fromHome 是否清除目标页面之上的页面
     */
    void launch(ComponentActivity activity, String loginType, int credits, boolean fromHome);

    /**
     * 销毁登录模块
     */
    void destroy();

    /**
     * 添加登录监听器
     */
    void addListener(LoginListener listener);

    /**
     * 移除登录监听器
     */
    void removeListener(LoginListener listener);

    /**
     * 清除所有登录监听器
     */
    void clearListeners();
}
