// Stand-in for the NetEase IM SDK's observer-method marker com.netease.nimlib.event2.SyncOnly (vendored SDK; no
// registry serves it); written from its readers (event2.ObserverManager.dispatchSubscription, InvokeManager).
package com.netease.nimlib.event2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a service interface, or one of its methods, whose calls register or unregister an observer (arguments
 * Observer, Boolean): such calls are handled at once by the observer manager, also before the SDK is ready.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface SyncOnly {
}
