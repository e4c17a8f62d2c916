package com.netease.nim.uikit.api;

import com.netease.nimlib.sdk.media.record.RecordType;

/**
 * Settings of the chat UI kit, given to NimUIKit.init.
 */
public class UIKitOptions {
    /** Folder of the kit's cache files. */
    public String appCacheDir;
    public int messageLeftBackground;
    public int messageRightBackground;
    public int messageLeftTxtColor = android.R.color.black;
    public int messageRightTxtColor = android.R.color.white;
    public boolean loadSticker = true;
    public int maxInputTextLength = 5000;
    public RecordType audioRecordType = RecordType.AAC;
    /** Longest voice message, in seconds. */
    public int audioRecordMaxTime = 60;
}
