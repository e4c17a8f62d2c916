// Stand-in for the NetEase IM SDK's com.netease.nimlib.report.extension.LinkExtension (vendored SDK; the class is not
// in the tree and no registry serves it). Written from its callers: TrackReporter creates one when a long link is kept
// up (LinkType.START, code 0, no description) and when it ends with a failure (LinkType.STOP, code, description), and
// TraceReporter hands it on as the link step of an LBS event. Its kind is the EventExtension type, which
// HeartbeatLinkFilter compares with LinkType values.
package com.netease.nimlib.report.extension;

import com.netease.nimlib.push.net.lbs.LbsLink;
import com.netease.nimlib.report.model.LinkType;

/** One step of a long link: its kind (a LinkType), the link it is about, a result code and a description. */
public class LinkExtension extends EventExtension {

    public static LinkExtension create(LinkType type, LbsLink link, int code, String description) {
        LinkExtension extension = new LinkExtension();
        extension.setType(type.getValue());
        extension.setTarget(link == null ? null : link.toString());
        extension.setCode(code);
        extension.setDescription(description);
        return extension;
    }
}
