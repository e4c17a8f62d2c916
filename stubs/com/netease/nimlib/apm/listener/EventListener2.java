// Stand-in for the NetEase IM SDK's APM event listener type (vendored SDK, not in the tree; no registry
// serves it). ApmEventManager.setListener only keeps the listener it is given and no caller invokes a
// member on it, so the type declares none.
package com.netease.nimlib.apm.listener;

/** A listener that the app may register with ApmEventManager.setListener. */
public interface EventListener2 {
}
