// Stand-in for the casual-game SDK's download message (ActionMessage), the object a download call is handed
// along with its address and target. Written from its caller in this tree (unnamed.LibraryUpdateTask), which
// only creates one and passes it to DownloadUtils.startDownload; no member of it is read there.
package unnamed;

/**
 * The message a download of the casual game SDK carries. LibraryUpdateTask reads nothing from it,
 * so the stand-in has no members.
 */
public final class ActionMessage {
}
