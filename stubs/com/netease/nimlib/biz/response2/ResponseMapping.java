// Stand-in for the NetEase IM SDK's response mapping annotation com.netease.nimlib.biz.response2.ResponseMapping
// (vendored SDK; no registry serves it); written from its callers.
package com.netease.nimlib.biz.response2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a response class with the service id and the command ids ("cid" or "cid#priority") it is parsed for. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ResponseMapping {
    int service();

    String[] command();
}
