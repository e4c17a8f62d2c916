// Stand-in for the NetEase IM UIKit's com.netease.nim.uikit.business.session.module.ModuleProxy (vendored SDK; no registry serves it); written from its implementer and callers in this tree.
package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** What a chat screen does for its input and message-list modules. */
public interface ModuleProxy {
    /** Sends the message; false when it was not sent. */
    boolean sendMessage(IMMessage message, boolean isResend);

    void onFindMessageDraft(IMMessage message);

    void onInputPanelExpand();

    void shouldCollapseInputPanel(boolean isFinished);

    boolean isMessageHideTime(IMMessage message);

    void resendMessage(IMMessage message);

    boolean isLongClickEnabled();

    void setCallFrom();

    boolean saveMessageDraft(IMMessage message);
}
