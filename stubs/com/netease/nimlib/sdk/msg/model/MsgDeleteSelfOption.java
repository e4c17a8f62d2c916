// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves: one message to
// delete for oneself, with the extension sent along. Written from its caller in this tree
// (com/netease/nimlib/biz/aistream/MsgDeleteSelfOptionComparator.java).
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class MsgDeleteSelfOption implements Serializable {
    private final IMMessage message;
    private final String ext;

    public MsgDeleteSelfOption(IMMessage message, String ext) {
        this.message = message;
        this.ext = ext;
    }

    public IMMessage getMessage() {
        return message;
    }

    public String getExt() {
        return ext;
    }
}
