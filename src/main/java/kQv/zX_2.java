package kQv;

/**
 * Stands in for a shrunk type that no library in the class path or the tree holds (MAPPING:
 * unresolved): the receiver app.chat.api.LogUtil.reportResult reports to, taking the error code
 * and the result made from the message.
 */
public interface zX_2 {

    void zo(int code, Object result);
}
