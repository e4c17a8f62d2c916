// Stand-in for the IM SDK's com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption (vendored SDK; no registry serves it);
// written from its callers: message.MessageSerializer writes its fields into the message packet (content into tag 22
// with the flag 21, the anti-spam config id into 23, the switch into 25) and session.SessionMsgHelper reads them back.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** A message's own anti-spam settings: the text to check in place of the message's, the config to check it with, and the switch. */
public class NIMAntiSpamOption implements Serializable {
    /** Whether anti-spam checks this message. */
    public boolean enable;

    /** The text to check in place of the message's own; null to check the message. */
    public String content;

    /** The anti-spam business config to check with; null for the default one. */
    public String antiSpamConfigId;
}
