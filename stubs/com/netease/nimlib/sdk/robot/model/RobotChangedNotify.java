// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.robot.model.RobotChangedNotify (vendored SDK; no registry serves it); written from its one use in the
// tree: event2.ObserverNotifier.notifyRobotChanged hands it to the observers registered for it. Nothing in the tree builds one or
// reads a member of it (that notify method has no caller), so it carries no members.
package com.netease.nimlib.sdk.robot.model;

import java.io.Serializable;

/** A change of the robot list. */
public class RobotChangedNotify implements Serializable {
}
