/*
 * Defers an account-block notice while any call state is active and shows it once calls are over.
 * blockEvent either passes the message to BlockDialog.BlockChecker at once or parks the command in
 * pendingCmd. callEndEvent flushes that parked command when no call state remains active, and so
 * does privateEvent when it receives a FlagHolder whose enabled flag is false. All three handlers
 * run on the main thread through EventBus.
 */
package app.lobby;

import app.call2.CallEndEvent;
import app.call3.CallStateTracker;
import app.blockdialog.BlockDialog;
import app.model4.FlagHolder;
import app.text.AppHelper;
import com.alnera.video.vibe.msg.nimsdk.customcmd.AccountBlockCmd;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

@app.eventbus.Subscribe
public final class AccountBlockHandler {

    /**
     * Holds at most one deferred command and is null when nothing waits; a second block event
     * during a call overwrites the first.
     */
    public AccountBlockCmd pendingCmd;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void blockEvent(AccountBlockCmd cmd) {
        CallStateTracker up = CallStateTracker.INSTANCE;
        // While any call state is active the command is stored instead of shown.
        if (CallStateTracker.InstanceHolder.INSTANCE.getInstance().isAnyStateActive()) {
            this.pendingCmd = cmd;
        } else {
            // No call state is active, so the message is checked immediately and nothing is
            // stored.
            BlockDialog.BlockChecker.INSTANCE.checkBlock(cmd.getMsg());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void callEndEvent(CallEndEvent event) {
        CallStateTracker up = CallStateTracker.INSTANCE;
        // A call ending does not imply every state is idle; if one is still active, pendingCmd
        // stays for a later event.
        if (!CallStateTracker.InstanceHolder.INSTANCE.getInstance().isAnyStateActive()) {
            flushPendingBlock();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void privateEvent(FlagHolder holder) {
        // Only a holder with enabled false can trigger a flush; an enabled one leaves the pending
        // command in place.
        if (!holder.enabled) {
            CallStateTracker up = CallStateTracker.INSTANCE;
            if (!CallStateTracker.InstanceHolder.INSTANCE.getInstance().isAnyStateActive()) {
                flushPendingBlock();
            }
        }
    }

    /**
     * Shows the parked message if there is one and clears it so it is handled once; with nothing
     * pending it does nothing.
     */
    public final void flushPendingBlock() {
        AccountBlockCmd cmd = this.pendingCmd;
        if (cmd != null) {
            String msg = cmd.getMsg();
            // A null message is replaced by AppHelper.removeMarkers applied to an empty string, so
            // checkBlock always receives a string.
            BlockDialog.BlockChecker.INSTANCE.checkBlock(msg == null ? AppHelper.removeMarkers("") : msg);
            // Cleared only after checkBlock returns, so if checkBlock throws, the command stays
            // pending for the next flush.
            this.pendingCmd = null;
        }
    }

}
