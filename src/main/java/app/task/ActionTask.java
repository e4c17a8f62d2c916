/*
 * Runnable that defers one call, chosen by which constructor built it. The ComInfoJsImp
 * constructor sets kind 0, and run then passes value and the target to ComInfoJsImp.handleAction.
 * The ReportManager constructor sets kind 1, and run then calls finishRecord(value) on that
 * target.
 */
package app.task;

import com.alnera.video.vibe.internal.activity.login.ComInfoJsImp;
import com.netease.nimlib.report.ReportManager;

public final class ActionTask implements Runnable {
    public final int kind;
    public final int value;
    public final Object target;

    public ActionTask(int i, ComInfoJsImp comInfoJsImp) {
        this.kind = 0;
        this.value = i;
        this.target = comInfoJsImp;
    }

    public ActionTask(ReportManager report, int i) {
        this.kind = 1;
        this.target = report;
        this.value = i;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ComInfoJsImp.handleAction(this.value, (ComInfoJsImp) this.target);
                return;
            default:
                ((ReportManager) this.target).finishRecord(this.value);
                return;
        }
    }
}
