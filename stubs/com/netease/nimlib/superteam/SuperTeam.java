// Stand-in for the NetEase IM SDK's com.netease.nimlib.superteam.SuperTeam (vendored SDK; no registry serves it); written from its one use in the
// tree: event2.ObserverNotifier.notifySuperTeamRemoved/notifySuperTeamUpdated/notifySuperTeamsUpdated hands it to the observers registered for it. Nothing in the tree builds one or
// reads a member of it (that notify method has no caller), so it carries no members.
package com.netease.nimlib.superteam;

import java.io.Serializable;

/** A super team. */
public class SuperTeam implements Serializable {
}
