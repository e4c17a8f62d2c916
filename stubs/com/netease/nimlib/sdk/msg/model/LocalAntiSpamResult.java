// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult (vendored SDK; no registry
// serves it); written from its callers (antispam.KeywordFilter, antispam.AntiSpamManager).
package com.netease.nimlib.sdk.msg.model;

/** The outcome of the local keyword check: the operator of the matching thesaurus (0 = none) and the text. */
public class LocalAntiSpamResult {
    private final int operator;
    private final String content;

    public LocalAntiSpamResult(int operator, String content) {
        this.operator = operator;
        this.content = content;
    }

    public int getOperator() {
        return operator;
    }

    public String getContent() {
        return content;
    }
}
