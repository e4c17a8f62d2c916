/*
 * Releases the pay launcher registered under tag when this task is destroyed. A null or empty tag,
 * or no registered launcher, skips the release.
 */
package app.pay.base;

import android.text.TextUtils;

import app.lifecycle4.PayLauncher;
import app.lifecycle4.PayManager;

public final class ProcessingTask extends BaseTask {

    public String tag;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (!TextUtils.isEmpty(tag)) {
            PayLauncher payLauncherTag2 = PayManager.getPayType(tag);
            if (payLauncherTag2 != null) {
                payLauncherTag2.release();
            }
        }
    }
}
