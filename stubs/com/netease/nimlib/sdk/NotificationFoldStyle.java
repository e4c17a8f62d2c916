// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its callers in this tree.
package com.netease.nimlib.sdk;

/** How status-bar notifications are folded. */
public enum NotificationFoldStyle {
    ALL, EXPAND, CONTACT
}
