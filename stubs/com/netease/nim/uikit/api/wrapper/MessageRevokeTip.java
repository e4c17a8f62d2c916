// Stand-in for the NetEase IM UI kit class of this name, which no registry serves; written from its caller in this tree (NimConfig's makeRevokeMsgTip).
package com.netease.nim.uikit.api.wrapper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/** The text of the tip that takes a recalled message's place. */
public final class MessageRevokeTip {
    private MessageRevokeTip() {
    }

    /**
     * Who recalled the message, in the UI kit's wording. When an account other than the sender
     * recalled it, a team tip says a member's message was recalled (by "you" when that is the
     * signed-in account, else by the recalling account) and any other chat says only that a message
     * was recalled. Otherwise the sender recalled it: "you" for the signed-in account, "the other
     * side" in a one-to-one chat, else the sender's account.
     */
    public static String getRevokeTipContent(IMMessage item, String revokeAccount) {
        String sender = item.getFromAccount();
        String self = NIMClient.getCurrentAccount();
        if (revokeAccount != null && !revokeAccount.isEmpty() && !revokeAccount.equals(sender)) {
            if (item.getSessionType() == SessionTypeEnum.Team) {
                String revoker = revokeAccount.equals(self) ? "你" : revokeAccount + " ";
                return revoker + "撤回了一条成员消息";
            }
            return "撤回了一条消息";
        }
        String revoker;
        if (sender != null && sender.equals(self)) {
            revoker = "你";
        } else if (item.getSessionType() == SessionTypeEnum.P2P) {
            revoker = "对方";
        } else {
            revoker = sender != null ? sender : "";
        }
        return revoker + "撤回了一条消息";
    }
}
