/*
 * Declares binding an Activity, checking for one, refreshing and resetting.
 */
package app.session3;

import android.app.Activity;

public interface ActivityHandler {

    // 绑定 Activity
    void attachActivity(Activity activity);

    void onRefresh();

    boolean hasActivity();

    void onReset();
}
