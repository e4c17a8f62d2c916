// Stand-in for the NetEase IM SDK annotation shrunk to com.netease.nimlib.biz.response2.b_2 (vendored SDK; no registry serves it);
// written from its callers. It is the shrunk form of ResponseMapping: a = service id, b = command ids.
package com.netease.nimlib.biz.response2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a shrunk response class with its service id (a) and command ids (b). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface b_2 {
    int a();

    String[] b();
}
