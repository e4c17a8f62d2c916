/*
 * Carries the debug flag across activity recreation. onSaveInstanceState writes
 * GameCenterConfig.isDebug into the state bundle. onRestoreInstanceState reads it back, defaulting
 * to false, and calls LoginService.init again with it. Both are final, so subclasses cannot bypass
 * this; layout and view setup stay empty defaults.
 */
package app.base2;

import android.os.Bundle;

import app.locator.ResourceHelper;
import app.login6.LoginService;
import app.text.AppHelper;

public class BaseActivity extends app.ui6.BaseActivity {

    @Override
    public int getLayoutRes() {
        return 0;
    }

    @Override
    public void initViews() {

    }

    /**
     * 回复activity中的数据
     */
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A null bundle means a fresh start, so the flag and the login module are left untouched.
        if (savedInstanceState != null) {
            //回复是否debug模式
            GameCenterConfig.isDebug = savedInstanceState.getBoolean(AppHelper.removeMarkers("__i(s_d)ebu*g__"), false);
            //重新初始化第三方登录
            ResourceHelper.requireService(LoginService.class).init(getApplicationContext(), GameCenterConfig.isDebug);
        }
    }

    /**
     * 缓存activity的数据
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(AppHelper.removeMarkers("__i(s_d)ebu*g__"), GameCenterConfig.isDebug);
        super.onSaveInstanceState(outState);
    }
}
